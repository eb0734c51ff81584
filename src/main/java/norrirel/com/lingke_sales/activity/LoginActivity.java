/*
 * Runs the login screen and its local lockout. On start it reads the stored username and password,
 * and when both are non-empty it goes straight to Main1Activity. Otherwise the login button checks
 * both fields, reads a per-account lockout timestamp from SPUtils and posts the credentials to the
 * auth endpoint. A successful reply stores the account, a SHA-256 hex of the password and the
 * returned UserId, registers a JPush alias and tag, then opens the main screen and finishes.
 * Failed replies use up a retry counter, and running out saves an error time that blocks that
 * account for WAIT_TIME. hud holds the spinner that each request shows and scheduleDismiss closes.
 */
package norrirel.com.lingke_sales.activity;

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
    private LinearLayout LinearLayout1;

    private Button btn_SendCode, btn_wxlogin;
    private Button btn_login;
    private ClearEditText etPhoneNum;
    private ClearEditText et_accounts;
    private ClearEditText et_password;
    private ClearEditText et_Code;
    private ToggleButton togglebutton;
    /**
     * The field names below are used as they stand; in the shown code isChecked, WX_APP_ID,
     * loginInfoData, userid, tagLable and version_name are only declared.
     */
    private boolean isChecked = true;
    private Context context = this;
    /**
     * Spinner for the request in flight; set when a request starts and set back to null by
     * scheduleDismiss, so a null value means nothing is showing.
     */
    private KProgressHUD hud;
    private String WX_APP_ID = "";//此处设置微信APP_ID
    /**
     * Created with no Looper argument while the activity is built, so the Runnables posted by
     * scheduleDismiss run on the thread that built the activity.
     */
    private Handler handler = new Handler();
    TextView tv_forget_pwd;
    List<LoginInfoN.ApiParamObjBean> loginInfoData;

    String userid, username, password;
    private ProgressDialog progressDialog;
    /**
     * Lockout length in milliseconds: 900000 / 1000 / 60 = 15 minutes, which matches the minutes
     * shown in the lockout toast.
     */
    private float WAIT_TIME = 900000;
    private int LOGIN_CHANCES = 5;
    /**
     * Attempts left before lockout. It lives in this activity, so every account tried on this
     * screen shares it, and it starts again at LOGIN_CHANCES when the activity is recreated.
     */
    private int count = LOGIN_CHANCES;
    /**
     * Time in milliseconds of the last lockout, read from and written to SPUtils under the key
     * account + "_errorTime".
     */
    long errorTime;

    String tagLable;

    private TextView version_name;
    /**
     * Time of the last back press that showed the exit toast; 0 means no press yet, so the first
     * press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected void initData() {
        // Needs the views found in initView. Missing keys come back as "", which keeps the
        // auto-login check below false.
        username = SPUtils.getString(UIUtils.getContext(), "username", "");
        password = SPUtils.getString(UIUtils.getContext(), "password", "");

        // The stored password is the SHA-256 hex written on a successful login, so this field
        // shows the hash and not the text the user typed.
        et_accounts.setText(username);
        et_password.setText(password);

        // Auto-login happens only when both stored values are non-empty. finish() removes this
        // screen, so pressing back from the main screen does not return here.
        if (!username.equals("") && !password.equals("")) {
            startActivity();
            finish();
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        AndroidBug5497Workaround.assistActivity(this);

        et_accounts = (ClearEditText) findViewById(R.id.et_accounts);
        et_password = (ClearEditText) findViewById(R.id.et_password);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);

        // This class is the TextWatcher, but its three callbacks are empty, so registering it has
        // no effect on the fields.
        et_accounts.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        // Clearing the account with the field's clear control also clears the password, so a
        // password is never left beside a different account.
        et_accounts.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClick() {
                et_password.setText("");
            }
        });
        // A tap on the root layout hides the soft keyboard using the tapped view's window token.
        LinearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });

    }

    @Override
    protected void initListener() {
        //登录按钮进入登录接口
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation order: an empty account is reported first. Only when the account is
                // filled is the password checked, and only when both are filled is the lockout
                // checked.
                if (TextUtils.isEmpty(et_accounts.getText())) {
                    et_accounts.setShakeAnimation();
                    UIUtils.showToastSafe("用户名不能为空");
                } else if (TextUtils.isEmpty(et_password.getText())) {
                    et_password.setShakeAnimation();
                    et_password.setFocusable(true);
                    et_password.setFocusableInTouchMode(true);
                    UIUtils.showToastSafe("密码不能为空");
                } else {
                    String accounts = et_accounts.getText().toString();
                    String password = et_password.getText().toString();

                    // When no lockout was ever saved the default is 0. The gap from the epoch is
                    // then far above WAIT_TIME, so the request goes ahead.
                    errorTime = SPUtils.getLong(UIUtils.getContext(), accounts + "_errorTime", 0);
                    long recentTime = System.currentTimeMillis();
                    // The difference is held in a float and compared with WAIT_TIME. Example:
                    // locked at T and tapped again at T + 60000, so 60000 is not greater than
                    // 900000 and the account stays locked; tapped at T + 900001, the request goes
                    // ahead.
                    float timeSub = recentTime - errorTime;
                    //false 还没到设定的时间段
                    if (timeSub > WAIT_TIME) {
                        login1(accounts, password);


                    } else {
                        UIUtils.showToastSafe("此账户锁定中，请稍后再试！");
                        // No spinner is shown on this path, so hud is normally null here and the
                        // null check inside scheduleDismiss makes this call do nothing.
                        scheduleDismiss();

                    }


                }

            }
        });
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot-password opens ResultsActivity and passes the recovery page address in
                // the "extra_string" extra.
                Intent intent = new Intent(LoginActivity.this, ResultsActivity.class);
                intent.putExtra("extra_string", "http://portal.example/appfind-pwd.html");
                startActivity(intent);
            }
        });
    }


    /**
     * Same request and success handling as login1, but with no retry counting and no push alias.
     * Every failure only shows a toast, and its onError path does not close the spinner.
     */
    private void login(final String account, final String password) {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();

        OkHttpUtils
                .post()
                .url("https://auth.example/authcenter/login/check")

                .addParams("account", account)
                .addParams("password", password)
                .addParams("projectCode", "GQCQ")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "网络异常，请重试！",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // The reply is parsed and the views are touched only inside runOnUiThread,
                        // so this work runs on the main thread whatever thread delivers the
                        // callback.
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("Code");
                                    String message = jsonObject.getString("Message").trim();
                                    // Success needs both Code "200" and the exact trimmed Message
                                    // compared here. A 200 with any other message is treated as a
                                    // failure and its message is shown.
                                    if (code.equals("200")) {

                                        if (message.equals("校验成功！")) {

                                            String userId = jsonObject.getString("UserId");
                                            SPUtils.saveString(UIUtils.getContext(), "username", account);
                                            // Only the SHA-256 hex of the UTF-8 password is kept,
                                            // and the account's error time and "_num" counter are
                                            // reset to 0.
                                            SPUtils.saveString(UIUtils.getContext(), "password", ByteString.encodeUtf8(password).sha256().hex());
                                            SPUtils.saveString(UIUtils.getContext(), "UserID", userId);
                                            SPUtils.saveBoolean(UIUtils.getContext(), "zhuxiao", false);
                                            SPUtils.savelong(UIUtils.getContext(), account + "_errorTime", 0);
                                            SPUtils.saveInt(UIUtils.getContext(), account + "_num", 0);
                                            scheduleDismiss();
                                            startActivity();
                                            finish();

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

    //登录前回显用户名和密码
    private boolean befSetData(String username, String password) {
        //先进行查记住密码的状态
        boolean remarkmima = SPUtils.getBoolean(UIUtils.getContext(), "rembermima", false);
        // When "rembermima" is false both fields are cleared; otherwise they are filled in, with
        // the cursor placed at the end of each.
        if (!remarkmima) {
            et_accounts.setText("");
            et_password.setText("");
        } else {
            et_accounts.setText(username);
            et_password.setText(password);
            et_accounts.setSelection(username.length());
            et_password.setSelection(password.length());
            togglebutton.setChecked(true);
        }
        boolean zhuxiao = SPUtils.getBoolean(UIUtils.getContext(), "zhuxiao", false);


        // Returns the stored "zhuxiao" flag, which defaults to false and is set to false again on
        // each successful login.
        return zhuxiao;
    }

    /**
     * 定时关闭对话框
     */
    private void scheduleDismiss() {
        // A delay of 0 still posts the work to the handler's queue, so the spinner closes after
        // the current callback returns. Setting hud to null makes any later call a no-op.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hud != null) {
                    hud.dismiss();
                    hud = null;
                }
            }
        }, 0);
    }


    /**
     * 请求登录接口 保存返回的userId
     */
    private void login1(final String account, final String password) {
        // A new spinner replaces hud for each request, and every branch below ends in
        // scheduleDismiss.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();
        OkHttpUtils
                .post()
                .url("https://auth.example/authcenter/login/check")
                .addParams("account", account)
                .addParams("password", password)
                .addParams("projectCode", "GQCQ")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "登录失败，请稍后重试！",
                                Toast.LENGTH_SHORT).show();
                        // A network failure shows a toast and closes the spinner but leaves count
                        // unchanged, so only replies from the server use up attempts.
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("Code");
                                    String message = jsonObject.getString("Message").trim();
                                    if (code.equals("200")) {

                                        if (message.equals("校验成功！")) {

                                            final String userId = jsonObject.getString("UserId");
                                            SPUtils.saveString(UIUtils.getContext(), "username", account);
                                            SPUtils.saveString(UIUtils.getContext(), "password", ByteString.encodeUtf8(password).sha256().hex());
                                            SPUtils.saveString(UIUtils.getContext(), "UserID", userId);
                                            SPUtils.saveBoolean(UIUtils.getContext(), "zhuxiao", false);
                                            SPUtils.savelong(UIUtils.getContext(), account + "_errorTime", 0);
                                            SPUtils.saveInt(UIUtils.getContext(), account + "_num", 0);

                                            //设置极光推送
                                            setTagAndAlias(userId.replace("-", ""));


                                            // Order matters: the credentials are saved before
                                            // startActivity, and finish() comes last so this
                                            // screen is not left on the back stack.
                                            scheduleDismiss();
                                            startActivity();
                                            finish();


                                        } else {
                                            // Trace with LOGIN_CHANCES = 5: the first four
                                            // failures lower count to 4, 3, 2, 1 and show that
                                            // many attempts left. The fifth failure finds count ==
                                            // 1, saves the lockout time and resets count to 5.
                                            if (count == 1) {
                                                et_accounts.setText("");
                                                et_accounts.setFocusable(true);
                                                et_password.setText("");
                                                count = LOGIN_CHANCES;
                                                UIUtils.showToastSafe("连续" + LOGIN_CHANCES + "次登录失败，请您15分钟后再登陆！");
                                                errorTime = System.currentTimeMillis();
                                                // The lockout is saved under this account's key, so
                                                // the check in the login button blocks only this
                                                // account for WAIT_TIME.
                                                SPUtils.savelong(UIUtils.getContext(), account + "_errorTime", errorTime);
                                                scheduleDismiss();

                                            } else {

                                                et_accounts.setText("");
                                                et_password.setText("");
                                                count--;
                                                UIUtils.showToastSafe("用户名或者密码错误，您还有" + count + "次登录机会！");
                                                // The remaining count is saved under account +
                                                // "_num"; the attempt count used here comes from the
                                                // count field, not from this saved value.
                                                SPUtils.saveInt(UIUtils.getContext(), account + "_num", count);
                                                scheduleDismiss();
                                            }


                                        }

                                    } else {
                                        // A reply whose Code is not "200" counts against the same
                                        // attempts as a wrong password, using the same lockout
                                        // rules.
                                        if (count == 1) {
                                            et_accounts.setText("");
                                            et_accounts.setFocusable(true);
                                            et_password.setText("");
                                            count = LOGIN_CHANCES;
                                            UIUtils.showToastSafe("连续" + LOGIN_CHANCES + "次登录失败，请您15分钟后再登陆！");
                                            errorTime = System.currentTimeMillis();
                                            SPUtils.savelong(UIUtils.getContext(), account + "_errorTime", errorTime);
                                            scheduleDismiss();

                                        } else {

                                            et_accounts.setText("");
                                            et_password.setText("");
                                            count--;
                                            UIUtils.showToastSafe("用户名或者密码错误，您还有" + count + "次登录机会！");
                                            SPUtils.saveInt(UIUtils.getContext(), account + "_num", count);
                                            scheduleDismiss();
                                        }
                                        // By this point hud is already null, so this call only
                                        // posts a Runnable that does nothing.
                                        scheduleDismiss();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    UIUtils.showToastSafe("登录失败，请稍后重试！");
                                    scheduleDismiss();
                                }

                            }
                        });
                    }
                });

    }

    /**
     * 转换字母
     */
    private String changeData(String userID) {
        // Joins the parts between hyphens and lowercases the result. For example, "AB-cd-12"
        // becomes "abcd12"; an input with no hyphen is only lowercased.
        StringBuffer buffer = new StringBuffer();
        String[] splits = userID.split("-");
        for (int i = 0; i < splits.length; i++) {
            buffer.append(splits[i]);
        }
        String aliase = buffer.toString();
        return aliase.toLowerCase();
    }

    /**
     * Any "push_data" bundle this screen was started with is passed on to Main1Activity, so the
     * main screen still receives it after login.
     */
    public void startActivity() {
        Intent intent = new Intent(UIUtils.getContext(), Main1Activity.class);
        if (getIntent().getBundleExtra("push_data") != null) {
            intent.putExtra("push_data", getIntent().getBundleExtra("push_data"));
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back needs two presses within 2000 ms. For example, a first press at t shows the toast
        // and a second at t + 1500 exits, while a second at t + 2500 just shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();

                exitTime = System.currentTimeMillis();
            } else {
                // The app first sends a HOME intent, then kills its own process, ending the whole
                // app rather than just this screen.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Returning true consumes every back press, so the default back handling never
            // finishes this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialog if one is present and drops the reference, so the next pause
        // does not close it again.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Only logs the result of the JPush alias and tag call: 0 means success, 6002 is logged as a
     * timeout worth retrying after 60 seconds, and any other code is logged with its value.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success极光推送别名设置成功";
                    Log.e("TAG", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
                    Log.e("TAG", logs);
                    break;
                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    Log.e("TAG", logs);
            }
        }
    };

    private void setTagAndAlias(String userid) {
        Set<String> tags = new HashSet<String>();
        // An empty id gives an empty tag set, but the alias is still sent as the given string.
        if (!TextUtils.isEmpty(userid)) {
            tags.add(userid);
        }
        JPushInterface.setAliasAndTags(this, userid, tags, mAliasCallback);
    }
}
