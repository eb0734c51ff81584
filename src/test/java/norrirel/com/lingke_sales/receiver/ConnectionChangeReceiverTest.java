/*
 * Tests the handling of connectivity broadcasts while the main screen is open. networkChanges
 * rewrites the ConnectivityManager's Wi-Fi and mobile entries through its shadow, sends
 * CONNECTIVITY_ACTION and runs the main looper so the receiver handles it. Results are read in two
 * places. The preferences are read under keys built from the stored user id, such as u-1NET and
 * u-1set_wifi. Each open web page's last loaded URL must be a setNet call carrying the network
 * name and a playback flag.
 */
package norrirel.com.lingke_sales.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.activity.Main1Activity;
import norrirel.com.lingke_sales.activity.ResultsActivity;
import norrirel.com.lingke_sales.utils.SPUtils;

import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {
    @Rule
    public StubServerRule web = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowWebView home;

    @Before
    public void open() {
        // u-1 is the prefix of every preference key these tests read or write.
        SPUtils.saveString(app, "UserID", "u-1");
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        home = page((WebView) main.findViewById(R.id.imk_web));
    }

    private static ShadowWebView page(WebView x5) {
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    /** Sets the connection state (mobile null: no mobile radio) and sends the system's broadcast to the manifest receiver. */
    private void networkChanges(boolean wifi, Boolean mobile) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // ShadowNetworkInfo.newInstance takes state, type, subtype, available and connected. Both
        // entries stay available, and only the connected flag follows the argument.
        shadowOf(manager).setNetworkInfo(TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, TYPE_WIFI, 0, true, wifi));
        // A null entry removes the mobile info entirely, as on a device with no mobile radio.
        shadowOf(manager).setNetworkInfo(TYPE_MOBILE, mobile == null ? null : ShadowNetworkInfo.newInstance(
                mobile ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, TYPE_MOBILE, 0, true, mobile));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is queued on the main looper, and idling runs the receiver before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiIsSavedAndToldToBothScreens() {
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class,
                new Intent(app, ResultsActivity.class).putExtra("extra_string", "http://x/p")).setup().get();
        // With Wi-Fi up and mobile down, the name wifi is saved and both the main page and the
        // ResultsActivity page receive setNet with flag 1.
        networkChanges(true, false);
        assertEquals("wifi", SPUtils.getString(app, "u-1NET", null));
        assertEquals("javascript:setNet('wifi','1')", home.getLastLoadedUrl());
        assertEquals("javascript:setNet('wifi','1')",
                page((WebView) results.findViewById(R.id.web_results)).getLastLoadedUrl());
    }

    @Test
    public void playbackOffOnWifiIsPassedForWifiAndMobile() {
        // With set_wifi stored as 0, the flag passed to the page is 0 on Wi-Fi and on mobile
        // alike, and a mobile connection is named 4g.
        SPUtils.saveString(app, "u-1set_wifi", "0");
        networkChanges(true, false);
        assertEquals("javascript:setNet('wifi','0')", home.getLastLoadedUrl());
        networkChanges(false, true);
        assertEquals("javascript:setNet('4g','0')", home.getLastLoadedUrl());
        assertEquals("4g", SPUtils.getString(app, "u-1NET", null));
    }

    @Test
    public void deviceWithoutMobileRadioIsToldItsWifi() {
        // The mobile entry is null here, so the receiver must report wifi without needing it.
        networkChanges(true, null);
        assertEquals("wifi", SPUtils.getString(app, "u-1NET", null));
        assertEquals("javascript:setNet('wifi','1')", home.getLastLoadedUrl());
    }
}
