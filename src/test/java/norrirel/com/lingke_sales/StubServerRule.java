package norrirel.com.lingke_sales;

import android.os.Looper;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A MockWebServer that the app's requests reach through the stubs.server setting,
 * and a wait for the answers that the HTTP client delivers on the main looper.
 */
public class StubServerRule extends ExternalResource {
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        System.setProperty("stubs.server", "http://127.0.0.1:" + server.getPort());
    }

    @Override
    protected void after() {
        System.clearProperty("stubs.server");
        try {
            server.shutdown();
            // requests still waiting fail now: deliver their callbacks in this test, not in the next one
            OkHttpClient client = ReflectionHelpers.getStaticField(RequestCall.class, "CLIENT");
            await(() -> client.dispatcher().runningCallsCount() == 0);
            // Runs the callbacks now posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception ignored) {
        }
    }

    public void enqueue(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    /**
     * Checks the condition first, then every 10 ms for up to 10 s, idling the main looper each
     * round so posted answers are handled.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the wait.
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
