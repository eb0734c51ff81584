/*
 * Signs a user in with account and password against a remote check service, then opens the main
 * screen. initView binds the widgets, initData jumps straight to Main1Activity when a username and
 * password are already stored, and initListener wires the login button to a per-account lock check
 * before login1 posts the credentials. Replies are parsed on the main thread. A success stores the
 * account, a SHA-256 hex of the password and the user id in shared preferences and registers a
 * push alias, while failures drain the count field until a 15-minute lock start is written under
 * the account's key. login1 shows the hud spinner before each request and removes it through
 * scheduleDismiss on each outcome.
 */
package norrirel.com.lingke.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.View.AndroidBug5497Workaround;
import norrirel.com.lingke_sales.View.ClearEditText;
import norrirel.com.lingke.utils.CommonUtil;
import norrirel.com.lingke_sales.activity.BaseActivity;
import norrirel.com.lingke_sales.activity.Main1Activity;
import norrirel.com.lingke_sales.activity.ResultsActivity;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.LoginInfoN;

import okhttp3.Call;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements TextWatcher {
    public static LoginActivity instance = null;
    private Context context = this;

    private ProgressDialog progressDialog;
    private ClearEditText etPhoneNum;
    private ClearEditText et_Code;
    private Button btn_SendCode;
    private TextView version_name;

    private ToggleButton togglebutton;
    private boolean isChecked = true;
    private Button btn_login;
    private ClearEditText et_accounts;
    private ClearEditText et_password;
    TextView tv_forget_pwd;
    private LinearLayout LinearLayout1;
    //微信登陆
    private Button btn_wxlogin;
    private String WX_APP_ID = "";
    private KProgressHUD hud;//加载动画创建
    /**
     * Created when the activity object is constructed on the main thread, so scheduleDismiss posts
     * its work onto the main looper.
     */
    private Handler handler = new Handler();


    /**
     * Lock length in milliseconds: 15 × 60 × 1000 = 900000, which is 15 minutes. It is used both
     * for the lock check and for the unlock time shown to the user.
     */
    private long WAIT_TIME = 15*60*1000;
    /**
     * Number of consecutive failed tries allowed; the tenth failure in a row triggers the lock
     * (see login1).
     */
    private int LOGIN_CHANCES = 10;
    /**
     * Remaining tries for this activity instance, not per account: failures on different accounts
     * typed here draw from the same counter, and it starts again at LOGIN_CHANCES whenever the
     * activity object is recreated.
     */
    private int count = LOGIN_CHANCES;
    /**
     * errorTime holds the lock start read from preferences for the account being checked;
     * errorTime_first is the moment a new lock begins, written back under the same account key.
     */
    long errorTime,errorTime_first;

    List<LoginInfoN.ApiParamObjBean> loginInfoData;

    String username, password;
    String userid;//id


    @Override
    protected void initData() {
        // Both reads default to empty strings, so the shortcut below is taken only when both keys
        // hold non-empty values.
        username = SPUtils.getString(UIUtils.getContext(), "username", "");
        password = SPUtils.getString(UIUtils.getContext(), "password", "");

        // Uses the edit fields, so this depends on initView having bound them first.
        et_accounts.setText(username);
        et_password.setText(password);

        //已保存账号和密码时直接进入主页
        if (!username.equals("") && !password.equals("")) {
          // Opens the main screen and finishes this one, so Back from the main screen does not
          // return here.
          startActivity();
           finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        AndroidBug5497Workaround.assistActivity(this);//解决软键盘问题
        et_accounts = (ClearEditText) findViewById(R.id.et_accounts);//用户名
        et_password = (ClearEditText) findViewById(R.id.et_password);//密码
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);//忘记密码
        btn_login = (Button) findViewById(R.id.btn_login);//登录控件
        LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);//根布局

        et_accounts.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        // Tapping the root layout outside the fields closes the soft keyboard, using the tapped
        // view's window token.
        LinearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    @Override
    protected void initListener() {
        //登录点击事件
        btn_login.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The checks run in order, so an empty account is reported before an empty
                // password, and no request is sent while either field is empty.
                if (TextUtils.isEmpty(et_accounts.getText())) {
                    et_accounts.setShakeAnimation();
                    UIUtils.showToastSafe("用户名不能为空");
                } else if (TextUtils.isEmpty(et_password.getText())) {
                    et_password.setShakeAnimation();
                    et_password.setFocusable(true);
                    et_password.setFocusableInTouchMode(true);
                    UIUtils.showToastSafe("密码不能为空");
                } else {
                    final String account = et_accounts.getText().toString();
                    final String password = et_password.getText().toString();

                    //读取该账号上次被锁定的时间,key为 账号 加 标识符
                    errorTime = SPUtils.getLong(UIUtils.getContext(), account+"_errorTime", 0);

                    //获取到当前的时间，用于对比输入时间是否满足WAIT_TIME时间之后
                    long recentTime = System.currentTimeMillis();

                    // With no stored lock, the default 0 makes the difference the whole current
                    // time, which exceeds WAIT_TIME, so the request goes ahead. Example: locked at
                    // T and tapped at T+10 min gives 600000, which is not above 900000, so the tap
                    // is refused and the toast shows T+900000 as the unlock time.
                    if (recentTime - errorTime > WAIT_TIME) {
                        login1(account, password);
                    } else {
                        UIUtils.showToastSafe("此账号将锁定至" + CommonUtil.ms2Date(errorTime + WAIT_TIME) + "！");
                        // No request was started on this path; this only removes a spinner if hud
                        // is still set.
                        scheduleDismiss();
                    }
                }
            }
        });

        //忘记密码
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens ResultsActivity with the password-recovery page address in the
                // "extra_string" extra.
                Intent intent = new Intent(LoginActivity.this, ResultsActivity.class);//内容页面
                intent.putExtra("extra_string", "http://portal.example/appfind-pwd.html");
                startActivity(intent);
            }
        });

    }


    /**
     * Posts the account, the password and the fixed project code to the check endpoint. Only Code
     * "200" with the exact message "校验成功！" counts as success, and it then stores the same
     * preference keys as login1. Unlike login1, it does not count failures, write a lock time or
     * register a push alias.
     */
    private void login(final String account, final String password) {

        //账号密码登录
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();

        OkHttpUtils.post()
                .url("https://authserver.example/authcenter/login/check")
                .addParams("account", account)
                .addParams("password", password)
                .addParams("projectCode", "GQCQ")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "网络异常，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // runOnUiThread keeps the widget and toast calls on the main thread,
                        // whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // A body that is not a JSON object, or one missing the "Code"
                                    // or "Message" key, throws JSONException and lands in the
                                    // catch below.
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("Code");
                                    String message = jsonObject.getString("Message").trim();
                                    if (code.equals("200")) {
                                        if (message.equals("校验成功！")) {

                                            String userId = jsonObject.getString("UserId");

                                            SPUtils.saveString(UIUtils.getContext(), "username", account);
                                            // Stores the SHA-256 digest of the UTF-8 password
                                            // bytes as a hex string, not the typed text.
                                            SPUtils.saveString(UIUtils.getContext(), "password", ByteString.encodeUtf8(password).sha256().hex());
                                            SPUtils.saveString(UIUtils.getContext(), "UserID", userId);


                                            //重置注销标记
                                            SPUtils.saveBoolean(UIUtils.getContext(), "zhuxiao",false);
                                            //[手动时间锁定] 每次登陆成功,都把这个时间替换为0
                                            SPUtils.savelong(UIUtils.getContext(), account+"_errorTime", 0);//设置为0
                                            //每次登录成功,把次数恢复
                                            SPUtils.saveInt(UIUtils.getContext(), account+"_num", 0);//设置为0

                                            scheduleDismiss();//进度条消失
                                            startActivity();
                                            finish();//关闭活动
                                        } else {
                                            UIUtils.showToastSafe(message);
                                            scheduleDismiss();
                                        }

                                    } else {
                                        UIUtils.showToastSafe(message);
                                        scheduleDismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    UIUtils.showToastSafe("网络异常，请重试！");
                                    scheduleDismiss();
                                }
                            }
                        });

                    }
                });
    }

    //自动登录还是记住密码的操作
    private boolean befSetData(String username, String password) {
        //记住密码
        boolean remarkmima = SPUtils.getBoolean(UIUtils.getContext(), "rembermima", false);
        // When the "rembermima" flag is false or absent, both fields are cleared. Otherwise they
        // are refilled, each cursor is placed at the end of its text, and the toggle is checked.
        if (!remarkmima) {
            //清空内容
            et_accounts.setText("");
            et_password.setText("");
        } else {

            //设置内容
            et_accounts.setText(username);
            et_password.setText(password);

            // EditText控件获取焦点,将光标移动到指定位置
            et_accounts.setSelection(username.length());//设置光标位置在文字末端
            et_password.setSelection(password.length());//设置光标位置在文字末端

            togglebutton.setChecked(true);
        }
        //注销刚开始是false
        boolean zhuxiao = SPUtils.getBoolean(UIUtils.getContext(), "zhuxiao", false);//注销刚开始设置false
        // Returns the stored "zhuxiao" flag, which is false when nothing is stored; both login
        // methods write it back to false on success.
        return zhuxiao;
    }




    //弹出进度条消失事件
    private void scheduleDismiss() {
        // A zero delay still posts, so the dismissal runs on the main looper after the current
        // message finishes. Setting hud to null makes later calls do nothing, so several calls
        // along one failure path dismiss only once.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (hud != null) {

                    hud.dismiss();
                    hud = null;
                }
            }
        }, 0);//delay为延迟执行时间
    }


    /**
     * Main login path. It shows an indeterminate spinner, posts the credentials with project code
     * "GQCQ", and sorts the reply by Code: "900" means expired and "405" means frozen. "200" with
     * message "校验成功！" is a success. Anything else, including "200" with another message, counts as
     * a failed try.
     */
    private void login1(final String account, final String password) {

        //账号密码登录
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();

        OkHttpUtils.post()
                .url("https://authserver.example/authcenter/login/check")
                .addParams("account", account)
                .addParams("password", password)
                .addParams("projectCode", "GQCQ")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure shows a toast and hides the spinner, but it does not
                        // use up a try.
                        Toast.makeText(UIUtils.getContext(), "登录请求失败，请检查网络！", Toast.LENGTH_SHORT).show();
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {

                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("Code");
                                    String message = jsonObject.getString("Message").trim();

                                    // Expired and frozen replies end here without touching count,
                                    // so they never lead to a lock.
                                    if (code.equals("900")) {
                                        UIUtils.showToastSafe("对不起，你的账户过期了!");
                                        scheduleDismiss();
                                    } else if(code.equals("405")){
                                        UIUtils.showToastSafe("账号被冻结，请联系管理员!");
                                        scheduleDismiss();

                                    }else if (code.equals("200")) {
                                        if (message.equals("校验成功！")) {

                                            // Read only on success; a missing "UserId" key throws
                                            // and is reported as a request failure. After the
                                            // preferences below are written, this id with its
                                            // hyphens removed becomes the push alias and tag.
                                            String userId = jsonObject.getString("UserId");

                                            SPUtils.saveString(UIUtils.getContext(), "username", account);
                                            SPUtils.saveString(UIUtils.getContext(), "password", ByteString.encodeUtf8(password).sha256().hex());
                                            SPUtils.saveString(UIUtils.getContext(), "UserID", userId);

                                            //重置注销标记
                                            SPUtils.saveBoolean(UIUtils.getContext(), "zhuxiao",false);
                                            //[手动时间锁定] 每次登陆成功,都把这个时间替换为0
                                            SPUtils.savelong(UIUtils.getContext(), account+"_errorTime", 0);//设置为0
                                            //每次登录成功,把次数恢复
                                            SPUtils.saveInt(UIUtils.getContext(), account+"_num", 0);//设置为0




                                            //在这里设置极光推送
                                            setTagAndAlias(userId.replace("-", ""));//去掉符号

                                            scheduleDismiss();//进度条消失
                                            startActivity();
                                            finish();//关闭活动
                                        } else {
                                            // count == 1 means this is the last allowed failure.
                                            // Tracing from 10, failures one to nine take count
                                            // down to 1, so the tenth consecutive failure lands
                                            // here, writes the lock start and sets the counter
                                            // back to LOGIN_CHANCES.
                                            if (count == 1) {
                                                et_accounts.setText("");
                                                et_accounts.setFocusable(true);
                                                et_password.setText("");
                                                count = LOGIN_CHANCES;
                                                // This timestamp plus WAIT_TIME is the unlock time
                                                // shown here; the click handler compares against the
                                                // same stored value.
                                                errorTime_first = System.currentTimeMillis();
                                                //弹出弹框提示
                                                UIUtils.showToastSafe("您登陆失败次数超出限制，账号将锁定至" + CommonUtil.ms2Date(errorTime_first+WAIT_TIME)+"！");
                                                //【手动】把登陆失败被锁定的时间，存入到本地数据库
                                                SPUtils.savelong(UIUtils.getContext(), account+"_errorTime", errorTime_first);
                                                scheduleDismiss();
                                            } else {
                                                // Both fields are cleared after every failed try, so
                                                // the user retypes the account each time.
                                                et_accounts.setText("");
                                                et_password.setText("");
                                                //减去次数
                                                count -= 1;//每次错一次减一次
                                                // Only the first failure (count going from 10 to 9)
                                                // shows the warning with the server message. Later
                                                // failures before the lock show no toast, though the
                                                // remaining count is still saved under the account's
                                                // "_num" key.
                                                if (count == 9) {
                                                    UIUtils.showToastSafe(message + "，继续失败" + count + "次将会锁定15分钟！");
                                                }
                                                //保存该账号剩余的登录次数
                                                SPUtils.saveInt(UIUtils.getContext(), account+"_num", count);//保存count这个键值
                                                scheduleDismiss();
                                            }
                                        }
                                    } else {
                                        // Any other Code runs the same countdown as a rejected
                                        // "200" reply.
                                        if (count == 1) {
                                            et_accounts.setText("");
                                            et_accounts.setFocusable(true);
                                            et_password.setText("");
                                            count = LOGIN_CHANCES;
                                            errorTime_first = System.currentTimeMillis();
                                            //弹出弹框提示
                                            UIUtils.showToastSafe("您登陆失败次数超出限制，账号将锁定至" + CommonUtil.ms2Date(errorTime_first+WAIT_TIME)+"！");
                                            //【手动】把登陆失败被锁定的时间，存入到本地数据库
                                            SPUtils.savelong(UIUtils.getContext(), account+"_errorTime", errorTime_first);
                                            scheduleDismiss();
                                        } else {
                                            et_accounts.setText("");
                                            et_password.setText("");
                                            //减去次数
                                            count -= 1;//每次错一次减一次
                                            if (count == 9) {
                                                UIUtils.showToastSafe(message + "，继续失败" + count + "次将会锁定15分钟！");
                                            }
                                            //保存该账号剩余的登录次数
                                            SPUtils.saveInt(UIUtils.getContext(), account+"_num", count);//保存count这个键值
                                            scheduleDismiss();
                                        }
                                        // Queued after the branch's own dismissal; by the time it
                                        // runs, hud is already null, so it does nothing.
                                        scheduleDismiss();
                                    }
                                } catch (JSONException e) {
                                    // A reply that cannot be parsed as the expected JSON shows the
                                    // request-failure toast and does not count as a failed try.
                                    e.printStackTrace();
                                    UIUtils.showToastSafe("登录请求失败，请检查网络！");
                                    scheduleDismiss();
                                }
                            }
                        });

                    }
                });
    }



    /**
     * Joins the pieces of the id split on "-" and lowercases the result, so "AB-12-cd" becomes
     * "ab12cd". login1 instead strips hyphens with replace and keeps the original case.
     */
    private String changeData(String userID) {
        StringBuffer buffer = new StringBuffer();
        String[] splits = userID.split("-");
        for (int i = 0; i < splits.length; i++) {
            buffer.append(splits[i]);
        }
        String alias = buffer.toString();
        return alias.toLowerCase();
    }

    /**
     * Opens Main1Activity through UIUtils. If this screen's launch intent carries a "push_data"
     * bundle, it is forwarded so the main screen receives it.
     */
    public void startActivity() {

        Intent intent = new Intent(UIUtils.getContext(), Main1Activity.class);
        if (getIntent().getBundleExtra("push_data") != null) {
            intent.putExtra("push_data",getIntent().getBundleExtra("push_data"));
        }
        UIUtils.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Time of the last Back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two Back presses within 2000 ms exit the app. A press at t shows the hint; a second
        // press at t+1500 gives 1500, not above 2000, and exits, while one at t+2500 only shows
        // the hint again.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if((System.currentTimeMillis()-exitTime) > 2000){
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Sends the user to the home screen and then kills this process, instead of
                // finishing only this activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            // Returning true consumes Back, so the default finish never runs for this key.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the dialog and drops its reference when the activity leaves the foreground, if
        // one was set.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /**
     * 极光推送    设置别名
     */
    private void setTagAndAlias(String userid) {
        // When userid is empty, the tag set stays empty, but the alias is still passed as given.
        Set<String> tags = new HashSet<>();//当集合中相同元素已经存在时，add的操作没有任何效果。
        if (!TextUtils.isEmpty(userid)) {
            tags.add(userid);
        }
        //调用JPush API设置Alias
        JPushInterface.setAliasAndTags(this, userid, tags, mAliasCallback);
    }

    /**
     * 极光推送 别名设置后回调结果
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override

        public void gotResult(int code, String alias, Set<String> tags) {

            // Only logs the result: 0 for success, 6002 for a timeout as its message says, and any
            // other code by number. No retry is scheduled here.
            switch (code) {

                case 0:

                    String logs = "Set tag and alias success" + "极光推送别名设置成功";


                    Log.e("TAG", logs);

                    break;

                case 6002:

                    logs = "Failed to set alias and tags due to timeout. Try again after 60s." + "极光推送别名设置失败，60秒后重试";

                    Log.e("TAG", logs);

                    break;

                default:

                    logs = "极光推送设置失败，Failed with errorCode = " + code;

                    Log.e("TAG", logs);
            }
        }

    };
}
