package norrirel.com.lingke_sales.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.activity.Main1Activity;
import norrirel.com.lingke_sales.activity.ResultsActivity;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;
import norrirel.com.lingke_sales.utils.UrlUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Covers the side menu: profile, certificates, unread badge and the pages its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftFragmentTest {
    @Rule
    public StubServerRule web = new StubServerRule();

    /**
     * The dispatcher runs on the server's thread while the test reads on the main thread, hence a
     * thread-safe list.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Read at request time, so changing it changes the next unread-count answer.
     */
    private int unread = 3;
    private ActivityController<Main1Activity> controller;
    private Main1Activity activity;
    private RecyclerView rows;

    @Before
    public void open() throws Exception {
        // Answers by API name. Any other request gets an empty list.
        web.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                String body = "{\"ApiParamObj\":[]}";
                if (path.contains("Jason_GetLoginUserInfoById")) {
                    body = "{\"ApiParamObj\":[{\"Name\":\"张伟\",\"PositionNameCN\":\"销售顾问\","
                            + "\"CompanyNameCN\":\"广州一店\",\"Avatar\":null}]}";
                } else if (path.contains("Jason_GetUserCertInfo")) {
                    // The level-1 certificate is expected in tv_certification and the level-2 one
                    // in tv_sale_level.
                    body = "{\"ApiParamObj\":[{\"CertName\":\"初级认证\",\"CertLevel\":1},"
                            + "{\"CertName\":\"金牌销售\",\"CertLevel\":2}]}";
                } else if (path.contains("Jason_GetUnReadCount")) {
                    body = "{\"ApiParamObj\":[{\"Cnt\":" + unread + "}]}";
                }
                return new MockResponse().setBody(body);
            }
        });
        // Saved before setup, because every request must carry UserId=u-1.
        SPUtils.saveString(UIUtils.getContext(), "UserID", "u-1");
        controller = Robolectric.buildActivity(Main1Activity.class).setup();
        activity = controller.get();
        rows = (RecyclerView) activity.findViewById(R.id.rv_left);
        // Responses arrive asynchronously, so this waits for the adapter and both filled texts.
        StubServerRule.await(() -> rows.getAdapter() != null
                && text(R.id.tv_sale_level).length() > 0 && text(R.id.tv_name).length() > 0);
        layoutRows();
    }

    /**
     * RecyclerView binds no view holders until it is measured and laid out. At 3000 px tall, every
     * row through position 8 gets bound.
     */
    private void layoutRows() {
        rows.measure(makeMeasureSpec(600, EXACTLY), makeMeasureSpec(3000, EXACTLY));
        rows.layout(0, 0, 600, 3000);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Throws if the position has not been laid out.
     */
    private View row(int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsProfileCertificatesAndUnreadCountOfSavedUser() {
        assertEquals("张伟", text(R.id.tv_name));
        assertEquals("销售顾问", text(R.id.tv_post));
        assertEquals("广州一店", text(R.id.tv_dealers));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_certification).getVisibility());
        assertEquals("初级认证", text(R.id.tv_certification));
        assertEquals("金牌销售", text(R.id.tv_sale_level));
        // Row 8 carries the unread badge. Row 7 has the same view, but it stays hidden.
        TextView unread = (TextView) row(8).findViewById(R.id.tv_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("3", unread.getText().toString());
        assertEquals(View.GONE, row(7).findViewById(R.id.tv_unread).getVisibility());
        // Exactly three requests are made: profile, certificates and unread count.
        assertEquals(3, paths.size());
        for (String path : paths) {
            assertTrue(path, path.contains("UserId=u-1"));
        }
    }

    @Test
    public void rowsOpenTheirPages() {
        ShadowActivity shadow = shadowOf(activity);
        // Row 4 opens the certification URL with the user id appended, and row 7 opens the ERP
        // page.
        row(4).performClick();
        Intent certification = shadow.getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), certification.getComponent().getClassName());
        assertEquals(UrlUtils.certification + "u-1", certification.getStringExtra("extra_string"));
        row(7).performClick();
        Intent erp = shadow.getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), erp.getComponent().getClassName());
        assertTrue(erp.getStringExtra("extra_string").endsWith("/cp/n/ERP--mywork?SaleID=u-1"));
        // Each click starts exactly one activity.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void pagesAndUnreadCountFollowLaterChanges() throws Exception {
        row(0).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("extra_string").endsWith("&uid=u-1"));
        // The URL is built at click time from the saved UserID, not when the menu loads.
        SPUtils.saveString(UIUtils.getContext(), "UserID", "u-2");
        row(0).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("extra_string").endsWith("&uid=u-2"));

        // Set before the restart, so the refetch answers zero.
        unread = 0;
        RecyclerView.Adapter<?> before = rows.getAdapter();
        // A restart refetches the data. A new adapter instance shows that the refetch arrived.
        controller.stop().restart().start();
        StubServerRule.await(() -> rows.getAdapter() != before);
        // The new adapter's holders are not bound until the list is laid out again.
        layoutRows();
        assertEquals(View.GONE, row(8).findViewById(R.id.tv_unread).getVisibility());
    }
}
