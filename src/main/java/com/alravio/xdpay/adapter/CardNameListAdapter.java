/*
 * Shows each supported bank's name in a single-text row, reusing recycled rows through the tagged
 * ViewHolder so each bind only sets the text.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.PmsSupportBankInfo;

import java.util.List;

//支持的银行列表适配器
public class CardNameListAdapter extends BaseObjectListAdapter<PmsSupportBankInfo> {

	public CardNameListAdapter(Context context, List<PmsSupportBankInfo> list) {
		super(context, list);
	}

	static class ViewHolder {
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_single_text, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row text comes from getBankname of the item at this position, read straight from
		// list, so list must hold at least getCount entries.
		holder.nameView.setText(list.get(position).getBankname());
		return convertView;
	}

}
