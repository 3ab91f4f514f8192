/*
 * Draws a three-column card row for any item type: getView asks the subclass's rowOf for the texts
 * and puts them, in order, into the bank, holder and card-number views of a new or recycled row.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravio.xdpay.R;

import java.util.List;

/**
 * 银行卡列表的一行：银行、持卡人、卡号
 */
public abstract class CardRowAdapter<T> extends BaseObjectListAdapter<T> {

	public CardRowAdapter(Context context, List<T> list) {
		super(context, list);
	}

	/** 一行显示的银行、持卡人、卡号 */
	protected abstract String[] rowOf(T item);

	static class ViewHolder {
		TextView bankNameView;
		TextView holderNameView;
		TextView cardNumberView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_card_record, null);
			holder = new ViewHolder();
			holder.bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.holderNameView = (TextView) convertView.findViewById(R.id.tv_holder_name);
			holder.cardNumberView = (TextView) convertView.findViewById(R.id.tv_card_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// rowOf must return at least three entries in bank, holder, number order, since indexes 0
		// to 2 are read without checks.
		String[] row = rowOf(list.get(position));
		holder.bankNameView.setText(row[0]);
		holder.holderNameView.setText(row[1]);
		holder.cardNumberView.setText(row[2]);
		return convertView;
	}
}
