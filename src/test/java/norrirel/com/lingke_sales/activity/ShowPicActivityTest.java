/*
 * Drives the camera screen through a capture against the rule's mock server. takePicture queues
 * the server's replies, stores the token, opens the activity, presses the shutter and reports a
 * successful autofocus. The tests then read back the recorded requests and check the views, dialog
 * text and toasts for four cases: a confident match, a weak match with no lookup, an empty lookup,
 * and leaving the screen while a reply is delayed. Replies are served in queue order, so the first
 * answer goes to the classification call and the second to the knowledge lookup.
 */
package norrirel.com.lingke_sales.activity;

import android.hardware.Camera;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowPicActivityTest {
    @Rule
    public StubServerRule web = new StubServerRule();

    /**
     * Lets a test drive the lifecycle of the last screen takePicture opened; each call replaces
     * it.
     */
    private ActivityController<ShowPicActivity> controller;

    /** Opens the camera screen, answers its requests in order and takes a picture. */
    private ShowPicActivity takePicture(String... answers) {
        for (String answer : answers) {
            web.enqueue(answer);
        }
        // The token stored under this key is the one that appears as access_token in the
        // classification request path checked below.
        SPUtils.saveString(UIUtils.getContext(), "taken", "tok");
        // setup() runs the activity up to the resumed state, so the shutter button is laid out and
        // clickable.
        controller = Robolectric.buildActivity(ShowPicActivity.class).setup();
        ShowPicActivity activity = controller.get();
        activity.findViewById(R.id.btn_takepic).performClick();
        // The camera is private to the activity, so it is read by reflection. Its shadow then
        // delivers a successful autofocus to the callback the activity registered, which leads to
        // the capture and upload checked in the tests.
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        return activity;
    }

    private static String dialogMessage() {
        // Reads the standard message view of the most recent dialog; this fails with a null
        // pointer if no dialog has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void likelyCarShowsItsKnowledge() throws Exception {
        ShowPicActivity activity = takePicture("{\"results\":[{\"name\":\"GS8\",\"score\":0.8765}]}",
                "{\"ApiParamObj\":[{\"KnowledgeCode\":\"GS8\",\"KnowledgeName\":\"传祺GS8\",\"ShowUrl\":\"http://x/p.png\"}]}");
        // takeRequest blocks until the server has the next request, so this returns the
        // classification call even while the upload is still in flight.
        RecordedRequest classify = web.server.takeRequest();
        assertEquals("/rpc/2.0/ai_custom/v1/classification/gqcqimage?access_token=tok", classify.getPath());
        // The upload is a JSON body whose image field must hold valid Base64 of a non-empty
        // picture.
        String image = new JSONObject(classify.getBody().readUtf8()).getString("image");
        assertTrue(Base64.decode(image, Base64.DEFAULT).length > 0);

        // The knowledge panel appears only after the second reply, so waiting for it makes the
        // second request available below.
        StubServerRule.await(() -> activity.findViewById(R.id.rl_show_pic).getVisibility() == View.VISIBLE);
        assertTrue(web.server.takeRequest().getPath().startsWith("/api/CommonApi?API=Sonny_GetKnowledge&KnowledgeCode=GS8"));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_show_open).getVisibility());
        // The score 0.8765 becomes 87.65%, and the car name comes from KnowledgeName, not from the
        // classifier's GS8.
        assertEquals("这有87.65%可能是传祺GS8", dialogMessage());
    }

    @Test
    public void unlikelyCarShowsNoKnowledgeWithoutLookup() throws Exception {
        ShowPicActivity activity = takePicture("{\"results\":[{\"name\":\"GS8\",\"score\":0.3}]}");
        // With a 0.3 score, the no-knowledge panel replaces the shutter.
        StubServerRule.await(() -> activity.findViewById(R.id.ll_show_nopic).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_takepic).getVisibility());
        assertEquals("暂无此车型对应知识", dialogMessage());
        // Only the classification reached the server, because a weak score skips the knowledge
        // lookup.
        assertEquals(1, web.server.getRequestCount());
    }

    @Test
    public void failedLookupsAreToldAndLeavingDuringRecognitionIsSafe() throws Exception {
        // A confident score whose lookup returns an empty ApiParamObj must raise the
        // recognition-error toast and keep the picture panel hidden.
        ShowPicActivity activity = takePicture("{\"results\":[{\"name\":\"GS8\",\"score\":0.8}]}", "{\"ApiParamObj\":[]}");
        StubServerRule.await(() -> "识别错误，请重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_show_pic).getVisibility());

        // A non-JSON reply is held back 300 ms, so the screen can be paused and stopped while it
        // is pending. takePicture below queues no answers, so this is the reply it gets.
        web.server.enqueue(new MockResponse().setBody("busy").setBodyDelay(300, TimeUnit.MILLISECONDS));
        takePicture();
        // controller now points at the second screen; the failure toast must still arrive after
        // that screen stops.
        controller.pause().stop();
        StubServerRule.await(() -> "识别失败，请重试!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
