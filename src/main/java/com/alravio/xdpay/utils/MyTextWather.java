/*
 * A text watcher that enables the button only while every given view holds text other than
 * whitespace; register it on each of those views so any edit re-checks them all.
 */
package com.alravio.xdpay.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

public class MyTextWather implements TextWatcher
{

	private TextView [] views;
	private Button button;
	
	public MyTextWather(Button button, TextView...views)
	{
		this.views = views;
		this.button = button;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	
		
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		boolean flag = true;
		// Once one view is blank the flag stays false; with no views at all the button is enabled.
		for(int i=0; i<views.length; i++){
			if(flag && !android.text.TextUtils.isEmpty(views[i].getText().toString().trim())){
				continue;
			}
			flag = false;
		}
		button.setEnabled(flag);
	}

}
