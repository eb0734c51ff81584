/*
 * Groups string key names for saved list positions, offsets and a pager index.
 */
package norrirel.com.lingke_sales.constants;

public interface Keys {
    /**
     * Position and offset keys pair up, one pair for local music, one for the playlist.
     */
    public String LOCAL_MUSIC_POSITION = "local_music_position";
    public String LOCAL_MUSIC_OFFSET = "local_music_offset";
    public String PLAYLIST_POSITION = "playlist_position";
    public String PLAYLIST_OFFSET = "playlist_offset";
    public String VIEW_PAGER_INDEX = "view_pager_index";
}
