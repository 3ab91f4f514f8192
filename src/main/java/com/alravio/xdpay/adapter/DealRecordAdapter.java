/*
 * Shows deal records as a mix of daily summary rows, with a date and a total, and single trade
 * rows with trade type, payment type, time, amount and status. Each item picks its layout from
 * getIsRoot, and reporting two view types keeps ListView from handing a row of one layout to an
 * item of the other.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.MyBillDealRecordInfo;
import com.alravio.xdpay.utils.FormatTools;

import java.util.List;

//交易记录列表适配器：isRoot 为 1 的是按日汇总行，其余是单笔交易
public class DealRecordAdapter extends BaseObjectListAdapter<MyBillDealRecordInfo> {

	public DealRecordAdapter(Context context, List<MyBillDealRecordInfo> list) {
		super(context, list);
	}

	/**
	 * Replaces the list without refreshing the view, so callers call notifyDataSetChanged
	 * afterwards.
	 */
	public void setList(List<MyBillDealRecordInfo> records) {
		this.list = records;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only a getIsRoot of exactly 1 gives type 0, the summary layout; 0, 2 or any other value
		// gives type 1. Both values must stay below getViewTypeCount.
		return list.get(position).getIsRoot() == 1 ? 0 : 1;
	}

	static class ViewHolder {
		TextView dateView;
		TextView amountSumView;
		TextView tradeTypeView;
		TextView paymentTypeView;
		TextView timeView;
		TextView amountView;
		TextView statusView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		MyBillDealRecordInfo info = list.get(position);
		boolean isRoot = info.getIsRoot() == 1;
		if (convertView == null) {
			holder = new ViewHolder();
			if (isRoot) {
				convertView = inflater.inflate(R.layout.list_item_deal_record_root, null);
				holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
				holder.amountSumView = (TextView) convertView.findViewById(R.id.tv_amount_sum);
			} else {
				convertView = inflater.inflate(R.layout.list_item_deal_record, null);
				holder.tradeTypeView = (TextView) convertView.findViewById(R.id.tv_trade_type);
				holder.paymentTypeView = (TextView) convertView.findViewById(R.id.tv_payment_type);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
				holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			}
			convertView.setTag(holder);
		} else {
			// A reused holder has only its own layout's views set and the other layout's fields
			// null; the matching view type means the branch below uses the set ones.
			holder = (ViewHolder) convertView.getTag();
		}
		// Amounts come in fen and are shown in yuan.
		if (isRoot) {
			holder.dateView.setText(info.getDate());
			holder.amountSumView.setText("合计：" + FormatTools.fenToYuan(info.getAmountSum()) + "元");
		} else {
			holder.tradeTypeView.setText(info.getTradeType());
			holder.paymentTypeView.setText(info.getPaymengType());
			holder.timeView.setText(info.getTime());
			holder.amountView.setText(FormatTools.fenToYuan(info.getAmount()) + "元");
			holder.statusView.setText(info.getStatus());
		}
		return convertView;
	}

}
