package com.calvilia.filechooser;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtils {

    /**
     * 交给其它应用的文件 Uri：7.0 起用清单中声明的 FileProvider（authority 为 包名 + ".fileprovider"）
     *
     * @param type 文件的 MIME 类型
     */
    public static Uri getUri(Context context, String type, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 this returns a content Uri. The authority must match the provider
            // declared in the manifest.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
