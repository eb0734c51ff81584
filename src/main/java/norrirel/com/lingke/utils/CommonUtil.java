/*
 * Converts epoch milliseconds to a yyyy-MM-dd HH:mm:ss string.
 */
package norrirel.com.lingke.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

    /**
     * 毫秒转日期时间
     */
    public static String ms2Date(long ms) {
        // The result uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
