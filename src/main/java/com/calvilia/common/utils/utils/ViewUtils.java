/*
 * Draws a laid-out View into an ARGB_8888 Bitmap and writes Bitmaps to disk as PNG files.
 */
package com.calvilia.common.utils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewUtils {

    /**
     * 把已布局的 view 画到一张同样大小的 Bitmap 上
     */
    public static Bitmap viewConvertToBitmap(View view) {
        // A view with zero width or height makes createBitmap throw, so call this only after
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 以 PNG 保存到 dir/fileName，返回文件路径
     */
    public static String saveImage(Context context, Bitmap bitmap, String fileName, File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Write failures are only logged; the path is returned even if nothing was written.
        return file.getAbsolutePath();
    }
}
