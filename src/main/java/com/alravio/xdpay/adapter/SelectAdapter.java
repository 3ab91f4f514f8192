/*
 * Lists plain strings for a selection screen, one TextView row per string, using the list given at
 * construction. getItem returns the string itself, and rows are recycled through a Holder stored
 * as the view tag.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alravio.xdpay.R;

import java.util.List;

public class SelectAdapter extends BaseAdapter {

	private Context context ;
	
	private List<String> items ;
	
	
	public SelectAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Same value as items.size(); an empty list yields no rows.
		return items.size() != 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null ;
		// The holder is stored as the tag when a row is first inflated. It is then read back for
		// both new and reused rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_select_item_list, null);
			holder = new Holder();
			holder.textView = (TextView) convertView.findViewById(R.id.view_item);
			convertView.setTag(holder);
		}
		holder = (Holder) convertView.getTag();
		holder.textView.setText(items.get(position));
		return convertView;
	}
	
	static class Holder {
		TextView textView;
	}

}
