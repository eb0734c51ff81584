/*
 * Robolectric tests of LoginActivity. They check the request form and the stored user id on
 * success, that the password is not stored as typed, and refusals sent without any request for
 * empty fields or an active lock. They also check the lock after five 401 answers, auto login from
 * saved credentials, the forget-password link, and the account field's clear icon also emptying
 * the password. Answers come from the StubServerRule queue.
 */
package norrirel.com.lingke_sales.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.View.ClearEditText;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StubServerRule web = new StubServerRule();

    private LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private void login(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_accounts)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordSavesUserAndOpensMain() throws Exception {
        web.enqueue("{\"Code\":\"200\",\"Message\":\"校验成功！\",\"UserId\":\"ab-12\"}");
        login("zhangwei", "123456");
        // takeRequest blocks until the request arrives, so it can run before the reply is handled.
        RecordedRequest request = web.server.takeRequest();
        assertEquals("/authcenter/login/check", request.getPath());
        // The body is form-encoded with account, password and projectCode in that order.
        assertEquals("account=zhangwei&password=123456&projectCode=GQCQ", request.getBody().readUtf8());
        // The reply is delivered on the main looper, so await idles it until the screen finishes.
        StubServerRule.await(() -> activity.isFinishing());
        // The UserId from the answer is stored under UserID.
        assertEquals("ab-12", SPUtils.getString(UIUtils.getContext(), "UserID", null));
        String saved = SPUtils.getString(UIUtils.getContext(), "password", "");
        assertTrue(saved.length() > 0 && !saved.contains("123456"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main1Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndLockedAccountAreRefusedWithoutRequest() {
        // Checks run in order: empty account, empty password, then lock, each with its own toast.
        login("", "");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login("zhangwei", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // An error time of now puts the account inside its lock window.
        SPUtils.savelong(UIUtils.getContext(), "zhangwei_errorTime", System.currentTimeMillis());
        login("zhangwei", "123456");
        assertEquals("此账户锁定中，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, web.server.getRequestCount());
    }

    @Test
    public void fifthWrongPasswordLocksAccount() throws Exception {
        // Each round queues a 401 answer, and round i waits for i toasts.
        for (int i = 1; i <= 5; i++) {
            web.enqueue("{\"Code\":\"401\",\"Message\":\"用户名或密码错误\"}");
            login("zhangwei", "wrong");
            final int requests = i;
            StubServerRule.await(() -> ShadowToast.shownToastCount() == requests);
        }
        // showedToast searches all toasts, so an earlier failure must have warned of one attempt
        // left; the newest toast is the lock message.
        assertTrue(ShadowToast.showedToast("用户名或者密码错误，您还有1次登录机会！"));
        assertEquals("连续5次登录失败，请您15分钟后再登陆！", ShadowToast.getTextOfLatestToast());
        // The error time is stored under the account name plus _errorTime.
        assertTrue(SPUtils.getLong(UIUtils.getContext(), "zhangwei_errorTime", 0) > 0);
        // The password field is emptied when the account locks.
        assertTrue(((EditText) activity.findViewById(R.id.et_password)).getText().length() == 0);
    }

    @Test
    public void savedCredentialsOpenMainAtOnce() {
        SPUtils.saveString(UIUtils.getContext(), "username", "zhangwei");
        SPUtils.saveString(UIUtils.getContext(), "password", "123456");
        // A new activity built with saved username and password finishes during setup without any
        // queued answer.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(Main1Activity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgetPasswordOpensFindPasswordPage() {
        activity.findViewById(R.id.tv_forget_pwd).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), next.getComponent().getClassName());
        // The link opens ResultsActivity with the find-password page in extra_string.
        assertEquals("http://portal.example/appfind-pwd.html", next.getStringExtra("extra_string"));
    }

    @Test
    public void clearButtonOfAccountAlsoClearsPassword() {
        ClearEditText account = (ClearEditText) activity.findViewById(R.id.et_accounts);
        EditText password = (EditText) activity.findViewById(R.id.et_password);
        password.setText("123456");
        // Focus comes first, because the icon appears only for text changes made while focused.
        account.requestFocus();
        account.setText("zhangwei");
        assertNotNull(account.getCompoundDrawables()[2]);
        // Layout gives the field a width of 600, which the hit test needs.
        account.layout(0, 0, 600, 100);
        // x is the icon's middle: 600 minus right padding minus half the icon width, which falls
        // inside the hit strip.
        float x = 600 - account.getPaddingRight() - account.getCompoundDrawables()[2].getBounds().width() / 2f;
        // Only an UP event is sent, which is the action the field's touch handler checks.
        account.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
        assertEquals("", account.getText().toString());
        // ClearEditText itself empties only its own text, so this checks what the activity does on
        // a clear tap.
        assertEquals("", password.getText().toString());
        // The icon goes away because the cleared text was set while focused.
        assertNull(account.getCompoundDrawables()[2]);
    }
}
