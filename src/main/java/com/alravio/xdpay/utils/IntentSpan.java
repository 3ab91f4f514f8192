/*
 * A clickable text span that passes each click on its text to the given listener and draws that
 * text underlined on top of the default link styling.
 */
package com.alravio.xdpay.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class IntentSpan extends ClickableSpan {   
	  
    private final View.OnClickListener listener;   
  
    public IntentSpan(View.OnClickListener listener) {   
        this.listener = listener;   
    }   
  
    @Override   
    public void onClick(View widget) {   
        listener.onClick(widget);
    }   
  
    @Override   
    public void updateDrawState(TextPaint ds) {   
        super.updateDrawState(ds);   
        ds.setUnderlineText(true);   
    }   
  
}
