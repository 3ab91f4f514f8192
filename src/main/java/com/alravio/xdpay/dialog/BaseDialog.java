/*
 * Builds an alert-style dialog from one layout, with an optional title and message header and up
 * to three text buttons. The static factories create a new instance. updateHeaderVisibility and
 * hasButtons then decide whether the header and the button bar appear at all. After that, each
 * title, message or button row is filled in, and any row whose input is null is hidden. A button
 * shows only when both its text and its listener are non-null. Clicks on all three buttons go to
 * onClick, which forwards them to the stored listener; the click itself never dismisses the
 * dialog.
 */
package com.alravio.xdpay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alravio.xdpay.R;

/**
 *@类说明   基础对话框
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

	/**
	 * Holds the dialog built by the latest createWithAllButtons call. onClick hands the instance
	 * that was clicked to every listener, not this field.
	 */
	private static BaseDialog sInstance;
	private Context mContext;
	private LinearLayout mHeaderLayout;
	private View mDividerView;
	private LinearLayout mBodyLayout;
	private LinearLayout mTitleLayout;
	private TextView mTitleView;
	private LinearLayout mMessageLayout;
	private TextView mMessageView;
	private LinearLayout mButtonLayout;
	private Button mPositiveButton;
	private Button mNegativeButton;
	private Button mNeutralButton;
	private DialogInterface.OnClickListener mPositiveListener;
	private DialogInterface.OnClickListener mNegativeListener;
	private DialogInterface.OnClickListener mNeutralListener;
	
	/**
	 * Order matters here. The content view must be set before initViews looks up child views, and
	 * bindListeners needs the buttons that initViews found. The dialog starts out cancelable by
	 * the back key and by a touch outside it.
	 */
	public BaseDialog(Context context) {
		super(context, R.style.styles_dialog);
		
		mContext = context;
		
		setContentView(R.layout.dialog_base);
		
		initViews();
		
		bindListeners();
		
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		
	}
	
	/**
	 * Passing null for the negative and neutral texts and listeners makes createWithAllButtons
	 * hide those two buttons.
	 */
	public static BaseDialog createWithPositive(Context context,CharSequence title, CharSequence message,
			CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
		return createWithAllButtons(context,title, message, positiveText,
				positiveListener, null, null, null, null);
	}

	/**
	 * The neutral text and listener are null, so only the positive and negative buttons can
	 * appear.
	 */
	public static BaseDialog createWithPositiveNegative(Context context,CharSequence title,
			CharSequence message, CharSequence positiveText,
			DialogInterface.OnClickListener positiveListener,
			CharSequence negativeText,
			DialogInterface.OnClickListener negativeListener) {
		return createWithAllButtons(context,title, message, positiveText,
				positiveListener, negativeText, negativeListener, null, null);
	}
	
	public static BaseDialog createWithAllButtons(Context context,
			CharSequence title, CharSequence message,
			CharSequence positiveText,
			DialogInterface.OnClickListener positiveListener,
			CharSequence negativeText,
			DialogInterface.OnClickListener negativeListener,
			CharSequence neutralText,
			DialogInterface.OnClickListener neutralListener) {
		sInstance = new BaseDialog(context);
		// The header shows if the title or the message is non-null; setTitle and setMessage then
		// hide whichever of the two is null. Example: a null title with the message "Confirm?"
		// gives a visible header that holds only the message row.
		if(sInstance.updateHeaderVisibility(title,message)){
			sInstance.setTitle(title);
			sInstance.setMessage(message);
		}
		
		// When no text and listener pair is complete, the bar is hidden and the per-button setters
		// are skipped. The buttons then keep the layout's own visibility inside the hidden bar.
		if(sInstance.hasButtons(positiveText,positiveListener,negativeText,negativeListener,neutralText,neutralListener)){
			sInstance.setPositiveButton(positiveText, positiveListener);
			sInstance.setNegativeButton(negativeText, negativeListener);
			sInstance.setNeutralButton(neutralText, neutralListener);
		}
		
		sInstance.setCancelable(true);
		sInstance.setCanceledOnTouchOutside(true);
		return sInstance;
	}
	
	private void initViews(){
		mBodyLayout = (LinearLayout)findViewById(R.id.dialog_body_layout);
		mHeaderLayout = (LinearLayout)findViewById(R.id.dialog_header_layout);
		mTitleLayout = (LinearLayout)findViewById(R.id.dialog_title_layout);
		mTitleView = (TextView)findViewById(R.id.dialog_title_view);
		mDividerView = (View)findViewById(R.id.dialog_divider_view);
		mMessageLayout = (LinearLayout)findViewById(R.id.dialog_msg_layout);
		mMessageView = (TextView)findViewById(R.id.dialog_msg_view);
		mButtonLayout = (LinearLayout)findViewById(R.id.dialog_buttons_layout);
		mPositiveButton = (Button)findViewById(R.id.dialog_positive_button);
		mNegativeButton = (Button)findViewById(R.id.dialog_negative_button);
		mNeutralButton = (Button)findViewById(R.id.dialog_neutral_button);
		
		// The body and the divider start visible; callers can hide the divider afterwards with
		// setDividerVisibility.
		mBodyLayout.setVisibility(View.VISIBLE);
		setDividerVisibility(View.VISIBLE);
	}
	
	private void bindListeners(){
		mPositiveButton.setOnClickListener(this);
		mNegativeButton.setOnClickListener(this);
		mNeutralButton.setOnClickListener(this);
	}
	
	public void setDividerVisibility(int visibility){
		mDividerView.setVisibility(visibility);
	}
	
	/**
	 * Overrides Dialog.setTitle so the text goes into the layout's title row instead of the window
	 * title; null hides that row.
	 */
	@Override
	public void setTitle(CharSequence title){
		if(title != null){
			mTitleLayout.setVisibility(View.VISIBLE);
			mTitleView.setText(title);
		}else{
			mTitleLayout.setVisibility(View.GONE);
		}
		
	}

	public void setMessage(CharSequence message){
		if(message != null){
			mMessageLayout.setVisibility(View.VISIBLE);
			mMessageView.setText(message);
		}else{
			mMessageLayout.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Needs both the text and the listener. If either is null, only this button is hidden and the
	 * bar is left as it is. Otherwise the bar is also made visible, so a button set after creation
	 * does not stay inside a hidden bar.
	 */
	public void setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener){
		if(positiveText == null || positiveListener == null){
			mPositiveButton.setVisibility(View.GONE);
		}else{
			mButtonLayout.setVisibility(View.VISIBLE);
			mPositiveButton.setVisibility(View.VISIBLE);
			mPositiveButton.setText(positiveText);
			mPositiveListener = positiveListener;
		}
	}
	
	/**
	 * Besides returning the answer, this shows or hides the whole button bar. It must therefore
	 * run before the per-button setters, none of which ever hide the bar.
	 */
	public boolean hasButtons(CharSequence positiveText,
			DialogInterface.OnClickListener positiveListener,
			CharSequence negativeText,
			DialogInterface.OnClickListener negativeListener,
			CharSequence neutralText,
			DialogInterface.OnClickListener neutralListener){
		boolean hasButtons = false;
		if((positiveText != null && positiveListener != null)||(negativeText !=null&&negativeListener != null)
				||(neutralText != null&&neutralListener != null)){
			mButtonLayout.setVisibility(View.VISIBLE);
			hasButtons = true;
		}else{
			mButtonLayout.setVisibility(View.GONE);
		}
		return hasButtons;
		
	}


	/**
	 * Returns true when at least one of the title or message is non-null, and sets the header's
	 * visibility to match; an empty string counts as present.
	 */
	public boolean updateHeaderVisibility(CharSequence title, CharSequence message) {
			boolean hasTitle = false;
			if(title == null && message == null){
				mHeaderLayout.setVisibility(View.GONE);
			}else{
				mHeaderLayout.setVisibility(View.VISIBLE);
				hasTitle = true;
			}
			return hasTitle;
	}
	
	public void setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener negativeListener){
		if(negativeText == null || negativeListener == null){
			mNegativeButton.setVisibility(View.GONE);
		}else{
			mButtonLayout.setVisibility(View.VISIBLE);
			mNegativeButton.setVisibility(View.VISIBLE);
			mNegativeButton.setText(negativeText);
			mNegativeListener = negativeListener;
		}
	}
	
	public void setNeutralButton(CharSequence neutralText, DialogInterface.OnClickListener neutralListener){
		if(neutralText == null || neutralListener == null){
			mNeutralButton.setVisibility(View.GONE);
		}else{
			mButtonLayout.setVisibility(View.VISIBLE);
			mNeutralButton.setVisibility(View.VISIBLE);
			mNeutralButton.setText(neutralText);
			mNeutralListener = neutralListener;
		}
	}

	@Override
	public void onClick(View v) {
		// All three buttons share this listener. The view id picks which stored listener runs, and
		// a null listener makes the click do nothing.
		switch(v.getId()){
		case R.id.dialog_positive_button:
			if(mPositiveListener != null){
				// The which argument passed on is 0 for positive, 1 for negative and 2 for
				// neutral.
				mPositiveListener.onClick(this,0);
			}
			break;
		case R.id.dialog_negative_button:
			if(mNegativeListener != null){
				mNegativeListener.onClick(this,1);
			}
			break;
		case R.id.dialog_neutral_button:
			if(mNeutralListener != null){
				mNeutralListener.onClick(this,2);
			}
			break;
		}
		
	}

	

}
