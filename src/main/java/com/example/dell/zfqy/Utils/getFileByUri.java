package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri that the album or the camera hands back into a File that can be uploaded.
 */
public class getFileByUri {

    public static File getFileByUris(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).isFile()) {
                return new File(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // No path behind the Uri (a FileProvider or a MediaStore entry): copy its bytes to the cache.
        File copy = new File(context.getCacheDir(), "upload" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
