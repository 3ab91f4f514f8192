package com.alravio.xdpay.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.DRUiUtility;

/**
 * 自定义弹出窗口
 */
public class ShowPhotoPopup extends PopupWindow {

	View contentView;
	private ImageView photoView;
	private Activity activity;

	/**
	 * @param context   所在的Activity
	 * @param photoPath 要显示的图片路径
	 */
	public ShowPhotoPopup(Activity context, String photoPath) {
		// The photo is decoded and scaled during construction, so the constructor does file I/O on
		// the calling thread.
		super(context);
		activity = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.show_photo_popup_window, null);
		photoView = (ImageView) contentView.findViewById(R.id.photo);
		photoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				dismiss();
			}
		});
		//设置弹出窗体的View
		this.setContentView(contentView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		//设置弹出窗体的高
		this.setHeight(activity.getWindow().getAttributes().height);
		// Tapping the image dismisses the popup.
		photoView.setImageBitmap(loadScaledBitmap(photoPath));
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x66000000);
		this.setBackgroundDrawable(dw);
		//contentView添加OnTouchListener监听判断获取触屏位置如果在图片区域上方则销毁弹出框
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// An ACTION_UP above the top of photo_layout dismisses the popup. All touches are
				// consumed.
				int height = contentView.findViewById(R.id.photo_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				return true;
			}
		});

	}

	/**
	 * Decodes the file at a sample size derived from the image and the target size, then scales it
	 * to exactly 80% of the screen width and height, whatever the image's own aspect ratio.
	 */
	public Bitmap loadScaledBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the bounds, so no pixels are allocated.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(filePath, options);

		int sourceWidth = options.outWidth;
		int sourceHeight = options.outHeight;

		int screenWidth = DRUiUtility.getScreenWidth();
		int screenHeight = DRUiUtility.getScreenHeight();

		float screenRealRatio = 0.8f;

		// For example, a 1080x1920 screen gives a target of 864x1536.
		int targetWidth = (int) (screenWidth * screenRealRatio);
		int targetHeight = (int) (screenHeight * screenRealRatio);
		float widthShinkRate = 0.0f;
		float heightShinkRate = 0.0f;
		if (sourceWidth > targetWidth || sourceHeight > targetHeight) {
			// The rates compare the source image with the target size.
			widthShinkRate = (float) sourceWidth / (float) targetWidth;
			heightShinkRate = (float) sourceHeight / (float) targetHeight;
		}

		options.inJustDecodeBounds = false;

		// The larger rate is truncated to an integer sample size. If the rates stay 0, the
		// value 0 is treated as 1.
		options.inSampleSize = (int) Math.max(widthShinkRate, heightShinkRate);

		Bitmap decodedBitmap = BitmapFactory.decodeFile(filePath, options);

		// The bitmap returned is a new one sized to the target.
		return Bitmap.createScaledBitmap(decodedBitmap, targetWidth,
				targetHeight, true);
	}

}
