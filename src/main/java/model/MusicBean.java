/*
 * Holds a track title; the lock screen reads it through AppCache.
 */
package model;

public class MusicBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
