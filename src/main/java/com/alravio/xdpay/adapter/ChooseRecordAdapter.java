package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.RecordInfo;

import java.util.List;

//选择历史收款人列表适配器
public class ChooseRecordAdapter extends BaseObjectListAdapter<RecordInfo> {

	public ChooseRecordAdapter(Context context, List<RecordInfo> list) {
		super(context, list);
	}

	public void setRecords(List<RecordInfo> records) {
		this.list = records;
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
		RecordInfo record = list.get(position);
		holder.bankNameView.setText(record.getBankname());
		holder.holderNameView.setText(record.getCardholdername());
		holder.cardNumberView.setText(record.getBankcardnumber());
		return convertView;
	}

}
