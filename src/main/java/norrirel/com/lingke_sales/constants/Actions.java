/*
 * Declares intent action strings as interface constants, which Java makes implicitly static and
 * final.
 */
package norrirel.com.lingke_sales.constants;

public interface Actions {
    /**
     * Android's own volume broadcast action.
     */
    public String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public String ACTION_MEDIA_PLAY_PAUSE = "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE";
    public String ACTION_MEDIA_NEXT = "me.wcy.music.ACTION_MEDIA_NEXT";
    public String ACTION_MEDIA_PREVIOUS = "me.wcy.music.ACTION_MEDIA_PREVIOUS";
}
