/*
 * Helpers that use the application object as their context, so they work without an activity but
 * fail if called before the application's onCreate. runInMainThread runs a task immediately when
 * already on the main thread and posts it there otherwise. showToastSafe relies on it, so toasts
 * can be shown from any thread.
 */
package norrirel.com.lingke_sales.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import norrirel.com.lingke_sales.application.BaseApplication;

public class UIUtils {

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void showToastSafe(final String text) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void startActivity(Intent intent) {
        // An application context has no task of its own, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public static Drawable getDrawable(int id) {
        return getContext().getResources().getDrawable(id);
    }
}
