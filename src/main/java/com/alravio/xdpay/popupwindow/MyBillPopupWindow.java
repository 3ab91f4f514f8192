/*
 * Builds a full-width popup holding a grid of bill filter options. The constructor inflates the
 * layout, binds the given strings through SelectMyBillAdapter, and passes item clicks straight to
 * the caller's listener. The caller therefore decides what a pick means and must dismiss the
 * window itself if it should close. The window is as tall as its content and is drawn on white.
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
import com.alravio.xdpay.adapter.SelectMyBillAdapter;

import java.util.List;

/**
 * 我的账单筛选弹出窗口：三列的选项格子，点击交给调用者的监听
 */
public class MyBillPopupWindow extends PopupWindow {

	private GridView gridView;
	View contentView;

	public MyBillPopupWindow(Activity context, List<String> items, AdapterView.OnItemClickListener itemClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_my_bill, null);
		gridView = (GridView) contentView.findViewById(R.id.gv_bill_select);
		gridView.setAdapter(new SelectMyBillAdapter(context, items));
		gridView.setOnItemClickListener(itemClickListener);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable with a background, so a touch outside or the back key dismisses it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xffffffff));
	}

}
