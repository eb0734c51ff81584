/*
 * Runs a camera screen that takes a photo, sends it as Base64 JSON to a remote
 * image-classification service, then looks up a knowledge entry by the returned name and shows its
 * picture and a confidence dialog. The camera is opened in onCreate and attached to the preview
 * surface through the SurfaceHolder callbacks. It is released in onStop or surfaceDestroyed and
 * reopened in onResume. A shutter tap goes from autofocus to takePicture, then to postData and
 * requestPic. A progress spinner created in postData is closed through scheduleDismiss on every
 * ending path. Three overlays switch visibility: the live camera view, the result picture and the
 * low-confidence notice.
 */
package norrirel.com.lingke_sales.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import model.CarDataInfo;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the click listener and the surface callback, so the preview surface's lifecycle
 * decides when the camera display is attached or released.
 */
public class ShowPicActivity extends BaseActivity implements View.OnClickListener,SurfaceHolder.Callback{
    SurfaceView camera_sf;
    ImageView mThumbnail;
    private Button btn_takepic;

    /**
     * Set to null whenever the camera is released, which is why several paths check for null
     * before restarting the preview.
     */
    private Camera mCamera;
    private SurfaceHolder mHolder;

    RelativeLayout rl_show_open;
    RelativeLayout rl_show_pic;
    LinearLayout ll_show_nopic;

    Button btn_goON,btn_backIndex,btn_goON1,btn_backIndex1;
    private String name;
    /**
     * Confidence read from the classification reply and multiplied by 100 for display, so 0.8734
     * is shown as "87.34".
     */
    private double score;
    /**
     * Created in postData and cleared to null by scheduleDismiss, so the null check there stops a
     * second dismiss on an already closed spinner.
     */
    private KProgressHUD hud;
    /**
     * Token read from shared preferences in initData and appended to the classification URL; it is
     * null if nothing was stored.
     */
    String taken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        camera_sf = (SurfaceView) findViewById(R.id.camera_sf);
        btn_takepic = (Button) findViewById(R.id.btn_takepic);
        mThumbnail = (ImageView) findViewById(R.id.iv_Thumbnail);

        // 所有展示界面
        rl_show_open = (RelativeLayout) findViewById(R.id.rl_show_open);
        rl_show_pic = (RelativeLayout) findViewById(R.id.rl_show_pic);
        ll_show_nopic = (LinearLayout) findViewById(R.id.ll_show_nopic);

        btn_goON = (Button) findViewById(R.id.btn_goON);
        btn_backIndex = (Button) findViewById(R.id.btn_backIndex);
        btn_goON1 = (Button) findViewById(R.id.btn_goON1);
        btn_backIndex1 = (Button) findViewById(R.id.btn_backIndex1);

        //设置透明度
        btn_takepic.getBackground().setAlpha(70);
        btn_goON.getBackground().setAlpha(50);
        btn_backIndex.getBackground().setAlpha(50);
        btn_goON1.getBackground().setAlpha(70);
        btn_backIndex1.getBackground().setAlpha(70);

        btn_takepic.setOnClickListener(this);
        btn_goON.setOnClickListener(this);
        btn_goON1.setOnClickListener(this);
        btn_backIndex.setOnClickListener(this);
        btn_backIndex1.setOnClickListener(this);
        camera_sf.setOnClickListener(this);
        mHolder = camera_sf.getHolder();
        mHolder.addCallback(this);   //添加回调

        // The camera is opened and previewing before the surface exists; surfaceCreated later
        // attaches the display to it.
        mCamera = getCustomCamera();
        mCamera.startPreview();             //开启预览
    }

    @Override
    protected void initData() {
        // The default is null, so a missing preference leaves the token null.
        taken = SPUtils.getString(UIUtils.getContext(), "taken", null);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the preview only once the surface is ready, because setPreviewDisplay needs a
        // valid holder.
        previceCamera(mCamera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Preview is stopped before re-attaching because the surface size or format has changed.
        mCamera.stopPreview();
        previceCamera(mCamera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //如果相机已经打开，则关闭它
        if (mCamera != null) {
            // The frame callback is cleared before release so that no callbacks reach a released
            // camera; nulling the field lets onResume reopen it.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.camera_sf:
                if (mCamera != null) {
                    // Tap-to-focus with no callback; the result of focusing is ignored.
                    mCamera.autoFocus(null);
                }
                break;
            case R.id.btn_takepic:
                startTakephoto();
                break;
            case R.id.btn_backIndex:
                finish();
                break;
            // Button on the low-confidence overlay: hides the overlay, restores the shutter and
            // restarts the preview, which stopped when takePicture ran.
            case R.id.btn_goON1:
                ll_show_nopic.setVisibility(View.GONE);
                btn_takepic.setVisibility(View.VISIBLE);
                mCamera.startPreview();
                break;
            case R.id.btn_backIndex1:
                finish();
                break;
            // Leaves the result view and returns to the live camera view.
            case R.id.btn_goON:
                rl_show_open.setVisibility(View.VISIBLE);
                rl_show_pic.setVisibility(View.GONE);
                mCamera.startPreview();
                break;
            default:
                break;
        }
    }

    private void startTakephoto() {
        Camera.Parameters parameters = mCamera.getParameters();

        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setPictureSize(1024, 720);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // The photo is taken only if autofocus reports success; on failure a toast is shown and
        // the preview keeps running.
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    mCamera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {

                            BitmapFactory.Options opts = new BitmapFactory.Options();
                           // A null Bitmap means the JPEG bytes could not be decoded; the preview
                           // is then restarted by hand because takePicture stopped it.
                           Bitmap  bm = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                            if (bm != null ){
                                //压缩图片到需要的格式
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                // Re-encoded as PNG, for which Android ignores the quality value
                                // of 50 because the format is lossless.
                                bm.compress(Bitmap.CompressFormat.PNG, 50, bos);
                                byte[] bb = bos.toByteArray();
                                String image = Base64.encodeToString(bb , Base64.DEFAULT);
                                postData(image);
                            } else {
                                UIUtils.showToastSafe("识别失败，请重试!");
                                mCamera.startPreview();
                            }
                        }
                    });
                } else {
                    UIUtils.showToastSafe("识别失败，请重试!");
                }
            }
        });
    }
    //关闭提示动画
    private Handler handler = new Handler();
    /**
     * Posts with zero delay, so the spinner is dismissed through the main-thread queue no matter
     * which callback reaches this.
     */
    private void scheduleDismiss() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hud != null) {
                    hud.dismiss();
                    hud = null;
                }

            }
        }, 0);
    }

    //获取到拍摄图片   然后 进行解析
    private void postData(String data) {
        // Indeterminate spinner that stays up through both network calls until scheduleDismiss
        // runs.
        hud = KProgressHUD.create(ShowPicActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).show();

        // The request body is a JSON object with top_num set to "1" and the Base64 image; only the
        // first entry of the reply's results is read.
        Map<String,String> map = new HashMap<>();
        map.put("top_num","1");
        map.put("image",data);
        Gson gson=new Gson();
        String jsonStr = gson.toJson(map);
        System.out.print(jsonStr);
        Log.i("",jsonStr);

        OkHttpUtils
                .postString()
                .url("https://aip.baidubce.com/rpc/2.0/ai_custom/v1/classification/gqcqimage?access_token="+taken)
                .content(new Gson().toJson(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToastSafe("识别失败，请重试!");
                        if (mCamera != null) mCamera.startPreview();
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // The reply is handled on the UI thread because it changes view visibility
                        // and shows dialogs.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Expects results to be a JSON array whose first element has
                                    // name and score. A missing key or an empty array throws
                                    // JSONException, which is caught below.
                                    String results = new JSONObject(response).getString("results");
                                    String nameData = new JSONArray(results).get(0).toString();

                                    JSONObject object = new JSONObject(nameData);
                                    name = object.getString("name");
                                    score = object.getDouble("score");
                                    DecimalFormat df = new DecimalFormat("#.00");
                                    // A score of exactly 0 is treated like a failed recognition.
                                    if (name != null && score != 0) {
                                        // Scores under 50 percent show the no-knowledge overlay:
                                        // 0.42 gives 42, so the overlay appears. For 0.8734, the
                                        // format "#.00" produces "87.34", which is passed on.
                                        if (score*100<50){
                                            ll_show_nopic.setVisibility(View.VISIBLE);
                                            btn_takepic.setVisibility(View.GONE);
                                            showNoDialog();
                                            scheduleDismiss();
                                        }else {
                                            // The spinner stays visible here; requestPic dismisses
                                            // it when the lookup ends.
                                            requestPic(name, df.format(score * 100));
                                        }
                                    } else {
                                        UIUtils.showToastSafe("识别失败，请重试!");
                                        if (mCamera != null) mCamera.startPreview();
                                        scheduleDismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    UIUtils.showToastSafe("识别失败，请重试!");
                                    if (mCamera != null) mCamera.startPreview();
                                    scheduleDismiss();
                                }
                            }
                        });
                    }
                });
    }

    //根据名字查询 图片的地址
    private void requestPic(String name, final String score) {
        // GET lookup of the knowledge entry whose code is the recognized name, with the name sent
        // both in the URL and as a parameter.
        OkHttpUtils
                .get()
                .url("http://lgt.example/api/CommonApi?API=Sonny_GetKnowledge&KnowledgeCode=" + name)
                .addParams("KnowledgeCode",name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToastSafe("识别错误，请重试!");
                        if (mCamera != null) mCamera.startPreview();
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsed with fastjson; only the first item of getApiParamObj
                                // supplies the image URL and the knowledge name.
                                CarDataInfo carDataInfo = JSON.parseObject(response, CarDataInfo.class);
                                if (carDataInfo != null && carDataInfo.getApiParamObj() != null && !carDataInfo.getApiParamObj().isEmpty()) {
                                    rl_show_open.setVisibility(View.GONE);
                                    rl_show_pic.setVisibility(View.VISIBLE);
                                    // Switches from the camera view to the result overlay and
                                    // loads the entry's picture into the thumbnail with Glide.
                                    Glide.with(UIUtils.getContext()).load(carDataInfo.getApiParamObj().get(0).getShowUrl()).into(mThumbnail);
                                    showDialog(carDataInfo.getApiParamObj().get(0).getKnowledgeName(), score);
                                    scheduleDismiss();
                                } else {
                                    UIUtils.showToastSafe("识别错误，请重试!");
                                    if (mCamera != null) mCamera.startPreview();
                                    scheduleDismiss();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Shows the percent string and the knowledge name. Its button does nothing, so the preview
     * stays stopped until btn_goON is pressed.
     */
    private void showDialog(String message,String score) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(ShowPicActivity.this);
        normalDialog.setTitle("棋拍知识");
        normalDialog.setMessage("这有"+score+"%可能是"+message);
        normalDialog.setPositiveButton("我知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * Unlike showDialog, its button restarts the preview, while the overlay stays shown with its
     * own buttons.
     */
    private void showNoDialog(){
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(ShowPicActivity.this);
        normalDialog.setTitle("棋拍知识");
        normalDialog.setMessage("暂无此车型对应知识");
        normalDialog.setPositiveButton("我知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCamera.startPreview();
                    }
                });
        normalDialog.show();
    }

    public static final String FILE_PATH = "filePath";


    //  将 照片存储到本地
    private void dealWithCameraData(byte[] data) {
        // Names the file from the current time in milliseconds under a fixed directory. On any
        // write error the stack trace is printed and the activity stays open; on success the
        // activity finishes.
        String tempStr = "/sdcard/ldm/";
        String fileName = tempStr +
                System.currentTimeMillis() + ".jpg";            //根据系统当前时间组成存储的照片名称
        File jpgFile = new File(fileName);
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            fos.write(data);
            fos.close();

            finish();                     //关闭当前视图

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取摄像头实例对象
     */
    private Camera getCustomCamera() {
        // Opens the camera lazily and returns the existing instance if one is already open.
        if (mCamera == null) {
            mCamera = Camera.open();
        }
        return mCamera;
    }

    /**
     * 预览相机
     */
    private void previceCamera(Camera camera, SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            // Rotates the preview 90 degrees for portrait display. If setPreviewDisplay throws
            // IOException, it is only logged and the preview is not started.
            camera.setDisplayOrientation(90);                //视图进行旋转的角度
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reopens only after onStop released the camera. It attaches at once if a holder exists,
        // otherwise surfaceCreated will attach it.
        if (mCamera == null) {
            mCamera = getCustomCamera();
            if (mHolder != null) {
                previceCamera(mCamera, mHolder);       //传入一个holder
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Releases the camera whenever the activity is no longer visible and sets the field to
        // null so onResume knows to reopen it.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
