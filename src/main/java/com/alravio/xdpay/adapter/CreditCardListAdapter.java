package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.PmsTransHistoryRecord;

import java.util.ArrayList;
import java.util.List;

//信用卡还款历史卡列表适配器
public class CreditCardListAdapter extends BaseObjectListAdapter<PmsTransHistoryRecord> {

	public CreditCardListAdapter(Context context) {
		super(context, null);
	}

	/**
	 * Keeps the caller's list, so records appended by addList also appear in it.
	 */
	public void setList(List<PmsTransHistoryRecord> records) {
		this.list = records;
	}

	public void addList(List<PmsTransHistoryRecord> records) {
		if (list == null) {
			list = new ArrayList<PmsTransHistoryRecord>();
		}
		if (records != null) {
			list.addAll(records);
		}
	}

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
		PmsTransHistoryRecord record = list.get(position);
		holder.bankNameView.setText(record.getBankname());
		holder.holderNameView.setText(record.getCardholdername());
		holder.cardNumberView.setText(record.getShortbankcardnumber());
		return convertView;
	}

}
