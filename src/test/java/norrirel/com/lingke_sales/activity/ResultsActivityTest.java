/*
 * Robolectric tests of ResultsActivity. They check that it loads the URL passed in extra_string,
 * that the static setNet reaches its web view as a JavaScript URL, and that back first steps back
 * in page history and only then closes the screen.
 */
package norrirel.com.lingke_sales.activity;

import android.content.Intent;

import norrirel.com.lingke.R;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {
    private static final String PAGE = "http://www.training-portal.example/CP/V/course--list";

    private final ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ResultsActivity.class).putExtra("extra_string", PAGE))
            .setup().get();
    /**
     * The web view's inner view is cast to the platform WebView so its Robolectric shadow can
     * report loads and back calls.
     */
    private final ShadowWebView page = shadowOf((android.webkit.WebView)
            ((WebView) activity.findViewById(R.id.web_results)).getView());

    @Test
    public void loadsTheGivenPageAndPassesNetworkState() {
        assertEquals(PAGE, page.getLastLoadedUrl());
        // setNet is static and reaches the open activity's web view.
        ResultsActivity.setNet("wifi", "1");
        assertEquals("javascript:setNet('wifi','1')", page.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        // With history, the on-screen back button goes back one page and the screen stays open.
        page.setCanGoBack(true);
        activity.findViewById(R.id.ll_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Without history, system back finishes the activity.
        page.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
