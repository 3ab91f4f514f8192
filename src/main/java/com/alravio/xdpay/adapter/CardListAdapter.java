package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.PmsMerchantBindingcardInfo;

import java.util.ArrayList;
import java.util.List;

//绑定的结算卡列表适配器
public class CardListAdapter extends BaseObjectListAdapter<PmsMerchantBindingcardInfo> {

	public CardListAdapter(Context context) {
		super(context, null);
	}

	/**
	 * Keeps the caller's list, so cards appended by addCards also appear in it.
	 */
	public void setCards(List<PmsMerchantBindingcardInfo> cards) {
		this.list = cards;
	}

	public void addCards(List<PmsMerchantBindingcardInfo> cards) {
		if (list == null) {
			list = new ArrayList<PmsMerchantBindingcardInfo>();
		}
		if (cards != null) {
			list.addAll(cards);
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
		PmsMerchantBindingcardInfo info = list.get(position);
		holder.bankNameView.setText(info.getHeadquartersbank());
		holder.holderNameView.setText(info.getSettlementname());
		holder.cardNumberView.setText(info.getShortbankcardnumber());
		return convertView;
	}

}
