/*
 * Shows a camera preview, takes one photo, saves it as a JPEG in the app's image directory,
 * registers it with the media store and returns a file path to the caller. onCreate binds the
 * preview, sets photoDirectory from FileManager and registers this activity as the preview's
 * status listener. A tap on the preview focuses, and the take-photo button calls takePicture and
 * then disables itself. The preview answers through onPhotoCaptured, which decodes the JPEG bytes
 * at reduced size, rotates them for the active camera and saves them through saveBitmap and
 * saveImage. It then finishes with RESULT_OK and a "path" extra; a null capture finishes without
 * setting a result.
 */
package com.alravio.xdpay.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.hardware.Camera.CameraInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.utils.FileManager;
import com.alravio.xdpay.utils.ImageUtil;
import com.alravio.xdpay.widget.CameraPreview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends BaseActivity implements CameraPreview.OnCameraStatusListener
{

    @InjectView(R.id.id_takephoto_preview)
    CameraPreview mCameraPreview;
    /**
     * Static, so it is shared by all instances and set again in each onCreate; saveBitmap passes
     * it to saveImage as the target directory.
     */
    public static String photoDirectory;

    public static final Uri imageContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;


    private boolean photoTaken = false;

    private final MediaPlayer.OnCompletionListener completionListener = new RewindOnCompletionListener(this);

    /**
     * Writes source, or a bitmap decoded from jpegData when source is null, to directory plus
     * displayName, then inserts a media-store row for that path. Returns null when opening or
     * writing the file throws. When createNewFile returns false, nothing is written, but the row
     * is still inserted.
     */
    private Uri saveImage(ContentResolver resolver, String title, long date, String directory, String displayName, Bitmap source, byte[] jpegData)
    {

        // No separator is added here, so directory has to end with one for the DATA column to
        // match the file that File(directory, displayName) creates below.
        String path = directory + displayName;
        Uri uri = null;
        FileOutputStream fout = null;

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Subsampling and RGB_565, which uses 2 bytes per pixel against 4 for ARGB_8888, keep
            // the decoded bitmap small.
            options.inSampleSize = 6;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[32 * 1024];
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (null == source && null != jpegData)
            { // Load bitmap if not loaded
                source = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);// 更进一步的减少了图片大小
            }

            // 反转图片
            source = ImageUtil.rotateBitmapByOrientation(source, mCameraPreview.cameraId == CameraInfo.CAMERA_FACING_BACK);

            // Create the new file
            File dir = new File(directory);
            if (!dir.exists())
            {
                // mkdirs also creates any missing parent directories.
                dir.mkdirs();
            }
            File file = new File(directory, displayName);
            boolean success = file.createNewFile();
            if (success)
            {
                fout = new FileOutputStream(file);

                if (source != null)
                {
                    // Compresses at JPEG quality 100 into the file, then recycles the bitmap, so
                    // source cannot be drawn or compressed again after this point.
                    source.compress(CompressFormat.JPEG, 100, fout);
                    source.recycle();
                }
            }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return uri;
        } catch (IOException e)
        {
            e.printStackTrace();
            return uri;
        } finally
        {
            // Runs on success and on failure, so the stream is closed either way; errors from
            // close are ignored.
            if (fout != null)
            {
                try
                {
                    fout.close();
                } catch (Throwable t)
                {
                }
            }
        }

        // Add to the media database
        ContentValues values = new ContentValues(7);
        values.put(Images.Media.TITLE, title);
        values.put(Images.Media.DISPLAY_NAME, displayName);
        values.put(Images.Media.DATE_TAKEN, date);
        values.put(Images.Media.MIME_TYPE, "image/jpeg");
        values.put(Images.Media.DATA, path);
        uri = resolver.insert(imageContentUri, values);

        return uri;
    }

    /**
     * Names the file after the current local time in the pattern yyyy-MM-dd kk.mm.ss plus ".jpg",
     * where kk is the hour from 1 to 24. The same string serves as title and display name, and
     * jpegData is null, so saveImage uses the given bitmap.
     */
    private Uri saveBitmap(Bitmap bitmap)
    {
        long currentTime = System.currentTimeMillis();
        String createdDate = DateFormat.format("yyyy-MM-dd kk.mm.ss", currentTime).toString();
        String fileName = createdDate + ".jpg";

        return saveImage(getContentResolver(), fileName, currentTime, photoDirectory, fileName, bitmap, null);
    }


    @OnClick(R.id.id_takephoto_preview)
    public void onPreviewClicked()
    {
        mCameraPreview.autoFocus();
    }

    @Override
    public void onStatusChanged(boolean on)
    {
        if (on)
        {
            photoTaken = true;
        }
    }

    @Override
    public void onPhotoCaptured(byte[] data)
    {
        if (data == null)
        {
            finish();
        } else
        {
            Log.e("onCameraStopped", "==onCameraStopped==");
            // Stays null if decoding or saving throws, because the exception is dropped; the
            // caller then receives RESULT_OK with a null "path".
            String path = null;
            try
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;// 容易内存回收的一个策略，容易回收
                options.inInputShareable = true;// 图片是否可以开辟新的内存去存
                options.inTempStorage = new byte[100 * 1024];// 开辟100kb的内存
                options.inPreferredConfig = Bitmap.Config.RGB_565;// 设置像素解析方式，以节省内存
                options.inSampleSize = 6;

                // 旋转bitmap
                Bitmap bitmap = ImageUtil.rotateBitmapByOrientation(BitmapFactory.decodeByteArray(data, 0, data.length, options), mCameraPreview.cameraId == CameraInfo.CAMERA_FACING_BACK);
                // The content URI from saveBitmap goes to ImageUtil.getRealPathFromUri, and its
                // result is what the caller receives.
                path = ImageUtil.getRealPathFromUri(saveBitmap(bitmap), this);
                if (bitmap != null)
                {
                    bitmap.recycle();
                }
            } catch (Exception e)
            {
            }

            // Reuses the starting Intent as the result, so its original extras return along with
            // "path".
            Intent intent = getIntent();
            intent.putExtra("path", path);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.id_takephoto_back)
    public void onBackClicked(View v)
    {
        finish();
    }

    @OnClick(R.id.id_takephoto_change)
    public void onChangeCameraClicked(View v)
    {
        mCameraPreview.switchCamera();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.inject(this);
        // 将activity暂存于实例中
        InitApplication.getInstance().addActivity(this);
        photoDirectory = FileManager.getImageDir(this);
        mCameraPreview.setOnCameraStatusListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }


    @OnClick(R.id.id_takephoto_transparent_block)
    public void onTakePhotoClicked(View v)
    {
        mCameraPreview.takePicture();
        // Nothing in this class enables the button again; each capture result ends in finish.
        v.setEnabled(false);
    }

    /**
     * Seeks the player back to the start when playback completes, so the next start plays from the
     * beginning.
     */
    private static class RewindOnCompletionListener
            implements MediaPlayer.OnCompletionListener
    {
        final CameraActivity activity;

        RewindOnCompletionListener(CameraActivity target)
        {
            activity  = target;
        }

        @Override
        public void onCompletion(MediaPlayer mp)
        {
            mp.seekTo(0);
        }
    }

}
