/*
 * Links system audio focus to the play service. requestAudioFocus asks for lasting focus on the
 * music stream and reports whether it was granted. A permanent or transient loss pauses the
 * service if it is playing. Other changes, such as a regain or a duck loss, do nothing, so
 * playback never resumes from here.
 */
package norrirel.com.lingke_sales.service;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点：失去焦点时暂停播放
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private final MyPlayService mPlayService;
    private final AudioManager mAudioManager;

    public AudioFocusManager(MyPlayService playService) {
        mPlayService = playService;
        mAudioManager = (AudioManager) playService.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        return mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (mPlayService.isPlaying()) {
                mPlayService.pause();
            }
        }
    }
}
