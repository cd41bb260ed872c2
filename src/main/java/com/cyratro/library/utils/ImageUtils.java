/*
 * Bitmap helpers that read the EXIF rotation of a file, decode it with a power-of-two sample size,
 * and rotate a bitmap by a degree value like the ones getBitmapDegree returns.
 */
package com.cyratro.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片处理工具
 */
public class ImageUtils {

    /**
     * 读取图片EXIF中的旋转角度
     */
    public static int getBitmapDegree(String path) {
        try {
            // Only the three plain rotation tags map to degrees; any other orientation, including
            // flipped ones, and read errors give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 按目标宽高采样读取图片
     */
    public static Bitmap getScaleBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles inSampleSize while both halved sides, divided by it, still reach the request.
        // For 4000x3000 asked at 1000x1000, 2000 and 1500 pass at 1, then 1500/2=750 fails, so the
        // sample is 2 and the decode is about 2000x1500.
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the same instance. The source is recycled only when a new
        // bitmap was made, so callers must not use the passed bitmap after a real rotation.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
