/*
 * Resolves an image Uri to a File on disk, falling back to a private copy in the cache directory
 * when no file path can be read.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 由相册或相机返回的 Uri 得到图片文件
 */
public class getFileByUri {
    /**
     * file:// 直接取路径; content:// 先查媒体库的路径, 查不到时把内容复制到缓存目录
     */
    public static File getFileByUris(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // A null cursor is allowed here: try-with-resources skips closing it, and the null check
        // sends the case on to the copy.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return new File(c.getString(0));
            }
        } catch (Exception ignored) {
        }
        File out = new File(context.getCacheDir(), "pick" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes. Any exception ends the copy,
            // and the file is returned with whatever was written so far.
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        } catch (Exception ignored) {
        }
        return out;
    }
}
