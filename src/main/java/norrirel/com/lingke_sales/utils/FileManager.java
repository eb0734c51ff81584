/*
 * Gives a path for a new photo; the file itself is not created.
 */
package norrirel.com.lingke_sales.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManager {

    /**
     * 拍照图片的保存文件
     */
    public static File getImgFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir(); // 外部存储不可用
        dir.mkdirs();
        // The name is IMG_, the current milliseconds and .jpg, so two calls in one millisecond get
        // the same path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
