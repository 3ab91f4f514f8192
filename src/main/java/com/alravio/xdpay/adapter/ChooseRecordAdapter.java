/*
 * Shows past payees as rows of bank, cardholder and full card number through CardRowAdapter;
 * setRecords swaps the list without refreshing, so callers refresh afterwards.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;

import com.alravio.xdpay.jsondto.RecordInfo;

import java.util.List;

//选择历史收款人列表适配器
public class ChooseRecordAdapter extends CardRowAdapter<RecordInfo> {

	public ChooseRecordAdapter(Context context, List<RecordInfo> list) {
		super(context, list);
	}

	public void setRecords(List<RecordInfo> records) {
		this.list = records;
	}

	@Override
	protected String[] rowOf(RecordInfo record) {
		return new String[] { record.getBankname(), record.getCardholdername(), record.getBankcardnumber() };
	}

}
