/*
 * Lists provinces and shows the cities of one selected province inside that province's own row.
 * Tapping a province marks its position, clears the shown cities and asks the listener for that
 * province's cities, which setCities then supplies. getView rebuilds every row's city views from
 * cities, so only the selected row shows any, and only once cities is set.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.ProvinceInfo;

import java.util.List;

//省份列表适配器：点击省份后，其城市列在该省份下方
public class ChooseProvinceAdapter extends BaseObjectListAdapter<ProvinceInfo> {

	public interface onCityListener {
		void onProvinceClicked(String provinceId, int position);

		void onCityClicked(int position);
	}

	/**
	 * The cities of the province at selectedPosition; null until setCities delivers them.
	 */
	private List<ProvinceInfo> cities;

	/**
	 * -1 means no province is selected, so no row shows cities.
	 */
	private int selectedPosition = -1;

	private onCityListener cityListener;

	public ChooseProvinceAdapter(Context context, List<ProvinceInfo> list) {
		super(context, list);
	}

	public void setProvinces(List<ProvinceInfo> provinces) {
		this.list = provinces;
	}

	public void setCities(List<ProvinceInfo> cities) {
		this.cities = cities;
	}

	public void setCityListener(onCityListener cityListener) {
		this.cityListener = cityListener;
	}

	static class ViewHolder {
		TextView provinceView;
		LinearLayout cityLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_province, null);
			holder = new ViewHolder();
			holder.provinceView = (TextView) convertView.findViewById(R.id.tv_province_name);
			holder.cityLayout = (LinearLayout) convertView.findViewById(R.id.ll_cities);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProvinceInfo province = list.get(position);
		holder.provinceView.setText(province.getProvinceName());
		holder.provinceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The old cities are dropped at once; the listener asks for the new ones.
				selectedPosition = position;
				cities = null;
				notifyDataSetChanged();
				// The listener is called last so that cities passed to setCities during this call
				// are not cleared afterwards; setCities does not refresh, so the caller refreshes
				// the list after it.
				cityListener.onProvinceClicked(province.getProvinceId(), position);
			}
		});
		// Recycled rows may still hold another province's city views, so they are removed before
		// any are added.
		holder.cityLayout.removeAllViews();
		if (position == selectedPosition && cities != null) {
			for (int i = 0; i < cities.size(); i++) {
				View cityView = inflater.inflate(R.layout.list_item_single_text, holder.cityLayout, false);
				((TextView) cityView.findViewById(R.id.tv_item_name)).setText(cities.get(i).getCityName());
				final int cityPosition = i;
				cityView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The index given is the city's position in the cities list, not in the
						// province list.
						cityListener.onCityClicked(cityPosition);
					}
				});
				holder.cityLayout.addView(cityView);
			}
		}
		return convertView;
	}

}
