/*
 * Static holder for playback state shared across screens and services: the play service, play
 * flag, local track and cover lists, current track, position and an id. The values are plain
 * static fields with no synchronization; callers set them, and the lock screen, for example, reads
 * the current track through getMusicBean.
 */
package norrirel.com.lingke_sales.application;

import norrirel.com.lingke_sales.service.MyPlayService;

import java.util.ArrayList;
import java.util.List;

import model.MusicBean;

/**
 * 播放服务的全局状态
 */
public class AppCache {
    private static MyPlayService myPlayService;
    private static boolean playState;
    /**
     * The initial list and the null check in the setter together keep getmLocalMusicList from ever
     * returning null.
     */
    private static List<String> mLocalMusicList = new ArrayList<>();
    private static List<String> mLocalMusicCoverList = new ArrayList<>();
    private static MusicBean musicBean;
    private static int playPositon;
    private static String cid;

    public static void setMyPlayService(MyPlayService service) {
        myPlayService = service;
    }

    public static void setPlayState(boolean state) {
        playState = state;
    }

    public static List<String> getmLocalMusicList() {
        return mLocalMusicList;
    }

    public static void setmLocalMusicList(List<String> list) {
        mLocalMusicList = list != null ? list : new ArrayList<String>();
    }

    public static void setmLocalMusicCoverList(List<String> list) {
        // Unlike the music list, a null cover list is stored as is.
        mLocalMusicCoverList = list;
    }

    public static MusicBean getMusicBean() {
        return musicBean;
    }

    public static void setMusicBean(MusicBean bean) {
        musicBean = bean;
    }

    public static void setPlayPositon(int position) {
        playPositon = position;
    }

    public static void setCid(String id) {
        cid = id;
    }
}
