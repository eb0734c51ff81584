/*
 * Callbacks for playback events; MyPlayService calls onPlayerStart, onPlayerPause, onPublish with
 * milliseconds and onBufferingUpdate with a percentage.
 */
package norrirel.com.lingke_sales.service;

import model.Music;

public interface OnPlayerEventListener {

    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(int progress);

    void onBufferingUpdate(int percent);

    void onTimer(long remain);

    void onMusicListUpdate();

}
