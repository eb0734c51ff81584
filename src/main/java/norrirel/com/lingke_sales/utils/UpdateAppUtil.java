/*
 * Asks the server for the latest app version and, when it differs from the version string built
 * into this code, offers to download and install a new APK. The version request goes through
 * OkHttpUtils. Its success callback moves to the UI thread with runOnUiThread before it parses the
 * JSON and builds any dialog. Control then runs from the update dialog, to a download dialog with
 * a progress bar, to a system install intent. hideTip silences the network, parse and up-to-date
 * feedback, but the update offer and download errors still appear.
 */
package norrirel.com.lingke_sales.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import norrirel.com.lingke_sales.widget.ConfirmAppDialog;
import norrirel.com.lingke_sales.widget.DownloadAppDialog;
import norrirel.com.lingke_sales.widget.UpdateAppDialog;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppUtil
{
    /**
     * Returns before the request finishes, and all work happens in the callbacks below. activity
     * is used for every dialog and toast, for the cache directory and for starting the installer.
     */
    public static void checkUpdateApp(final Activity activity, final boolean hideTip)
    {

        // The API name and the android version type are already in this URL's query, so no
        // parameters are added here.
        String url = UrlUtils.update;

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // Network failure shows a toast only on a manual check; a silent check
                        // ends with no feedback.
                        if (!hideTip)
                        {
                            Toast.makeText(activity, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(final String response, int id)
                    {
                        // Dialogs and toasts below have to be created on the main thread, and
                        // runOnUiThread runs the block there (at once if the callback is already
                        // on it).
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // The expected shape is Success plus an ApiParamObj array
                                    // whose first entry holds VersionNum and VersionUrl. A missing
                                    // key, a wrong type or an empty array throws JSONException,
                                    // which the outer catch handles.
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean success = jsonObject.getBoolean("Success");
                                    if (success)
                                    {
                                        JSONArray jsonArray = jsonObject.getJSONArray("ApiParamObj");
                                        JSONObject object = jsonArray.getJSONObject(0);
                                        String versionStr = object.getString("VersionNum");
                                        // This is plain string equality, not an ordering: a server
                                        // value of 1.0.5 opens the update dialog, while exactly
                                        // 1.0.4 goes to the up-to-date branch.
                                        if (!versionStr.equals("1.0.4"))//版本不一致，更新
                                        {
                                            // Only the first button is wired here, and it starts
                                            // the download.
                                            final UpdateAppDialog updateAppDialog = new UpdateAppDialog(activity);
                                            updateAppDialog.getFirstButton().setOnClickListener(new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    // The offer is dismissed before the progress dialog
                                                    // is built, so the two dialogs are never on screen
                                                    // together.
                                                    updateAppDialog.dismiss();
                                                    final DownloadAppDialog appDialog = new DownloadAppDialog(activity);
                                                    try
                                                    {
                                                        // Read only after the click, from the same first
                                                        // array entry; if it throws, the catch below runs
                                                        // and the download dialog is never shown.
                                                        String url = object.getString("VersionUrl");

                                                        // Saves into the app's external cache directory as
                                                        // VersionNum plus .apk, for example 1.0.5.apk;
                                                        // FileCallBack passes the written file to
                                                        // onResponse.
                                                        OkHttpUtils
                                                                .get()
                                                                .url(url)
                                                                .build()
                                                                .execute(new FileCallBack(activity.getExternalCacheDir().getAbsolutePath(), versionStr +
                                                                        ".apk")
                                                                {

                                                                    @Override
                                                                    public void onError(Call call, Exception e, int id)
                                                                    {
                                                                        // Shown whatever hideTip is; dismissing the dialog
                                                                        // keeps a stalled progress bar from staying on
                                                                        // screen.
                                                                        Toast.makeText(activity, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                                                        appDialog.dismiss();
                                                                    }

                                                                    @Override
                                                                    public void onResponse(File response, int id)
                                                                    {
                                                                        appDialog.dismiss();
                                                                        // ACTION_INSTALL_PACKAGE with a file: Uri pointing
                                                                        // at the downloaded APK hands the install to the
                                                                        // system installer.
                                                                        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                                                                        intent.setData(Uri.parse("file:" + response.getAbsolutePath()));
                                                                        activity.startActivity(intent);
                                                                    }

                                                                    @Override
                                                                    public void inProgress(float progress, long total, int id)
                                                                    {
                                                                        // Keeps the base class's progress handling, then
                                                                        // forwards the reported progress value to the
                                                                        // dialog's bar.
                                                                        super.inProgress(progress, total, id);
                                                                        appDialog.setNumberProgress(progress);
                                                                    }
                                                                });
                                                        // Shown once the download has been queued; the error
                                                        // and success callbacks above are what close it.
                                                        appDialog.show();
                                                    } catch (Exception e)
                                                    {
                                                        // Any exception here leaves only a stack trace, and
                                                        // the user gets no message.
                                                        e.printStackTrace();
                                                    }

                                                }
                                            });
                                            // Not gated by hideTip, so even a silent check puts
                                            // the update offer in front of the user.
                                            updateAppDialog.show();
                                        } else//已是最新版本
                                        {
                                            // The up-to-date confirmation is only for manual
                                            // checks; its single button just closes it.
                                            if (!hideTip)
                                            {
                                                final ConfirmAppDialog dialog = new ConfirmAppDialog(activity);
                                                dialog.setTitle("当前已是最新版本");
                                                dialog.getFirstButton().setText("确定");
                                                dialog.getFirstButton().setOnClickListener(new View.OnClickListener()
                                                {
                                                    @Override
                                                    public void onClick(View v)
                                                    {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog.show();
                                            }
                                        }
                                    } else
                                    {
                                        // The server answered but reported Success as false.
                                        if (!hideTip)
                                        {
                                            Toast.makeText(activity, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                    // Malformed or unexpected JSON gets its own toast text,
                                    // separate from the network-failure message.
                                    if (!hideTip)
                                    {
                                        Toast.makeText(activity, "请求出错，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                    }
                });
    }


}
