/*
 * Shows bound settlement cards as rows of bank, account name and short card number. It starts with
 * no list, so it shows zero rows until setCards or addCards supplies data, and callers refresh the
 * view after either call.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;

import com.alravio.xdpay.jsondto.PmsMerchantBindingcardInfo;

import java.util.ArrayList;
import java.util.List;

//绑定的结算卡列表适配器
public class CardListAdapter extends CardRowAdapter<PmsMerchantBindingcardInfo> {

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

	@Override
	protected String[] rowOf(PmsMerchantBindingcardInfo info) {
		return new String[] { info.getHeadquartersbank(), info.getSettlementname(), info.getShortbankcardnumber() };
	}

}
