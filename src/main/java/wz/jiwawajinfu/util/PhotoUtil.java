/*
 * Shrinks a picture before upload by decoding it at reduced resolution and re-encoding it as JPEG
 * at the given quality into destPath, whose path it returns.
 */
package wz.jiwawajinfu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具，上传前缩小选中的照片
 */
public class PhotoUtil {

    /**
     * 按采样率缩小图片并以JPEG保存
     * @param srcPath 原图路径
     * @param destPath 保存路径
     * @param quality 压缩质量
     * @param sampleSize 采样率
     * @return 保存路径
     */
    public static String getSmallBitmap1(String srcPath, String destPath, int quality, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize divides each dimension and is rounded down to a power of two; e.g. 4 turns
        // a 4000x3000 photo into 1000x750, one sixteenth of the pixels, and values of 1 or less
        // keep full size.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        File file = new File(destPath);
        // Creates missing parent folders so the output stream can be opened in a new folder.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The caller gets destPath even when an IOException was caught and only printed.
        return destPath;
    }
}
