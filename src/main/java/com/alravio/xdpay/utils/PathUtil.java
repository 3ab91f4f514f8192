/*
 * Fixed paths on external storage for the app folder, the camera folder and a log file inside the
 * app folder.
 */
package com.alravio.xdpay.utils;

import android.os.Environment;

public class PathUtil {
	public static final String appDir= Environment.getExternalStorageDirectory().getPath()+"/"+"OrangePay"+"/";

	public static final String cameraDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
	public static String logDir=appDir+"log/";
	public static String logFile=logDir+"log.txt";
	

}
