/*
 * A popup that fills the screen width over a translucent background and holds confirm and cancel
 * buttons. Cancel dismisses it; confirm runs the caller's listener, which must dismiss it if
 * needed. Releasing a touch above the pop_layout area also dismisses it.
 */
package com.alravio.xdpay.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alravio.xdpay.R;

/**
 * 自定义弹出窗口
 */
public class SelectPopupWindow extends PopupWindow {
    
	private Button confirmButton;
	private Button cancelButton;
	View contentView; 
	/**
	 * The height comes from the activity window's layout attributes at construction time.
	 */
	public SelectPopupWindow(Activity context, View.OnClickListener clickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.select_popup_window, null);
		confirmButton = (Button) contentView.findViewById(R.id.confirm_button);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				dismiss();
			}
		});
		//设置按钮监听
		confirmButton.setOnClickListener(clickListener);
		//设置SelectPupWindow的View
		this.setContentView(contentView);
		//设置SelectPupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		//设置SelectPupWindow弹出窗体的高
		this.setHeight(context.getWindow().getAttributes().height);
		//设置SelectPupWindow弹出窗体可点击
		this.setFocusable(true);
		//设置SelectPupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x66000000);
		this.setBackgroundDrawable(dw);
		//contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Compares the release point with the top of pop_layout in contentView
				// coordinates: with a top of 600, releasing at y=400 dismisses and releasing at
				// y=700 does not.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Returning true consumes every touch on contentView.
				return true;
			}
		});

	}

}
