/*
 * Callback through which a caller receives an int playback position.
 */
package norrirel.com.lingke.widget;

public interface PlayCallBack {
	void getPlayPosition(int position);
}
