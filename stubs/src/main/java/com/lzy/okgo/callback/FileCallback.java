// Stand-in for OkGo's FileCallback: saves the body into a folder under the URL's last path segment
// (default folder: the app's external Download dir), posting downloadProgress to the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class FileCallback extends Callback<File> {
    private final File mFolder;

    public FileCallback() {
        this(OkGo.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
    }

    public FileCallback(File folder) {
        mFolder = folder;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        List<String> segments = response.request().url().pathSegments();
        // The file is named only from the URL's last path segment, or "download" when that is
        // empty; OkGo first looks for a name in the Content-Disposition header.
        String name = segments.get(segments.size() - 1);
        mFolder.mkdirs();
        File file = new File(mFolder, name.isEmpty() ? "download" : name);
        long total = response.body().contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                final Progress progress = new Progress();
                progress.currentSize = current;
                progress.totalSize = total;
                OkGo.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(progress);
                    }
                });
            }
        }
        return file;
    }
}
