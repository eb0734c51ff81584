package norrirel.com.lingke.receiver;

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

    private static final String TAG = ConnectionChangeReceiver.class
            .getSimpleName();
    String userid;
    public ConnectionChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        userid = SPUtils.getString(UIUtils.getContext(),"UserID",null);
        System.out.println("网络状态发生变化");
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetworkInfo = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo dataNetworkInfo = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean mobileConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
        if (wifiNetworkInfo.isConnected() && mobileConnected) {// 无线网络

            if(!SPUtils.getString(UIUtils.getContext(),userid+"set_wifi","").equals("")){
                if(SPUtils.getString(UIUtils.getContext(),userid+"set_wifi","").equals("1")){
                    Main1Activity.setNet("wifi","1");
                    ResultsActivity.setNet("wifi","1");
                }
                else{
                    Main1Activity.setNet("wifi","0");
                    ResultsActivity.setNet("wifi","0");

                }
            }
            SPUtils.saveString(UIUtils.getContext(),userid+"NET","wifi");
        } else if (wifiNetworkInfo.isConnected() && !mobileConnected) {

            if(!SPUtils.getString(UIUtils.getContext(),userid+"set_wifi","").equals("")){
                if(SPUtils.getString(UIUtils.getContext(),userid+"set_wifi","").equals("1")){
                    Main1Activity.setNet("wifi","1");
                    ResultsActivity.setNet("wifi","1");

                }
                else{
                    Main1Activity.setNet("wifi","0");
                    ResultsActivity.setNet("wifi","0");

                }
            }
            SPUtils.saveString(UIUtils.getContext(),userid+"NET","wifi");
        }
        else if (!wifiNetworkInfo.isConnected() && mobileConnected) {

            if(!SPUtils.getString(UIUtils.getContext(),userid+"set_wifi","").equals("")){
                if(SPUtils.getString(UIUtils.getContext(),userid+"set_wifi","").equals("1")){
                    Main1Activity.setNet("4g","1");
                    ResultsActivity.setNet("4g","1");

                }
                else{
                    Main1Activity.setNet("4g","0");
                    ResultsActivity.setNet("4g","0");

                }
            }
            SPUtils.saveString(UIUtils.getContext(),userid+"NET","4g");

        }else {
            UIUtils.showToastSafe("当前无网络!");

        }


    }
}
