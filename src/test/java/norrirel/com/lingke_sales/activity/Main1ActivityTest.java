/*
 * Robolectric tests of Main1Activity with a saved user id. They check that menu numbers open the
 * matching pages with the id appended, that title bar buttons open scan and settings, and that a
 * logout result from settings empties the stored password, sets the zhuxiao flag and returns to
 * login.
 */
package norrirel.com.lingke_sales.activity;

import android.content.Intent;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;
import norrirel.com.lingke_sales.utils.UrlUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main1ActivityTest {
    @Rule
    public StubServerRule web = new StubServerRule();

    private Main1Activity activity;
    private ShadowActivity shadow;

    @Before
    public void open() {
        // The id is saved before the activity is built, so each page URL gets it appended.
        SPUtils.saveString(UIUtils.getContext(), "UserID", "u-1");
        activity = Robolectric.buildActivity(Main1Activity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void menuPagesOpenInResultsActivity() {
        String[] pages = {UrlUtils.certification, UrlUtils.course, UrlUtils.test, UrlUtils.systemMessage};
        // Numbers pair by index with pages: 4 certification, 5 course, 6 test, 8 system message.
        int[] numbers = {4, 5, 6, 8};
        for (int i = 0; i < numbers.length; i++) {
            activity.HideNav(numbers[i]);
            Intent next = shadow.getNextStartedActivity();
            assertEquals(ResultsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(pages[i] + "u-1", next.getStringExtra("extra_string"));
        }
        // 7 has no mapping, so nothing starts.
        activity.HideNav(7);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void titleBarOpensScanAndSettings() {
        activity.findViewById(R.id.iv_scan).performClick();
        assertEquals(ShowPicActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_setting).performClick();
        // Settings is opened for a result, so it is read from the for-result queue along with its
        // request code.
        ShadowActivity.IntentForResult set = shadow.getNextStartedActivityForResult();
        assertEquals(SetActivity.class.getName(), set.intent.getComponent().getClassName());
        assertEquals(SetActivity.SET_ACTIVITY_REQUEST_CODE, set.requestCode);
    }

    @Test
    public void logoutFromSettingsForgetsPasswordAndOpensLogin() {
        SPUtils.saveString(UIUtils.getContext(), "password", "123456");
        activity.findViewById(R.id.iv_setting).performClick();
        Intent set = shadow.getNextStartedActivityForResult().intent;
        // receiveResult passes LOGOUT_RESULT_CODE back through onActivityResult with the recorded
        // request code.
        shadow.receiveResult(set, SetActivity.LOGOUT_RESULT_CODE, null);
        // The password is stored as "" rather than removed, so the null default is not returned.
        assertEquals("", SPUtils.getString(UIUtils.getContext(), "password", null));
        assertTrue(SPUtils.getBoolean(UIUtils.getContext(), "zhuxiao", false));
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
