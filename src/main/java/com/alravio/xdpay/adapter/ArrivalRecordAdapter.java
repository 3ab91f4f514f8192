/*
 * Binds MyBillArrival records to list rows, each with a month heading that may be hidden, the
 * record's date and total, and one inflated sub-row for each detail entry. Rows are recycled
 * through a ViewHolder kept in the view tag, so every call resets visibility, text and sub-rows.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.MyBillArrival;
import com.alravio.xdpay.jsondto.MyBillArrivalDetail;
import com.alravio.xdpay.utils.FormatTools;

import java.util.List;

//到账记录列表适配器：每行是一天的到账合计，其下列出当天的各笔到账
public class ArrivalRecordAdapter extends BaseObjectListAdapter<MyBillArrival> {

	public ArrivalRecordAdapter(Context context, List<MyBillArrival> list) {
		super(context, list);
	}

	/**
	 * Swaps the list reference only; no change notification is sent from here.
	 */
	public void setList(List<MyBillArrival> records) {
		this.list = records;
	}

	/**
	 * Caches the four views of a row so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView monthView;
		TextView dateView;
		TextView amountSumView;
		LinearLayout subLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_arrival_record, null);
			holder = new ViewHolder();
			holder.monthView = (TextView) convertView.findViewById(R.id.tv_month);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.amountSumView = (TextView) convertView.findViewById(R.id.tv_amount_sum);
			holder.subLayout = (LinearLayout) convertView.findViewById(R.id.ll_bill_sub);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyBillArrival record = list.get(position);
		// The month heading is shown only on the first row of each month.
		String month = record.getMonth();
		// Example: months A, A, B on rows 0 to 2 show the heading on rows 0 and 2 and hide it on
		// row 1; a null month always shows it.
		boolean newMonth = position == 0 || month == null || !month.equals(list.get(position - 1).getMonth());
		holder.monthView.setVisibility(newMonth ? View.VISIBLE : View.GONE);
		holder.monthView.setText(month);
		holder.dateView.setText(record.getDate());
		// Amounts come in fen and are shown in yuan.
		holder.amountSumView.setText(FormatTools.fenToYuan(record.getAmountSum()) + "元");
		// Recycled rows still hold the previous record's sub-rows, so those are removed before the
		// new ones are added.
		holder.subLayout.removeAllViews();
		// A null detail list leaves the row with only the daily total.
		if (record.getBillSub() != null) {
			for (MyBillArrivalDetail detail : record.getBillSub()) {
				// Inflated against subLayout with attach false so its layout params apply; addView
				// then attaches it below.
				View subView = inflater.inflate(R.layout.list_item_arrival_record_sub, holder.subLayout, false);
				((TextView) subView.findViewById(R.id.tv_sub_date)).setText(detail.getDate());
				((TextView) subView.findViewById(R.id.tv_sub_amount)).setText(FormatTools.fenToYuan(detail.getAmountSum()) + "元");
				((TextView) subView.findViewById(R.id.tv_sub_fee)).setText("手续费：" + FormatTools.fenToYuan(detail.getFee()) + "元");
				holder.subLayout.addView(subView);
			}
		}
		return convertView;
	}

}
