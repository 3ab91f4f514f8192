/*
 * Shows cards from credit card repayment history as rows of bank, cardholder and short card
 * number. It starts with no list, so it shows zero rows until setList or addList supplies records,
 * and callers refresh the view after either call.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;

import com.alravio.xdpay.jsondto.PmsTransHistoryRecord;

import java.util.ArrayList;
import java.util.List;

//信用卡还款历史卡列表适配器
public class CreditCardListAdapter extends CardRowAdapter<PmsTransHistoryRecord> {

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

	@Override
	protected String[] rowOf(PmsTransHistoryRecord record) {
		return new String[] { record.getBankname(), record.getCardholdername(), record.getShortbankcardnumber() };
	}

}
