/*
 * Reacts to connectivity-change broadcasts by checking whether Wi-Fi and mobile data are
 * connected. It then pushes a network label and a per-user flag to Main1Activity and
 * ResultsActivity through their static setNet methods, and stores the label under the key userid +
 * "NET" in shared preferences. Wi-Fi takes precedence whenever it is connected, so the label is
 * "wifi" with or without mobile data, and "4g" only when mobile data is the sole connection. With
 * neither connected, nothing is pushed or saved.
 */
package norrirel.com.lingke_sales.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import norrirel.com.lingke_sales.activity.Main1Activity;
import norrirel.com.lingke_sales.activity.ResultsActivity;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    private final static String TAG = ConnectionChangeReceiver.class.getSimpleName();
    String userid;
    @Override
    public void onReceive(Context context, Intent intent) {

        // The user ID is re-read on each broadcast because it prefixes every preference key below;
        // with no stored ID the prefix becomes the text "null".
        userid = SPUtils.getString(UIUtils.getContext(),"UserID", null);
        System.out.println("网络状态发生变化");

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取wifi连接状态
        NetworkInfo networkInfo1 = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //获取移动数据连接状态
        NetworkInfo networkInfo2 = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Mobile info is null-checked because getNetworkInfo returns null for a network type the
        // device lacks, which then counts as disconnected.
        boolean mobileConnected = networkInfo2 != null && networkInfo2.isConnected();

        if(networkInfo1.isConnected()&&mobileConnected){
            // The "set_wifi" flag defaults to "1" when absent. A stored empty string skips setNet
            // entirely, and any value other than "1" sends "0". The "NET" label is saved in every
            // connected case either way.
            if(!SPUtils.getString(UIUtils.getContext(), userid + "set_wifi", "1").equals("")){
                if(SPUtils.getString(UIUtils.getContext(), userid + "set_wifi", "1").equals("1")){
                    Main1Activity.setNet("wifi", "1");
                    ResultsActivity.setNet("wifi", "1");
                }else {
                    Main1Activity.setNet("wifi", "0");
                    ResultsActivity.setNet("wifi", "0");
                }
            }

            SPUtils.saveString(UIUtils.getContext(), userid + "NET", "wifi");

        }else if(networkInfo1.isConnected()&&!mobileConnected){
            // Same handling as the branch above; only the mobile state differs, and the label is
            // still "wifi".
            if(!SPUtils.getString(UIUtils.getContext(), userid + "set_wifi", "1").equals("")){
                if(SPUtils.getString(UIUtils.getContext(), userid + "set_wifi", "1").equals("1")){
                    Main1Activity.setNet("wifi", "1");
                    ResultsActivity.setNet("wifi", "1");
                }else {
                    Main1Activity.setNet("wifi", "0");
                    ResultsActivity.setNet("wifi", "0");
                }
            }

            SPUtils.saveString(UIUtils.getContext(), userid  + "NET", "wifi");

        }else if(!networkInfo1.isConnected()&&mobileConnected){
            // Mobile data alone: the same flag logic, but with the "4g" label.
            if(!SPUtils.getString(UIUtils.getContext(), userid + "set_wifi", "1").equals("")){
                if(SPUtils.getString(UIUtils.getContext(), userid + "set_wifi", "1").equals("1")){
                    Main1Activity.setNet("4g", "1");
                    ResultsActivity.setNet("4g", "1");
                }else {
                    Main1Activity.setNet("4g", "0");
                    ResultsActivity.setNet("4g", "0");
                }
            }

            SPUtils.saveString(UIUtils.getContext(), userid + "NET", "4g");

        }
    }
}
