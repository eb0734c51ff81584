/*
 * Plays audio through a single MediaPlayer, from either an mp3 file in /sdcard/song/ or an online
 * URL, and tracks its state in mPlayState (idle, preparing, playing, paused). Commands arrive in
 * onStartCommand as an intent action or an "action" extra, and bound clients use PlayBinder.
 * Preparation is asynchronous: play sets the preparing state, and mPreparedListener applies any
 * pending seek and calls start. start takes audio focus, registers the noisy-audio receiver and
 * starts the 300 ms progress loop. A separate one-second loop copies the position and cid into
 * AppCache until pause, stop or onDestroy removes it.
 */
package norrirel.com.lingke_sales.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import norrirel.com.lingke_sales.activity.Main1Activity;
import norrirel.com.lingke_sales.application.AppCache;
import norrirel.com.lingke_sales.application.NotifierNew;
import norrirel.com.lingke_sales.receiver.NoisyAudioStreamReceiver;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;
import norrirel.com.lingke_sales.widget.PlayCallBack;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import model.MusicBean;

/**
 * 音乐播放服务类
 */
public class MyPlayService extends Service implements MediaPlayer.OnCompletionListener {

    public static final String TAG = "MyMusicPlayer";
    public static final String ACTION_ADD_TO_QUEUE = "com.example.musicmedia.ADD_TO_QUEUE";
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    /**
     * Interval in milliseconds between progress reports from mPublishRunnable.
     */
    private static final long TIME_UPDATE = 300L;
    GetPositonRunnable runnable;

    RemoteControlClient remoteControlClient;
    /**
     * Directory holding local tracks; play(String) prefixes names with it, and play(...) strips it
     * from full paths to get a name.
     */
    private static final String savePath = "/sdcard/song/";

    /**
     * Static, so the scanned mp3 names are shared across service instances and are cleared and
     * refilled by each musicList call.
     */
    public static  List<String> mMusicList = new ArrayList<>();

    public static  List<String> mMusicCoverList = new ArrayList<>();

    /**
     * Index into mMusicList used only by nextMusic; it is separate from mPlayingPosition, which
     * indexes the AppCache local list.
     */
    public static int currentListItme=0;
    private OnPlayerEventListener mListener;
    private MediaPlayer mediaPlayer;
    private AudioFocusManager mAudioFocusManager;
    private ConcurrentLinkedQueue<Uri> mTrackQueue;
    private String type;
    private boolean isPause;
    private String path;
    private String title;
    private String cover;
    String cid;
    private Main1Activity.PlayProgressResult callback;
    /**
     * Pending seek target in milliseconds for an online stream; mPreparedListener consumes it and
     * resets it to 0.
     */
    int currentPosition = 0;
    String action;
    String progress;

    /**
     * Registered only in start and unregistered only while the state is playing, so each
     * registration is matched by one unregistration.
     */
    private final NoisyAudioStreamReceiver mNoisyReceiver = new NoisyAudioStreamReceiver();
    private final IntentFilter mNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    private int mPlayState = STATE_IDLE;
    /**
     * Index of the current track in the AppCache local list; play wraps it into range before use.
     */
    private int mPlayingPosition = 0;

    MusicBean musicBean = new MusicBean();
    private final Handler mHandler = new Handler();
    private Handler mPositionHandler = new Handler();

    /**
     * Returned from onBind; each bind gets a new binder, but all of them act on this service's
     * single MediaPlayer.
     */
    public class PlayBinder extends Binder {
        public MyPlayService getService() {
            return MyPlayService.this;
        }


        //获取总时间
        public int getMusicDuration() {
            int rtn = 0;
            if (mediaPlayer != null) {
                rtn = mediaPlayer.getDuration();
            }
            return rtn;
        }

        //获取当前播放位置
        public int getMusicCurrentPosition() {
            int rtn = 0;
            if (mediaPlayer != null) {
                rtn = mediaPlayer.getCurrentPosition();
            }
            return rtn;
        }

        //更新媒体定位
        public void seekTo(int position) {
            // Unlike the service's own seekTo, this seeks without checking the play state and
            // notifies no listener.
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(position);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // Publishes this instance through AppCache and scans the song directory once, so the local
        // track list is ready before the first play command.
        AppCache.setMyPlayService(this);
        NotifierNew.init(this);
        mAudioFocusManager = new AudioFocusManager(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        musicList();
        coverList();
    }

    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, MyPlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // LockService is started on every command; pause and onDestroy stop it again.
        startService(new Intent(this, LockService.class));

        String actionN = intent.getAction();
        // Every extra is re-read on each command, so a command without "url" or "type" overwrites
        // path or type with null for later playPause calls.
        path = intent.getStringExtra("url");
        type = intent.getStringExtra("type");
        title = intent.getStringExtra("title");
        cover = intent.getStringExtra("cover");
        action = intent.getStringExtra("action");
        progress = intent.getStringExtra("progress");
        cid = intent.getStringExtra("cid");

        if (actionN != null) {
            switch (actionN) {
                case "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE":
                    playPause();
                    break;
                case "me.wcy.music.ACTION_MEDIA_NEXT":
                    next();
                    break;
                case "me.wcy.music.ACTION_MEDIA_PREVIOUS":
                    prev();
                    break;
            }
        }

        // The "action" extra is handled after the intent action, so one intent can do both.
        // "play_music" with type "local" plays the current index, "play_music" with "online" plays
        // the URL from the start or from the saved progress, and any other value pauses.
        if (action != null) {
            if(action.equals("play_music")&&type.equals("local")){
                play("",getPlayingPosition(),"local",path);
            }else if(action.equals("play_music")&&type.equals("online")){
                play(progress,0,"online",path);
            }else{
                pause();
            }
        }
        // Not sticky, so if the system kills the service it is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    //播放音乐
    public void play(String progress,int post,String type,String path) {
        //在播放音乐之前我们先把音乐的文件的名字获得
        //然后得到文件的全部路径
    try{
        // The noisy receiver is registered only while playing, so it is removed here before the
        // player is reset; start registers it again.
        if (isPlaying()) unregisterReceiver(mNoisyReceiver);
        AppCache.setPlayState(true);
        mediaPlayer.reset();
            if(!type.equals("online")) {
                if(!(AppCache.getmLocalMusicList().isEmpty())){
                    // Wraps the index at both ends: with three tracks, -1 becomes 2 and 3 becomes
                    // 0, which lets next and prev cycle through the list.
                    if (post < 0) {
                        post = AppCache.getmLocalMusicList().size() - 1;
                    } else if (post >= AppCache.getmLocalMusicList().size()) {
                        post = 0;
                    }

                    mPlayingPosition = post;

                    String name = AppCache.getmLocalMusicList().get(mPlayingPosition);
                    if(path!=null){
                        // If the given path names the track at the current index, that entry
                        // plays. Otherwise the file path wins: "/sdcard/song/a.mp3" plays "a.mp3"
                        // with the title "a".
                        if(path.contains(name)){
                            SPUtils.saveString(MyPlayService.this, "name", name);
                            musicBean.setTitle(name.replace(".mp3", ""));
                            AppCache.setMusicBean(musicBean);
                            play(name);
                        }else{
                            SPUtils.saveString(MyPlayService.this, "name", path.replace(savePath, ""));
                            musicBean.setTitle(path.replace(savePath, "").replace(".mp3", ""));
                            play(path.replace(savePath, ""));
                        }
                    }else{
                        SPUtils.saveString(MyPlayService.this, "name", name);
                        musicBean.setTitle(name.replace(".mp3", ""));
                        AppCache.setMusicBean(musicBean);
                        play(name);
                    }
                }


            }else{
                // Online branch: the title comes from the last command's extras, not from the URL.
                musicBean.setTitle(title);
                AppCache.setMusicBean(musicBean);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mPlayState = STATE_PREPARING;
                mediaPlayer.setOnPreparedListener(mPreparedListener);
                mediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
                mediaPlayer.prepareAsync();
                // Resuming applies only when the URL matches the last online play: progress "45"
                // gives a pending seek of 45000 ms. A new URL is stored as "playUrl" instead and
                // starts from 0.
                if(path.equals(SPUtils.getString(UIUtils.getContext(), "playUrl",null))){
                    if(!TextUtils.isEmpty(progress) && Integer.valueOf(progress)>0){
                        //准备好后再定位
                        currentPosition = Integer.valueOf(progress)*1000;
                    }
                }else{
                    SPUtils.saveString(UIUtils.getContext(), "playUrl", path);
                }


                // Drops any earlier position poll before posting a fresh one, so only one loop
                // runs; the new one first fires one second later.
                mPositionHandler.removeCallbacks(runnable);
                runnable = new GetPositonRunnable();
                mPositionHandler.postDelayed(runnable, 1000);

                if (mListener != null) {
                }
            }


    }catch(Exception e){
        e.printStackTrace();
        // Any failure, such as a bad data source, returns the state to idle and clears the
        // AppCache play flag.
        mPlayState = STATE_IDLE;
        AppCache.setPlayState(false);
    }



    }


    /**
     * Plays a file from savePath by name; the state becomes preparing, and mPreparedListener
     * starts playback once asynchronous preparation completes.
     */
    public void play(String name){
      try{
        mediaPlayer.reset();
        //设置数据源
        mediaPlayer.setDataSource(savePath+name);
        //进行一些准备
        mediaPlayer.prepareAsync();

        mPlayState = STATE_PREPARING;

        mediaPlayer.setOnPreparedListener(mPreparedListener);
        mediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);


      } catch (IOException e) {
        e.printStackTrace();
        mPlayState = STATE_IDLE;
        AppCache.setPlayState(false);
      }
    }

    public boolean isIdle() {
        return mPlayState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return mPlayState == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return mPlayState == STATE_PREPARING;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // At the end of a track the player is reset, playback is stopped and Main1Activity is told
        // to stop; no next track is queued.
        mediaPlayer.reset();
        stop();
        Main1Activity.stopPlay();
    }

    /**
     * Used only by the three-argument play(int, String, int): it starts playback at once and seeks
     * to the given offset when that is positive, without touching mPlayState.
     */
    private final class PreparedListener implements MediaPlayer.OnPreparedListener {

        private int positon;

        public PreparedListener(int positon) {
            this.positon = positon;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();

            if(positon>0){
                mediaPlayer.seekTo(positon);
            }
        }
    }

    //开始音乐播放
    void start() {
        // The AppCache play flag is set before the checks, so it reads true even when the state is
        // idle or focus is refused.
        AppCache.setPlayState(true);
        // Starts only from preparing or paused, and only if audio focus is granted; otherwise the
        // state is left unchanged.
        if (isPreparing() || isPausing()) {
            if (mAudioFocusManager.requestAudioFocus()) {
                //暂停时移除的位置轮询，继续播放时重新开启
                if (isPausing() && runnable != null) mPositionHandler.postDelayed(runnable, 1000);
                mediaPlayer.start();
                mPlayState = STATE_PLAYING;
                registerReceiver(mNoisyReceiver, mNoisyFilter);
                //开启过程序的定时时，每隔一段时间就传递一个正在播放的进度
                mHandler.removeCallbacks(mPublishRunnable);
                mHandler.post(mPublishRunnable);

                if (mListener != null) {
                    mListener.onPlayerStart();
                }
            }
        }
    }

    //播放/暂停切换
    public void playPause() {
        // Preparing stops, playing pauses, paused resumes, and idle replays the current index with
        // the type and path from the last command.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            start();
        } else {
            play("",getPlayingPosition(),type,path);
        }
    }

    /**
     * Passes the fixed value 10 to the callback's getPlayPosition.
     */
    public void stopHtmlPlay(PlayCallBack playCallBack) {

        playCallBack.getPlayPosition(10);
    }

    //暂停音乐
    void pause() {
        AppCache.setPlayState(false);

        stopHtmlPlay(new PlayCallBack() {
            @Override
            public void getPlayPosition(int position) {

            }
        });

        // Acts only while playing: it pauses the player, unregisters the noisy receiver, stops the
        // position poll and stops LockService. The progress loop keeps running but publishes
        // nothing while paused.
        if (isPlaying()) {
            mediaPlayer.pause();
            mPlayState = STATE_PAUSE;
            unregisterReceiver(mNoisyReceiver);
            if (mListener != null) {
                mListener.onPlayerPause();
            }
            mPositionHandler.removeCallbacks(runnable);

            stopService(new Intent(this, LockService.class));

        }
    }

    //切换下一首
    public void next() {

        if(!(AppCache.getmLocalMusicList().isEmpty())){

            // Next and prev always play from the local list and wrap at either end through play's
            // index check.
            play("",mPlayingPosition + 1,"local",path);

        }

    }

    //切换上一首
    public void prev() {

        if(!(AppCache.getmLocalMusicList().isEmpty())){
            play("",mPlayingPosition - 1,"local",path);
        }
    }

    //停止播放
    public void stop() {
        // Goes through pause first so the receiver and the position poll are released, then resets
        // the player; from preparing, pause does nothing and only the reset applies.
        if (!isIdle()) {
            pause();
            mediaPlayer.reset();
            mPositionHandler.removeCallbacks(runnable);
            mPlayState = STATE_IDLE;
        }
    }

    public void seekTo(int msec) {
        // Seeks only while playing or paused, the states reached after preparation, and reports
        // the new position to the listener.
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            if (mListener != null) {
                mListener.onPublish(msec);
            }
        }
    }

    public long getCurrentPosition() {
        // Returns 0 while idle or preparing rather than querying the player.
        if (isPlaying() || isPausing()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onDestroy() {
      // Unregisters only while playing, matching the single registration made in start.
      if (isPlaying()) unregisterReceiver(mNoisyReceiver);
      mHandler.removeCallbacks(mPublishRunnable);
      mAudioFocusManager.abandonAudioFocus();
      if (mediaPlayer != null) {
        mediaPlayer.stop();
        mediaPlayer.release();
      }
      // 位置轮询任务是投递到 mPositionHandler 上的
      mPositionHandler.removeCallbacks(runnable);

      stopService(new Intent(this, LockService.class));

    }

    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 300 ms regardless of state; only start, just before reposting,
            // and onDestroy remove it.
            if (isPlaying() && mListener != null) {
                mListener.onPublish(mediaPlayer.getCurrentPosition());
            }
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };

    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (isPreparing()) {
                // Applies the pending online resume offset once and then clears it; nothing
                // happens unless the state is still preparing.
                if (currentPosition > 0) {
                    mediaPlayer.seekTo(currentPosition);
                    currentPosition = 0;
                }
                start();
            }
        }
    };

    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mListener != null) {
                mListener.onBufferingUpdate(percent);
            }
        }
    };

    private void nextMusic(String type){
        if(!(mMusicList.isEmpty())){

            // Advances currentListItme; at the end it shows a toast and keeps the index on the
            // last entry. Otherwise it calls the three-argument play with list position 0 and an
            // offset of currentListItme + 1.
            if (++currentListItme >=mMusicList.size()) {
                Toast.makeText(this, "已到本地最后一首歌曲", Toast.LENGTH_SHORT).show();
                currentListItme = mMusicList.size()-1;
            } else {
                play(0,type,currentListItme+1);
            }
        }

    }

    /**
     * Resets the player and picks savePath plus the name at position for "local", or the last path
     * otherwise. It then prepares synchronously and attaches a PreparedListener with bar as the
     * seek offset; errors are only printed.
     */
    private void play(int position, String type, int bar) {
        try {
            mediaPlayer.reset();
            if (type.equals("local")) {
                mediaPlayer.setDataSource(savePath + mMusicList.get(position));
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new PreparedListener(bar));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //扫描音乐
    public void musicList(){
        // Rebuilds the shared list from scratch and republishes it to AppCache after each added
        // name. If the directory is missing or unreadable, listFiles returns null and the list
        // stays empty.
        mMusicList.clear();
        final File home = new File("/sdcard/song/");
        System.out.println(home.canRead());

        if (home.listFiles(new MusicFilter()) != null && home.listFiles(new MusicFilter()).length > 0) {
            for (File file : home.listFiles(new MusicFilter())) {

                // Both branches add the bare file name, not a full path; play rebuilds the path by
                // prefixing savePath.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", home);
                    mMusicList.add(file.getName());
                    AppCache.setmLocalMusicList(mMusicList);
                }else{
                    mMusicList.add(file.getName());
                    AppCache.setmLocalMusicList(mMusicList);
                }
            }
        }
    }

    //扫描图片
    public void coverList(){
        // Same scan as musicList, but for png files, feeding the AppCache cover list.
        mMusicCoverList.clear();

        final File home = new File("/sdcard/song/");
        System.out.println(home.canRead());

        if (home.listFiles(new MusicCoverFilter()) != null && home.listFiles(new MusicCoverFilter()).length > 0) {
            for (File file : home.listFiles(new MusicCoverFilter())) {

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", home);
                    mMusicCoverList.add(file.getName());
                    AppCache.setmLocalMusicCoverList(mMusicCoverList);

                }else{
                    mMusicCoverList.add(file.getName());
                    AppCache.setmLocalMusicCoverList(mMusicCoverList);
                }
            }
        }
    }

    //文件过滤器，得到mp3格式的音频文件
    class MusicFilter implements FilenameFilter{

        @Override
        public boolean accept(File dir, String name) {
            // Matching is case-sensitive, so a file ending in ".MP3" is not listed.
            return (name.endsWith(".mp3"));
        }

    }

    //过滤器，得到png图片
    class MusicCoverFilter implements FilenameFilter{

        @Override
        public boolean accept(File dir, String name) {
            return (name.endsWith(".png"));
        }

    }

    /**
     * Polls every second, writing the player position and the last command's cid into AppCache; it
     * reposts itself until play, pause, stop or onDestroy removes it.
     */
    private class GetPositonRunnable implements Runnable{

        @Override
        public void run() {
            int position = mediaPlayer.getCurrentPosition();

            AppCache.setPlayPositon(position);

            AppCache.setCid(cid);

            mPositionHandler.postDelayed(this, 1000);
        }
    }

}
