/*
 * Turns part of a TextView's text into a link-colored clickable range that calls the given
 * listener.
 */
package com.alravio.xdpay.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import com.alravio.xdpay.R;

public class TextUtils {
	public static void setClickableSpan(TextView textView, int start, int end, View.OnClickListener listener){
		// The text is trimmed before the spans are set, so start and end index the trimmed text
		// and leading spaces shift them.
		String content = textView.getText().toString().trim();
		SpannableString string = new SpannableString(content);   
		string.setSpan(new IntentSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		//可点击文字的颜色
		ForegroundColorSpan span = new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.link_color));
		
		string.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(string);
		// Without LinkMovementMethod the TextView does not pass touches on to the clickable span.
		textView.setMovementMethod(LinkMovementMethod.getInstance());		
	}
}
