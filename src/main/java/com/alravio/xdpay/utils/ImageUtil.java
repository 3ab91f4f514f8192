/*
 * Helpers that prepare photos: read an image file's EXIF rotation, rotate a bitmap, re-encode it
 * under a kilobyte budget, and resolve a gallery Uri to a file path. loadScaledBitmap chains them:
 * a subsampled decode, a shrink to 100 KB, then a turn by the file's EXIF angle.
 */
package com.alravio.xdpay.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * Maps the EXIF orientation tag to degrees of clockwise rotation; flipped or transposed
     * orientations, a missing tag and a read failure all give 0.
     */
    public static int getExifRotation(String imgPath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bm) {
        Bitmap newbm = null;
        if (null == bm) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        newbm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        return newbm;
    }

    /**
     * Encodes the bitmap as PNG when format is "png" in any case, otherwise as JPEG. It re-encodes
     * while the size in whole kilobytes is above size, lowering quality by 10 after each pass,
     * then decodes the final bytes into a new bitmap. Any exception gives null.
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int size, String format) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            if (format.equalsIgnoreCase("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            // Integer division rounds down, so 103,423 bytes counts as 100 KB and passes a size of
            // 100, while 103,424 bytes counts as 101 and does not.
            while (baos.toByteArray().length / 1024 > size) {
                baos.reset();
                if (format.equalsIgnoreCase("png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                quality -= 10;
            }
            return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        } catch (Exception e) {
        }
        return null;
    }

    public static Bitmap rotateBitmapByOrientation(Bitmap bitmap, boolean isReverse) {
        Matrix matrix = null;
        int orientation = 0;
        // Only landscape bitmaps are turned, by 90 degrees or by -90 when isReverse; square and
        // portrait ones come back as the same instance.
        if (bitmap.getHeight() < bitmap.getWidth()) {
            orientation = 90;
            if (isReverse) {
                orientation = -90;
            }
        }
        if (orientation != 0) {
            matrix = new Matrix();
            matrix.postRotate(orientation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            return bitmap;
        }
    }

    public static Bitmap loadScaledBitmap(String path, float width, float height, String format) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, and the
        // flag must be cleared before the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        int ratioWidth = 1;
        int ratioHeight = 1;
        // The longer side sets the sample size. A 4000x3000 file with width 800 gives 4000/800 =
        // 5, and a 3000x4000 file with height 800 also gives 5; an image within bounds keeps 1.
        if (opts.outWidth >= opts.outHeight && opts.outWidth > width) {
            ratioWidth = (int) (opts.outWidth / width);
        } else if (opts.outWidth < opts.outHeight && opts.outHeight > height) {
            ratioHeight = (int) (opts.outHeight / height);
        }
        opts.inSampleSize = ratioWidth > ratioHeight ? ratioWidth : ratioHeight;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        bitmap = ImageUtil.compressBitmapToSize(bitmap, 100, format);
        return ImageUtil.rotateBitmap(ImageUtil.getExifRotation(path), bitmap);
    }

    public static String getRealPathFromUri(Uri uri, Activity context) {
        String imgPath;
        imgPath = uri.getPath();
        // Paths under /external are treated as MediaStore image Uris and resolved to the file path
        // in the DATA column of the first row; any other Uri path is returned unchanged.
        if (imgPath.startsWith("/external")) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = context.managedQuery(uri, proj, null, null, null);
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            imgPath = actualimagecursor.getString(actual_image_column_index);
        }
        return imgPath;
    }
}
