package com.example.administrator.bstapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * Writes a copy of the photo at path, scaled down to at most 1280 px a side and compressed as
     * JPEG, beside it, and returns the copy's path. A file that is no image is kept as it is.
     */
    public static String setImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File source = new File(path);
        File copy = new File(source.getParent(), "s_" + source.getName());
        try (FileOutputStream out = new FileOutputStream(copy)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
        }
        return copy.getAbsolutePath();
    }
}
