package com.alravio.xdpay.widget;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 拍照预览：在 SurfaceView 上显示摄像头画面，可对焦、切换前后摄像头和拍照。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * onStatusChanged reports whether a focus succeeded; onPhotoCaptured gets the JPEG bytes, or
	 * null when no camera could be opened.
	 */
	public interface OnCameraStatusListener {
		void onStatusChanged(boolean on);

		void onPhotoCaptured(byte[] jpegData);
	}

	/**
	 * The facing of the camera in use: CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT.
	 */
	public int cameraId = CameraInfo.CAMERA_FACING_BACK;

	private Camera camera;

	private OnCameraStatusListener listener;

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setOnCameraStatusListener(OnCameraStatusListener listener) {
		this.listener = listener;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	public void autoFocus() {
		if (camera != null) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					if (listener != null) {
						listener.onStatusChanged(success);
					}
				}
			});
		}
	}

	public void switchCamera() {
		cameraId = cameraId == CameraInfo.CAMERA_FACING_BACK ? CameraInfo.CAMERA_FACING_FRONT
				: CameraInfo.CAMERA_FACING_BACK;
		releaseCamera();
		openCamera();
	}

	public void takePicture() {
		if (camera == null) {
			if (listener != null) {
				listener.onPhotoCaptured(null);
			}
			return;
		}
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				camera.stopPreview();
				if (listener != null) {
					listener.onPhotoCaptured(data);
				}
			}
		});
	}

	// Opens the first camera with the wanted facing and starts the preview in portrait.
	private void openCamera() {
		CameraInfo info = new CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == cameraId) {
				try {
					camera = Camera.open(i);
				} catch (RuntimeException e) {
					// The camera is in use or not allowed: the preview stays empty.
					e.printStackTrace();
				}
			}
		}
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(getHolder());
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.setDisplayOrientation(90);
		camera.startPreview();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

}
