/*
 * Composite title bar that inflates its own layout and sends clicks on the left area, right text
 * and right image through one shared listener. A left click ends the activity given to
 * setActivity, or calls CloseActivity.close when setFinishAll(true) was set. A right-text click
 * opens a screen chosen by matching the text shown against string resources. Until setActivity is
 * called, left clicks do nothing.
 */
package com.alravio.xdpay.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.activity.BorrowDetailsActivity;
import com.alravio.xdpay.activity.BusinessHandleActivity;
import com.alravio.xdpay.activity.MyBillActivity1;
import com.alravio.xdpay.activity.RegisterActivity;
import com.alravio.xdpay.app.CloseActivity;

public class TopBarView extends LinearLayout {

	private LinearLayout leftLayout;

	public TextView title, leftText, rightText;

	public ImageView rightImage;

	Activity activity;

	boolean finishAll = false;

	/**
	 * Only the attribute-set constructor inflates the layout and looks up the child views; this
	 * one leaves those fields null.
	 */
	public TopBarView(Context context) {
		super(context);
	}

	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.layout_topbar_item, this, true);

		leftLayout = (LinearLayout) findViewById(R.id.topbarLeftLinearlayout);
		leftText = (TextView) findViewById(R.id.topbarLeftTv);
		title = (TextView) findViewById(R.id.titleText);
		rightText = (TextView) findViewById(R.id.topbarRightTv);
		rightImage = (ImageView) findViewById(R.id.topbarRightIv);

		// All three views share clickListener, which tells them apart by view id.
		leftLayout.setOnClickListener(clickListener);
		rightText.setOnClickListener(clickListener);
		rightImage.setOnClickListener(clickListener);
	}

	/**
	 * topbar点击事件监听
	 */
	private OnClickListener clickListener = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			// Nothing happens here while activity is still null.
			case R.id.topbarLeftLinearlayout:
				if (activity != null) {
					if (finishAll) {
						CloseActivity.close((Context) activity);
					} else {
						activity.finish();
					}
				}
				break;
			case R.id.topbarRightTv:

				// The shown text picks the target: if setRightText was given the exact pay_record
				// string, MyBillActivity1 opens. Text that matches none of the four strings starts
				// nothing.
				if (rightText.getText().toString().equals(getResources().getString(R.string.pay_record))) {
					Intent billintent = new Intent(activity, MyBillActivity1.class);
					activity.startActivity(billintent);

				} else if (rightText.getText().toString().equals(getResources().getString(R.string.requent_record))) {
					Intent intent = new Intent(activity, BorrowDetailsActivity.class);
					activity.startActivity(intent);

				} else if (rightText.getText().toString().equals(getResources().getString(R.string.business_progress))) {
					Intent intents = new Intent(activity, BusinessHandleActivity.class);
					activity.startActivity(intents);

				} else if (rightText.getText().toString().equals(getResources().getString(R.string.contact_service))) {
					Intent intents = new Intent(activity, RegisterActivity.class);
					activity.startActivity(intents);

				}
				break;
			// rightImage has no case of its own, so its clicks end here and do nothing.
			default:
				break;
			}
		}
	};

	/**
	 * 添加一个Activity用于跳转
	 * 
	 * @param act
	 */
	public void setActivity(Activity act) {
		activity = act;
		// Binding an activity also shows the left area, since that area's default click acts on
		// this activity.
		setLeftVisible(true);
	}

	/**
	 * 左布局点击时是否finish全部Activity
	 * 
	 * @param isFinishAll
	 */
	public void setFinishAll(boolean isFinishAll) {
		finishAll = isFinishAll;
	}

	/**
	 * topbar左布局点击事件
	 * 
	 * @param l
	 */
	public void setLeftClick(OnClickListener l) {
		// This replaces the shared listener, so the default finish behaviour no longer runs for
		// the left area.
		leftLayout.setOnClickListener(l);
	}

	/**
	 * 控制topbar左侧按钮是否可见
	 * 
	 * @param isVisible
	 */
	public void setLeftVisible(boolean isVisible) {
		if (isVisible) {
			leftLayout.setVisibility(View.VISIBLE);
		} else {
			// GONE also frees the space the left area took in the bar.
			leftLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右侧按钮文字
	 * 
	 * @param text
	 */
	public void setRightText(String text) {
		rightText.setText(text);
	}

	/**
	 * topbar右侧按钮点击事件
	 * 
	 * @param l
	 */
	public void setRightTvClick(OnClickListener l) {
		// This replaces the text-based navigation for the right text.
		rightText.setOnClickListener(l);
	}

	/**
	 * 右侧图标是否可见
	 * 
	 * @param bl
	 */
	public void setRightVisible(Boolean bl) {
		if (bl) {
			rightImage.setVisibility(View.VISIBLE);
		} else {
			rightImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 标题
	 * 
	 * @param text
	 */
	public void setTitle(String text) {
		title.setText(text);
	}

}
