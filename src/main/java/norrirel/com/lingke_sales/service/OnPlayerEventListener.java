package norrirel.com.lingke_sales.service;

import model.Music;

public interface OnPlayerEventListener {

    public abstract void onChange(Music music);

    public abstract void onPlayerStart();

    public abstract void onPlayerPause();

    public abstract void onPublish(int progress);

    public abstract void onBufferingUpdate(int percent);

    public abstract void onTimer(long remain);

    public abstract void onMusicListUpdate();

}
