/*
 * Launches the camera to save a photo to an app file, then passes that file's URI, or a supplied
 * one, to a pending web file-chooser callback. toCamera must run before a camera-result call,
 * since only it sets the shared static fileUri.
 */
package norrirel.com.lingke_sales.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.widget.Toast;

import norrirel.com.lingke_sales.application.BaseApplication;

public class Helper {

    private static Uri fileUri;
    private static ValueCallback<Uri> mUploadMessage;
    private static ValueCallback<Uri[]> mUploadCallbackAboveL;

    private static Uri getOutputMediaFileUri() {
        //create a file to save
        return Uri.fromFile(FileManager.getImgFile(BaseApplication.getInstance().getApplicationContext()));
    }

    public static final int TYPE_CAMERA = 0x01;

    /**
     * mContext must be an Activity or the cast throws; calling again before the result arrives
     * replaces fileUri.
     */
    public static void toCamera(Context mContext) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        ((Activity) mContext).startActivityForResult(intent, TYPE_CAMERA);
    }

    public static void onActivityCallBack(Context mContext, boolean isCamera, Uri uri) {
        if (isCamera){
            uri = fileUri;
        }
        // The array callback takes priority, and each callback is nulled after one delivery so it
        // never fires twice.
        if (mUploadCallbackAboveL != null) {
            Uri[] results = new Uri[]{uri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        } else {
            Toast.makeText(mContext, "无法获取数据", Toast.LENGTH_LONG).show();
        }
    }


}
