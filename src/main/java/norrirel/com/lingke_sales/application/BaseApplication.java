/*
 * Exposes the application object statically once onCreate has run; getInstance returns null before
 * that.
 */
package norrirel.com.lingke_sales.application;

import android.app.Application;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
