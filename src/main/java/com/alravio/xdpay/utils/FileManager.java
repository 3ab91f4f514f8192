/*
 * Builds directory paths for the app's files. The root is an app folder on external storage when
 * that storage is mounted, and under the internal files directory otherwise. Cache and image paths
 * nest below that root, and only getOrCreateImageDir touches the file system, creating the image
 * folder when it is missing.
 */
package com.alravio.xdpay.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManager
{
	public final static String appDirName = File.separator + "OrangePay" + File.separator;
	public static final String logDirName = File.separator + "UserLog" + File.separator;
	public final static String cacheDirName = File.separator + "Cache" + File.separator;
	public final static String imageDirName = File.separator + "Image" + File.separator;
	public final static String voiceDirName = File.separator + "Voice" + File.separator;

	public static String getExternalAppDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + appDirName;
	}

	public static String getAppDir(Context context)
	{
		// The mount state is checked on every call, so the root can switch between external and
		// internal storage if that state changes.
		if (isExternalStorageMounted())
			return getExternalAppDir();
		else
			return getInternalAppDir(context);
	}

	public static String getInternalAppDir(Context context)
	{
		File dir = context.getFilesDir();
		return dir.getAbsolutePath() + appDirName;
	}

	public static boolean isExternalStorageMounted()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getCacheDir(Context context)
	{
		return getAppDir(context) + cacheDirName;
	}

	public static String getImageDir(Context context)
	{
		// Image paths nest inside the cache path. Because each name carries separators on both
		// sides, joined paths contain doubled separators.
		return getCacheDir(context) + imageDirName;
	}

	public static File getOrCreateImageDir(Context context)
	{
		File imageDir = new File(getImageDir(context));
		if (!imageDir.exists())
			imageDir.mkdirs();
		return imageDir;
	}
}
