/*
 * Shows POS terminal records, one row per item with its start-use date and serial number. The list
 * is supplied through setItems after construction. getView inflates the row layout only when no
 * recycled view is given, caching the two TextViews in a Holder set as the tag.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.MerchantsThePmsPosInfoResponseDTO;

import java.util.List;

public class PosListAdapter extends BaseAdapter {
	
	private List<MerchantsThePmsPosInfoResponseDTO> items;
	
	private Context context;

	
	public PosListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Set the items before the adapter is attached to a list view, because getCount and getView
	 * read them directly.
	 */
	public void setItems(List<MerchantsThePmsPosInfoResponseDTO> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// Evaluates to items.size() in every case; an empty list gives 0 rows.
		return items.size() != 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Only a fresh row is inflated and tagged. The tag read that follows then serves fresh and
		// recycled rows alike.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_mypos_child_listtemplate, null);
			holder = new Holder();
			holder.startDateView = (TextView) convertView.findViewById(R.id.view_pos_start_date);
			holder.serialNoView = (TextView) convertView.findViewById(R.id.view_pos_uec_serialno);
			convertView.setTag(holder);
			
		}
		holder = (Holder) convertView.getTag();
		// The list view passes positions from 0 to getCount() minus 1, so this lookup stays within
		// the list.
		MerchantsThePmsPosInfoResponseDTO info = items.get(position);
		holder.startDateView.setText(info.getStartusedate());
		holder.serialNoView.setText(info.getSerialno());
		return convertView;
	}
	
	static class Holder {
		TextView startDateView;
		TextView serialNoView;
	}

}
