/*
 * Shows a full-screen tutorial page with a title, a subtitle, a description and three images
 * picked by a numeric style, and closes on the first touch. The constructor inflates the layout,
 * binds the views, fills in the content and sizes the container, in that order. The later steps
 * depend on the fields that bindViews sets.
 */
package com.alravio.xdpay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.DRUiUtility;

/**
 *@类说明   教程对话框
 */
public class TutorialsDialog extends Dialog {
	private Context mContext;
	
	private LinearLayout mContainerLayout;
	
	private TextView mTitleView;
	private TextView mSubtitleView;
	private TextView mDescriptionView;
	
	private ImageView mImageOne;
	private ImageView mImageTwo;
	private ImageView mImageThree;
	
	private ScrollView mScrollView;
	
	/**
	 * tutorialStyle selects the content. Values 1, 2 and 3 are handled; any other value leaves the
	 * texts and images as the layout defines them.
	 */
	public TutorialsDialog(Context context,int tutorialStyle) {
		super(context, R.style.styles_dialog_fullscreen);
		mContext = context;
		setContentView(R.layout.dialog_tutorials);
		bindViews();
		setupContent(tutorialStyle);
		setupLayout();
	}

	private void setupLayout() {
		// Stretches the container to the screen width and height that DRUiUtility reports, so the
		// content covers the whole display.
		ViewGroup.LayoutParams layoutParams = mContainerLayout.getLayoutParams();
		layoutParams.width = DRUiUtility.getScreenWidth();
		layoutParams.height = DRUiUtility.getScreenHeight();
		mContainerLayout.setLayoutParams(layoutParams);
		
		//点击任意部位关闭对话框
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This runs on the first touch event of any kind, usually the finger going down,
				// so even an attempt to scroll closes the dialog. Returning true consumes the
				// event, so the ScrollView never scrolls.
				TutorialsDialog.this.dismiss();
				return true;
			}
		});
		
	}

	private void setupContent(int tutorialStyle) {
		// Each case loads three strings from resources and three drawables; all three cases use
		// the same third image.
		switch(tutorialStyle){
		case 1:
			mTitleView.setText(mContext.getResources().getString(R.string.tutorials_title_one));
			mSubtitleView.setText(mContext.getResources().getString(R.string.tutorials_sub_title_one));
			mDescriptionView.setText(mContext.getResources().getString(R.string.tutorials_desc_one));
			mImageOne.setImageResource(R.drawable.tutorial_one_a);
			mImageTwo.setImageResource(R.drawable.tutorial_one_b);
			mImageThree.setImageResource(R.drawable.tutorial_two_c);
			break;
		case 2:
			mTitleView.setText(mContext.getResources().getString(R.string.tutorials_title_two));
			mSubtitleView.setText(mContext.getResources().getString(R.string.tutorials_sub_title_two));
			mDescriptionView.setText(mContext.getResources().getString(R.string.tutorials_desc_two));
			mImageOne.setImageResource(R.drawable.tutorial_two_a);
			mImageTwo.setImageResource(R.drawable.tutorial_two_b);
			mImageThree.setImageResource(R.drawable.tutorial_two_c);
			break;
		case 3:
			mTitleView.setText(mContext.getResources().getString(R.string.tutorials_title_three));
			mSubtitleView.setText(mContext.getResources().getString(R.string.tutorials_sub_title_three));
			mDescriptionView.setText(mContext.getResources().getString(R.string.tutorials_desc_three));
			mImageOne.setImageResource(R.drawable.tutorial_three_a);
			mImageTwo.setImageResource(R.drawable.tutorial_three_b);
			mImageThree.setImageResource(R.drawable.tutorial_two_c);
			break;
		}
		
	}

	/**
	 * Must run before setupContent and setupLayout, which both use these fields.
	 */
	private void bindViews() {
		mContainerLayout = (LinearLayout)findViewById(R.id.dialog_tuto_container_layout);
		mTitleView = (TextView)findViewById(R.id.dialog_tuto_title);
		mSubtitleView = (TextView)findViewById(R.id.dialog_tuto_sub_title);
		mDescriptionView = (TextView)findViewById(R.id.dialog_tuto_description);
		
		mImageOne = (ImageView)findViewById(R.id.dialog_tuto_iv_01);
		mImageTwo = (ImageView)findViewById(R.id.dialog_tuto_iv_02);
		mImageThree = (ImageView)findViewById(R.id.dialog_tuto_iv_03);
		
		mScrollView = (ScrollView)findViewById(R.id.dialog_tutorials_scr_view);
		
	}

}
