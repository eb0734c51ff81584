/*
 * Checks the live web page hosted by the main screen: the URL loaded at start, the JavaScript
 * bridge registered under the name android, and the page's WebViewClient. The bridge's get call is
 * fed JSON, and the services the application started are inspected. Link handling is driven by
 * calling shouldOverrideUrlLoading and onPageFinished directly on the client the shadow holds. The
 * X5 WebView's getView is cast to the platform WebView so that Robolectric's ShadowWebView can
 * read loaded URLs and registered interfaces.
 */
package norrirel.com.lingke_sales.fragment;

import android.app.Application;
import android.content.Intent;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.activity.Main1Activity;
import norrirel.com.lingke_sales.activity.ResultsActivity;
import norrirel.com.lingke_sales.service.MyPlayService;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;

import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstFragmentTest {
    @Rule
    public StubServerRule web = new StubServerRule();

    @Test
    public void livePageBridgePlaysMusicAndAnswersPost() {
        SPUtils.saveString(UIUtils.getContext(), "UserID", "u-1");
        Main1Activity activity = Robolectric.buildActivity(Main1Activity.class).setup().get();
        WebView x5 = (WebView) activity.findViewById(R.id.imk_web);
        ShadowWebView page = shadowOf((android.webkit.WebView) x5.getView());
        assertEquals("https://live.company.example/wb/test.html", page.getLastLoadedUrl());

        // This is the bridge object the fragment registered, fetched by the name the page script
        // uses.
        FirstFragment.JavaScriptInterface bridge = (FirstFragment.JavaScriptInterface) page.getJavascriptInterface("android");
        // A play_music request must start MyPlayService with each JSON field copied to a string
        // extra of the same name, as the asserts below check one by one.
        bridge.get("{\"url\":\"http://x/a.mp3\",\"title\":\"t\",\"action\":\"play_music\",\"cover\":\"c\",\"type\":\"online\"}");
        Application app = RuntimeEnvironment.getApplication();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(MyPlayService.class.getName(), play.getComponent().getClassName());
        assertEquals("http://x/a.mp3", play.getStringExtra("url"));
        assertEquals("t", play.getStringExtra("title"));
        assertEquals("c", play.getStringExtra("cover"));
        assertEquals("play_music", play.getStringExtra("action"));
        assertEquals("online", play.getStringExtra("type"));
        assertEquals("100%", bridge.post());
        // Drains every remaining started service, so the null check after the stop request sees
        // only what that call starts.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        bridge.get("{\"url\":\"http://x/a.mp3\",\"title\":\"t\",\"action\":\"stop\",\"cover\":\"c\",\"type\":\"online\"}");
        // A stop action starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void livePageKeepsItsOwnLinksAndOpensOthersWithoutTheBridge() {
        Main1Activity activity = Robolectric.buildActivity(Main1Activity.class).setup().get();
        WebView x5 = (WebView) activity.findViewById(R.id.imk_web);
        android.webkit.WebView view = (android.webkit.WebView) x5.getView();
        ShadowWebView page = shadowOf(view);
        // A link on the live page's own host is loaded into the same page.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "https://live.company.example/wb/next.html");
        assertEquals("https://live.company.example/wb/next.html", page.getLastLoadedUrl());

        // A link to another host leaves the page where it was and opens ResultsActivity instead,
        // with the URL in extra_string.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/a.html");
        assertEquals("https://live.company.example/wb/next.html", page.getLastLoadedUrl());
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), outside.getComponent().getClassName());
        assertEquals("https://other.example/a.html", outside.getStringExtra("extra_string"));

        // Images are turned off first, so the assertion proves that onPageFinished turned them
        // back on.
        x5.getSettings().setLoadsImagesAutomatically(false);
        page.getWebViewClient().onPageFinished(view, "https://live.company.example/wb/next.html");
        assertTrue(x5.getSettings().getLoadsImagesAutomatically());
    }
}
