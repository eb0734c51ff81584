package norrirel.com.lingke_sales.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.activity.ResultsActivity;
import norrirel.com.lingke_sales.adapter.FirstAdapter;
import norrirel.com.lingke_sales.service.MyPlayService;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import model.ContentInfo;

import org.json.JSONException;
import org.json.JSONObject;

//
//首页
//
public class FirstFragment extends Fragment {
    List<ContentInfo> contentInfoList = new ArrayList<>();

    String url;
    String CustomerID, SaleID;
    FirstAdapter firstAdapter;
    ContentInfo contentInfo;
    private WebView browser;
    private ProgressDialog mProgressDialog;
    private ProgressBar mPageLoadingProgressBar = null;
    private int mOffset = 0;
    private boolean pause = false;
    LinearLayout iv_finish;
    TextView tv_title, tv_shut;
    RecyclerView rv_list;
    SwipeRefreshLayout rf_refresh;
    JavaScriptInterface JSInterface;
    String newFileName, newFileDir;
    private Intent intent;
    private ComponentName component;
    private String webUrl;


    public FirstFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_first, container, false);
        browser = (WebView) view.findViewById(R.id.imk_web);
        init();
        initWeb();
        return view;
    }

    private void initWeb() {
        String appCachePath = getActivity().getDir("netCache", Context.MODE_PRIVATE).getAbsolutePath();//原生
        browser.getSettings().setAppCachePath(appCachePath);//原生
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setSupportZoom(true);
        browser.getSettings().setBuiltInZoomControls(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setAppCacheEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.getSettings().setPluginState(WebSettings.PluginState.ON);
        browser.getSettings().setAllowFileAccess(true);

        browser.getSettings().setDefaultTextEncodingName("UTF-8");
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebSettings webSettings = browser.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        browser.setWebViewClient(new MonitorWebClient());
        browser.setWebChromeClient(new AppCacheWebChromeClient());
        //加载JS交互
        JSInterface = new JavaScriptInterface(getActivity(), "");
        browser.addJavascriptInterface(JSInterface, "android");
        webUrl = "https://live.company.example/wb/test.html";
        browser.loadUrl(webUrl);
    }

    public void init() {//设置是否让web页面加载图片，不加载影响布局

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            browser.getSettings().setLoadsImagesAutomatically(true);

        } else {
            browser.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    private class MonitorWebClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Toast toast = Toast.makeText(getActivity(), "Oh no! " + description,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            try {
                browser.stopLoading();
            } catch (Exception e) {

            }
            try {
                browser.clearView();
            } catch (Exception e) {

            }
            if (browser.canGoBack()) {
                browser.goBack();
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String website) {
            Log.e(this.getClass().getSimpleName(), "website= " + website);
            String url = website;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            if (webUrl.equals(website)) {
                return false;
            } else if (!Uri.parse(webUrl).getHost().equals(Uri.parse(url).getHost())) {
                //站外链接在内容页面打开，不带JS交互
                startActivity(new Intent(getActivity(), ResultsActivity.class).putExtra("extra_string", url));
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }

        }
    }

    private class AppCacheWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

    }


    @Override
    public void onPause() {
        super.onPause();

        if (browser != null)
        {
            browser.pauseTimers();
            browser.onPause();
            pause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != browser && pause) {
            browser.resumeTimers();
            browser.onResume();
            pause = false;
        }
    }

    @Override
    public void onDestroy() {
        if (mPageLoadingProgressBar != null) {
            mPageLoadingProgressBar = null;
        }
        if (browser != null) {
            browser.destroy();
        }
        super.onDestroy();
    }
    public class JavaScriptInterface {

        Context mContext;

        JavaScriptInterface(Context c, String url) {
            mContext = c;
        }

        @JavascriptInterface
        public void get(String data){
            try {
                JSONObject demoJson = new JSONObject(data);
                String url = demoJson.getString("url");
                String title = demoJson.getString("title");
                String action = demoJson.getString("action");
                String cover = demoJson.getString("cover");
                 String type = demoJson.getString("type");
                component = new ComponentName(getActivity(), MyPlayService.class);
                Bundle extras = new Bundle();
                extras.putString("url", url);
                extras.putString("title", title);
                extras.putString("cover", cover);
                extras.putString("action", action);
                extras.putString("type", type);
                if (action.equals("play_music")){
                    Intent mIntent = new Intent("com.wyl.music.PLAY_ACTION");
                    mIntent.setComponent(component).putExtras(extras);
                    getActivity().startService(mIntent);
                }else if (action.equals("play_music")){
                    Intent mIntent = new Intent("com.wyl.music.PLAY_ACTION");
                    mIntent.setComponent(component).putExtras(extras);
                    getActivity().startService(mIntent);
                }
                if (action.equals("play_music")){
                    Intent mIntent = new Intent("com.wyl.music.PLAY_ACTION");
                    mIntent.setComponent(component).putExtras(extras);
                    getActivity().startService(mIntent);
                }
                if (action.equals("play_music")){
                    Intent mIntent = new Intent("com.wyl.music.PLAY_ACTION");
                    mIntent.setComponent(component).putExtras(extras);
                    getActivity().startService(mIntent);
                }
// url:歌曲链接
// title:歌曲标题
// action:play_music(播放音乐)
// cover:封面图
                Log.i("", url);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public String post() {
            return "100%";
        }
    }

}
