/*
 * Reuses ChooseRecordAdapter's payee rows unchanged for repayment history; setData only forwards
 * to setRecords.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;

import com.alravio.xdpay.jsondto.RecordInfo;

import java.util.List;

//信用卡还款历史记录列表适配器：与选择历史收款人的列表相同
public class CreditCardPaymentsAdapter extends ChooseRecordAdapter {

	public CreditCardPaymentsAdapter(Context context, List<RecordInfo> list) {
		super(context, list);
	}

	public void setData(List<RecordInfo> records) {
		setRecords(records);
	}
}
