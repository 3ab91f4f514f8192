/*
 * Shows each cashier's real name and login name in one row, reusing recycled rows through the
 * tagged ViewHolder.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.Cashier;

import java.util.List;

//收银员列表适配器
public class MyCashierAdapter extends BaseObjectListAdapter<Cashier> {

	public MyCashierAdapter(Context context, List<Cashier> list) {
		super(context, list);
	}

	/**
	 * Replaces the list without refreshing the view, so callers call notifyDataSetChanged
	 * afterwards; a null list gives zero rows through getCount.
	 */
	public void setData(List<Cashier> cashiers) {
		this.list = cashiers;
	}

	static class ViewHolder {
		TextView trueNameView;
		TextView loginNameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_cashier, null);
			holder = new ViewHolder();
			holder.trueNameView = (TextView) convertView.findViewById(R.id.tv_cashier_name);
			holder.loginNameView = (TextView) convertView.findViewById(R.id.tv_cashier_login_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are reset on every bind so a recycled row never keeps a previous cashier's
		// names.
		Cashier cashier = list.get(position);
		holder.trueNameView.setText(cashier.getTrueName());
		holder.loginNameView.setText(cashier.getLoginName());
		return convertView;
	}

}
