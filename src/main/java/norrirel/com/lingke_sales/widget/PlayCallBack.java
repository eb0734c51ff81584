/*
 * Callback that receives a play position as an int.
 */
package norrirel.com.lingke_sales.widget;

public interface PlayCallBack {
    void getPlayPosition(int position);
}
