/*
 * Shows each utility payment unit's name in a single-text row, reusing recycled rows through the
 * tagged ViewHolder.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.UnitInfo;

import java.util.List;

//水煤电缴费单位列表适配器
public class ChooseUnitAdapter extends BaseObjectListAdapter<UnitInfo> {

	public ChooseUnitAdapter(Context context, List<UnitInfo> list) {
		super(context, list);
	}

	/**
	 * Replaces the list without refreshing the view, so callers call notifyDataSetChanged
	 * afterwards; a null list shows no rows through getCount.
	 */
	public void setUnits(List<UnitInfo> units) {
		this.list = units;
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
		holder.nameView.setText(list.get(position).getPayUnitName());
		return convertView;
	}

}
