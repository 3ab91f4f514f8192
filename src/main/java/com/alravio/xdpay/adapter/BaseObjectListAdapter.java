package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a List of T: subclasses write only getView, using context, list and inflater.
 */
public abstract class BaseObjectListAdapter<T> extends BaseAdapter {

	protected Context context ;
	
	protected List<T> list ;
	
	protected LayoutInflater inflater ;

	public BaseObjectListAdapter(Context context, List<T> list) {
		super();
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before its data arrives.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
