/*
 * Remembers the given service and looks up the notification manager from it; init must run before
 * anything reads these fields, which stay null until then.
 */
package norrirel.com.lingke_sales.application;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

/**
 * 播放服务的通知栏
 */
public class NotifierNew {
    private static Service playService;
    private static NotificationManager notificationManager;

    public static void init(Service service) {
        playService = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
