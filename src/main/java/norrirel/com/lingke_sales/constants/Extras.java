/*
 * Defines shared string constants that serve as key names for extra values.
 */
package norrirel.com.lingke_sales.constants;

public interface Extras {
    public String MUSIC_LIST_TYPE = "music_list_type";
    public String MUSIC = "music";
    public String TING_UID = "ting_uid";
    public String EXTRA_NOTIFICATION = "me.wcy.music.notification";
}
