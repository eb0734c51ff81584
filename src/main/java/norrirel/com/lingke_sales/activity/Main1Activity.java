/*
 * Main screen: it loads the home and menu fragments, opens the drawer, scan page and settings from
 * the title bar, and opens web pages chosen in the menu. The static instance lets the static
 * setNet and stopPlay reach the live activity's web view to run JavaScript. It is set in initView
 * and cleared only by the same instance in onDestroy. Settings is opened for a result, and the
 * logout code from it sends the user back to login.
 */
package norrirel.com.lingke_sales.activity;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.fragment.FirstFragment;
import norrirel.com.lingke_sales.fragment.LeftFragment;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;
import norrirel.com.lingke_sales.utils.UrlUtils;

import com.tencent.smtt.sdk.WebView;

/**
 * 主界面：左侧菜单 + 首页
 */
public class Main1Activity extends BaseActivity implements View.OnClickListener {
    public static Main1Activity instance = null;
    private DrawerLayout drawer_layout;

    public interface PlayProgressResult {
    }

    @Override
    protected void initView() {
        instance = this;
        setContentView(R.layout.activity_main1);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both fragments go in one transaction with one commit.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new FirstFragment())
                .replace(R.id.fl_left, new LeftFragment())
                .commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_menu).setOnClickListener(this);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu:
                drawer_layout.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_scan:
                startActivity(new Intent(this, ShowPicActivity.class));
                break;
            case R.id.iv_setting:
                startActivityForResult(new Intent(this, SetActivity.class), SetActivity.SET_ACTIVITY_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭菜单并打开对应页面
     */
    public void HideNav(int page) {
        // The drawer closes for every page number, even one that opens nothing.
        drawer_layout.closeDrawer(GravityCompat.START);
        String url = null;
        // Only 4, 5, 6 and 8 map to a URL; any other number leaves url null, so nothing starts.
        switch (page) {
            case 4:
                url = UrlUtils.certification;
                break;
            case 5:
                url = UrlUtils.course;
                break;
            case 6:
                url = UrlUtils.test;
                break;
            case 8:
                url = UrlUtils.systemMessage;
                break;
            default:
                break;
        }
        if (url != null) {
            Intent intent = new Intent(this, ResultsActivity.class);
            // The saved user id is appended to the page URL, e.g. the course URL plus u-1. With no
            // saved id the getter returns null and string concatenation appends the text null.
            intent.putExtra("extra_string", url + SPUtils.getString(UIUtils.getContext(), "UserID", null));
            startActivity(intent);
        }
    }

    public static void setNet(String net, String flag) {
        // Example: setNet("wifi", "1") runs javascript:setNet('wifi','1'); both values go inside
        // the quotes as they are.
        callJs("setNet('" + net + "','" + flag + "')");
    }

    public static void stopPlay() {
        callJs("stopPlay()");
    }

    private static void callJs(String script) {
        if (instance != null) {
            // The web view is looked up on each call; with no live activity or no such view the
            // script is dropped.
            WebView web = (WebView) instance.findViewById(R.id.imk_web);
            if (web != null) {
                web.loadUrl("javascript:" + script);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the logout result from settings acts here; other results from settings do nothing.
        if (requestCode == SetActivity.SET_ACTIVITY_REQUEST_CODE && resultCode == SetActivity.LOGOUT_RESULT_CODE) {
            // The password is overwritten with an empty string rather than removed, so later reads
            // get "" instead of their default.
            SPUtils.saveString(UIUtils.getContext(), "password", "");
            SPUtils.saveBoolean(UIUtils.getContext(), "zhuxiao", true);
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes the main screen, so back from login does not return to it.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer Main1Activity already replaced instance, this keeps its reference instead of
        // clearing it.
        if (instance == this) {
            instance = null;
        }
    }
}
