// Replacement of OkGo 2.x's FileCallback (not served by any registry): saves the response body to
// <external storage>/download/<last segment of the url> and reports downloadProgress on the main
// thread (at most every 200 ms, and once with progress 1.0f at the end).
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;

    public FileCallback() {
        destFileDir = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
    }

    @Override
    public File convertResponse(Response response) throws Exception {
        // In this stub the file name comes only from the url's last path segment; the library
        // first looks at the Content-Disposition header.
        List<String> segments = response.request().url().pathSegments();
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if (name.isEmpty()) {
            name = "nofilename";
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        long lastReported = 0;
        long lastTime = System.currentTimeMillis();
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.currentTimeMillis();
                if (now - lastTime >= 200 && current != total) {
                    report(current, total, (current - lastReported) * 1000 / Math.max(1, now - lastTime));
                    lastReported = current;
                    lastTime = now;
                }
            }
        }
        long now = System.currentTimeMillis();
        report(current, current, (current - lastReported) * 1000 / Math.max(1, now - lastTime));
        return file;
    }

    private void report(final long current, final long total, final long speed) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                float progress = current == total ? 1.0f : total > 0 ? current * 1.0f / total : 0f;
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
