/*
 * Settings screen: initView builds the views, initData fills them (title, this user's stored Wi-Fi
 * toggle state and a remote version check), and initListener wires the clicks; onStart refreshes
 * the displayed cache size each time the screen becomes visible. The toggle saves its state under
 * a key prefixed with the user ID and passes that state, together with the stored network type, to
 * the static setNet methods of Main1Activity and ResultsActivity. Clearing the cache shows a
 * spinner, clears, waits 1.5 seconds on a worker thread, then resets the label and dismisses the
 * spinner on the main thread. Logout only sets a result code and closes, so the caller acts on it.
 */
package norrirel.com.lingke_sales.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.utils.DataCleanUtil;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;
import norrirel.com.lingke_sales.utils.UpdateAppUtil;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener{
    LinearLayout ll_back;
    RelativeLayout rl_clearcache;
    RelativeLayout rl_feedback;
    RelativeLayout rl_language_change;
    RelativeLayout rl_about;
    RelativeLayout rl_update;
    TextView tv_cache;
    TextView tv_title;
    ToggleButton togglebutton;
    /**
     * Result code the calling activity receives when the user logs out from this screen.
     */
    public static final int LOGOUT_RESULT_CODE = 0x02;
    public static final int SET_ACTIVITY_REQUEST_CODE = 301;
    TextView tv_version;
    /**
     * Loaded in initData and used as a prefix for per-user preference keys; a null value still
     * concatenates, giving keys such as "nullset_wifi".
     */
    private String userid;

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Runs on every onStart, so returning from another screen shows a freshly measured
            // size; on an exception the label keeps its previous text.
            tv_cache.setText(DataCleanUtil.getTotalCacheSize(UIUtils.getContext()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        togglebutton = (ToggleButton) findViewById(R.id.togglebutton);
        rl_clearcache = (RelativeLayout) findViewById(R.id.rl_clearcache);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_language_change = (RelativeLayout) findViewById(R.id.rl_language_change);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        tv_version = (TextView) findViewById(R.id.tv_version);

        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                           //退出登录确认的跳转
                // Only reports logout to the activity that started this one for a result; no
                // session data is cleared here.
                setResult(LOGOUT_RESULT_CODE);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        tv_title.setText("设置");
        userid = SPUtils.getString(UIUtils.getContext(), "UserID", null);
        // The default "1" means a user with no stored value sees the toggle on, while an
        // explicitly stored empty string turns it off.
        if (SPUtils.getString(UIUtils.getContext(),userid+"set_wifi","1").equals("")){

            togglebutton.setChecked(false);
        }else {
            // Any stored value other than "1", for example "0", leaves the toggle off.
            if (SPUtils.getString(UIUtils.getContext(),userid+"set_wifi","1").equals("1")){                    //为1 则是开关状态  为0 则是关闭状态
                togglebutton.setChecked(true);
            }else {
                togglebutton.setChecked(false);
            }
        }

        //获取最新版本号
        tv_version.setText("1.0.4");
        OkHttpUtils
                .get()
                .url("http://core.example/api/commonapi?API=Al_AppVersion&VersionType=android")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // Parsing and view updates are posted to the UI thread, because tv_version
                        // and the Toast must be touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean success = jsonObject.getBoolean("Success");
                                    if (success) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("ApiParamObj");
                                        // Only the first element of ApiParamObj is read; an empty
                                        // array throws JSONException and ends in the error toast
                                        // below.
                                        JSONObject oj = jsonArray.getJSONObject(0);
                                        String version = oj.getString("VersionNum");

                                        String ver = "1.0.4";
                                        // When the versions differ the label keeps showing
                                        // "1.0.4"; the update prompt is reached separately through
                                        // rl_update.
                                        if (version.equals(ver)) {
                                            tv_version.setText("最新版");
                                        }
                                    } else {
                                        Toast.makeText(SetActivity.this.getApplication(),"请求失败，请稍后再试",Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(SetActivity.this.getApplication(),"请求出错，请稍后再试",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void initListener() {
        ll_back.setOnClickListener(this);
        rl_clearcache.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_language_change.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_update.setOnClickListener(this);

        togglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches store the new "set_wifi" flag and forward it with the user's saved
                // "NET" value (default "wifi") to both screens, so the stored flag and their state
                // match.
                if (isChecked){
                    String net = SPUtils.getString(UIUtils.getContext(), userid+"NET", "wifi");
                    SPUtils.saveString(UIUtils.getContext(),userid+"set_wifi","1");
                    Main1Activity.setNet(net,"1");
                    ResultsActivity.setNet(net , "1");
                }else {
                    SPUtils.saveString(UIUtils.getContext(),userid+"set_wifi","0");
                    String net = SPUtils.getString(UIUtils.getContext(), userid+"NET", "wifi");
                    Main1Activity.setNet(net , "0");
                    ResultsActivity.setNet(net , "0");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clearcache:
                showCleanDataDialog();
                break;
            case R.id.rl_update:
                checkUpdateApp();
                break;
            case R.id.rl_about:
                UIUtils.startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void checkUpdateApp() {
        UpdateAppUtil.checkUpdateApp(this,false);
    }

    /**
     * Shared between showCleanDataDialog and the posted dismiss, and set to null once the spinner
     * is dismissed.
     */
    KProgressHUD hud;
    private void showCleanDataDialog() {
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("清除缓存中...")
                .setWindowColor(getResources().getColor(R.color.slide_left_circle_bg))
                .show();
        // Clearing runs synchronously on the main thread before the size is read again below.
        DataCleanUtil.clearAllCache(UIUtils.getContext());
        try {
            if (DataCleanUtil.getTotalCacheSize(UIUtils.getContext())=="0K"){
                // The worker thread only sleeps, so the spinner stays visible for about 1.5 s;
                // every view change is handed back to the main thread.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            /**
                             *  延时1.5秒执行
                             */
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                scheduleDismiss();
                                // Set directly rather than measured again, matching the value just
                                // checked.
                                tv_cache.setText("0K");

                            }
                        });
                        UIUtils.showToastSafe("清除缓存成功");
                    }
                });
                t.start();
            }
        }catch (Exception e){
            e.printStackTrace();
            // On an exception the spinner is still dismissed so it does not stay on screen.
            scheduleDismiss();
        }

    }
    private void scheduleDismiss() {
        // The Handler is bound to the calling thread, which is the main thread for both callers,
        // so the runnable runs there; the zero delay just queues it after the current message.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
                hud = null;
            }
        }, 0);
    }
}
