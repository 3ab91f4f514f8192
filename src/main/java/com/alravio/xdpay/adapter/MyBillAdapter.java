/*
 * Backs an expandable list of bills grouped by month. Each group is a map holding its label under
 * "month" and its bills under "list", and each bill is a map read for "tradeName", "tradeTime" and
 * "payAmount". Child counts and lookups all go through children, so a group without "list" has no
 * children. Group views keep every group expanded by asking the listener to expand any group drawn
 * collapsed.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alravio.xdpay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的账单（按月分组）适配器：每组的 "list" 下是该月的账单
public class MyBillAdapter extends BaseExpandableListAdapter {

	public interface OnExpendingInter {
		void expandGroup2(int groupPosition);
	}

	private Context context;

	private List<HashMap<String, Object>> groups;

	private OnExpendingInter expendingInter;

	public MyBillAdapter(Context context, OnExpendingInter expendingInter) {
		super();
		this.context = context;
		this.expendingInter = expendingInter;
	}

	/**
	 * Keeps the caller's list, so groups appended by addData also appear in it.
	 */
	public void setData(List<HashMap<String, Object>> groups) {
		this.groups = groups;
	}

	/**
	 * Appends after the current groups, creating a list if none is set, and ignores null input.
	 * Neither setter refreshes the view, so callers call notifyDataSetChanged after them.
	 */
	public void addData(List<HashMap<String, Object>> moreGroups) {
		if (groups == null) {
			groups = new ArrayList<HashMap<String, Object>>();
		}
		if (moreGroups != null) {
			groups.addAll(moreGroups);
		}
	}

	/**
	 * The value under "list" is cast unchecked, so it must be a List of maps or absent; absent
	 * gives null, which getChildrenCount treats as no children.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> children(int groupPosition) {
		return (List<Map<String, Object>>) groups.get(groupPosition).get("list");
	}

	// Missing values show as empty text.
	private static String text(Map<String, Object> map, String key) {
		Object value = map.get(key);
		// Non-string values go through String.valueOf, so a payAmount stored as the Double 12.5
		// shows as 12.5.
		return value != null ? String.valueOf(value) : "";
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<Map<String, Object>> children = children(groupPosition);
		return children != null ? children.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, matching hasStableIds returning false: after setData or addData
		// the same id can name a different group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class GroupHolder {
		TextView monthView;
	}

	static class ChildHolder {
		TextView tradeNameView;
		TextView tradeTimeView;
		TextView payAmountView;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_my_bill_group, null);
			holder = new GroupHolder();
			holder.monthView = (TextView) convertView.findViewById(R.id.tv_month);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.monthView.setText(text(groups.get(groupPosition), "month"));
		// Groups stay open: a collapsed one is expanded again once this layout pass is over.
		if (!isExpanded) {
			// groupPosition is final so the posted Runnable can use it; the listener receives it
			// later on the UI thread, when parent's posted work runs.
			parent.post(new Runnable() {
				@Override
				public void run() {
					expendingInter.expandGroup2(groupPosition);
				}
			});
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_my_bill_child, null);
			holder = new ChildHolder();
			holder.tradeNameView = (TextView) convertView.findViewById(R.id.tv_trade_name);
			holder.tradeTimeView = (TextView) convertView.findViewById(R.id.tv_trade_time);
			holder.payAmountView = (TextView) convertView.findViewById(R.id.tv_pay_amount);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// Children are looked up through the same "list" value that getChildrenCount counted, so
		// childPosition stays within its size.
		Map<String, Object> bill = children(groupPosition).get(childPosition);
		holder.tradeNameView.setText(text(bill, "tradeName"));
		holder.tradeTimeView.setText(text(bill, "tradeTime"));
		holder.payAmountView.setText(text(bill, "payAmount"));
		return convertView;
	}

}
