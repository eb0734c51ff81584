/*
 * Fills the internal and external cache directories with sparse files of set sizes, then checks
 * the size text DataCleanUtil reports before and after clearing both.
 */
package norrirel.com.lingke_sales.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DataCleanUtilTest {
    private static void write(File dir, String path, int bytes) throws Exception {
        File file = new File(dir, path);
        // Creates any subfolder first, so that nested files count toward the size too.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes a file of exactly that many bytes without writing them.
            out.setLength(bytes);
        }
    }

    @Test
    public void sizeCountsBothCachesAndClearingEmptiesThem() throws Exception {
        // External storage must be mounted, or getExternalCacheDir can give null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        // assertSame passes only if the method returns the literal 0K itself, not an equal string
        // computed from a size.
        assertSame("0K", DataCleanUtil.getTotalCacheSize(context));
        write(context.getCacheDir(), "a.bin", 3 * 1024);
        assertEquals("3KB", DataCleanUtil.getTotalCacheSize(context));
        write(context.getCacheDir(), "web/b.bin", 509 * 1024);
        write(context.getExternalCacheDir(), "img/c.bin", 2 * 1024 * 1024);
        // 3 KB + 509 KB makes 512 KB internal; adding 2 MB external gives 2,621,440 bytes, shown
        // as 2.5MB.
        assertEquals("2.5MB", DataCleanUtil.getTotalCacheSize(context));
        DataCleanUtil.clearAllCache(context);
        // Clearing removes the subfolders too, not only their files.
        assertEquals(0, context.getCacheDir().list().length);
        assertEquals(0, context.getExternalCacheDir().list().length);
        assertSame("0K", DataCleanUtil.getTotalCacheSize(context));
    }
}
