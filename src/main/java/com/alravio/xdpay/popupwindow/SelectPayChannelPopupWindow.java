/*
 * Builds a full-width popup that lists payment channels in a grid. The constructor inflates its
 * layout, binds the ChannelConfig list through SelectPayChannelAdapter, and routes item clicks to
 * the caller's listener. That listener receives the clicked position, so it must index into the
 * same list to learn which channel was picked. The window is as tall as its content, is drawn on
 * white, and uses the AnimationPreview style; dismissing it after a pick is left to the listener.
 */
package com.alravio.xdpay.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.SelectPayChannelAdapter;
import com.alravio.xdpay.jsondto.ChannelConfig;

import java.util.List;

/**
 * 选择支付渠道弹出窗口：三列的渠道格子，点击交给调用者的监听
 */
public class SelectPayChannelPopupWindow extends PopupWindow {

	private GridView gridView;
	View contentView;

	public SelectPayChannelPopupWindow(Activity context, List<ChannelConfig> channels, AdapterView.OnItemClickListener itemClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_select_pay_channel, null);
		gridView = (GridView) contentView.findViewById(R.id.gv_pay_channel);
		gridView.setAdapter(new SelectPayChannelAdapter(context, channels));
		gridView.setOnItemClickListener(itemClickListener);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable with a background, so a touch outside or the back key dismisses it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		this.setAnimationStyle(R.style.AnimationPreview);
	}

}
