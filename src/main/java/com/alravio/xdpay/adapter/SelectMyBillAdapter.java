/*
 * Renders bill choice strings in cells whose width is one third of the screen width. Each cell
 * keeps its natural content height, and rows are reused through a ViewHolder tag.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.LPhone;

import java.util.List;

public class SelectMyBillAdapter extends  BaseObjectListAdapter<String> {

	public SelectMyBillAdapter(Context context, List<String> list) {
		super(context, list);
	}
	public static class ViewHolder{
		TextView textView ;
		LinearLayout layout ;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
		if(convertView == null ){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_billselectoe_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.content) ;
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_select_bill);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(this.list.get(position));
		// Measuring with 0, 0 (unspecified specs) gives the cell its natural content height, which
		// is kept while the width is forced.
		holder.layout.measure(0, 0);
		int width = LPhone.getScreenWidth(context) ;
		// Integer division of the screen width: a 1080-pixel screen gives cells 360 pixels wide,
		// with the height taken from the measure above.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/3, holder.layout.getMeasuredHeight()) ;
		holder.layout.setLayoutParams(params);
		return convertView;
	}
	
}
