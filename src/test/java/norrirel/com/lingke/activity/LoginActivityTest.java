/*
 * Robolectric tests for the LoginActivity of this package, with server answers queued on a
 * StubServerRule. Each case types the account and password, clicks login, and then idles the main
 * looper until a toast or finish appears. The cases cover refused codes 900 and 405, a success
 * where the stored password must differ from the typed one, and a lock time that is read from a
 * saved error time.
 */
package norrirel.com.lingke.activity;

import android.widget.EditText;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.activity.Main1Activity;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    public void expiredAndFrozenAccountsAreRefused() throws Exception {
        // Pairs of server code and the toast text expected for it.
        String[][] cases = {{"900", "对不起，你的账户过期了!"}, {"405", "账号被冻结，请联系管理员!"}};
        for (int i = 0; i < cases.length; i++) {
            web.enqueue("{\"Code\":\"" + cases[i][0] + "\",\"Message\":\"x\",\"UserId\":\"ab-12\"}");
            login("zhangwei", "123456");
            // Round i waits for its own toast, i + 1 in all; the copy is final so the lambda can
            // capture it.
            final int shown = i + 1;
            StubServerRule.await(() -> ShadowToast.shownToastCount() == shown);
            assertEquals(cases[i][1], ShadowToast.getTextOfLatestToast());
        }
        // Only the first recorded request's path is checked.
        assertEquals("/authcenter/login/check", web.server.takeRequest().getPath());
        // After refused codes nothing is stored, the screen stays open and no activity starts.
        assertNull(SPUtils.getString(UIUtils.getContext(), "UserID", null));
        assertNull(SPUtils.getString(UIUtils.getContext(), "password", null));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rightPasswordIsNotKeptAsTypedAndOpensMain() throws Exception {
        web.enqueue("{\"Code\":\"200\",\"Message\":\"校验成功！\",\"UserId\":\"ab-12\"}");
        login("zhangwei", "123456");
        StubServerRule.await(() -> activity.isFinishing());
        String saved = SPUtils.getString(UIUtils.getContext(), "password", "");
        // The password must be stored, but not as typed.
        assertTrue(saved.length() > 0 && !saved.contains("123456"));
        assertEquals(Main1Activity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedAccountIsToldWhenTheLockEnds() {
        // The error was one minute ago and the lock lasts 15 minutes, so about 14 minutes remain.
        long errorTime = System.currentTimeMillis() - 60_000;
        long end = errorTime + 15 * 60 * 1000;
        // The current default zone is kept so the finally block can restore it.
        TimeZone saved = TimeZone.getDefault();
        // a zone where the lock ends in the afternoon, so a 12-hour clock shows
        TimeZone.setDefault(TimeZone.getTimeZone(
                ZoneOffset.ofHours(15 - Instant.ofEpochMilli(end).atZone(ZoneOffset.UTC).getHour())));
        // Example: if the lock ends at hour 22 UTC, the offset is 15 - 22 = -7 and the local hour
        // becomes 15.
        try {
            SPUtils.savelong(UIUtils.getContext(), "zhangwei_errorTime", errorTime);
            login("zhangwei", "123456");
            // The expected text formats the lock end with a 24-hour pattern in the zone just set.
            String text = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    .format(Instant.ofEpochMilli(end).atZone(ZoneId.systemDefault()));
            assertEquals("此账号将锁定至" + text + "！", ShadowToast.getTextOfLatestToast());
            // The lock is checked before any request is sent.
            assertEquals(0, web.server.getRequestCount());
        } finally {
            // Restoring the zone keeps later tests from running shifted.
            TimeZone.setDefault(saved);
        }
    }
}
