/*
 * Lists found Bluetooth devices as rows of name, address and an action label, and reports a tapped
 * row to the listener given at construction. Each getView rebinds the row's texts and replaces its
 * click handler, so a recycled row reports the device now at its position, not the one it showed
 * before. The mode only changes the label: 1 shows 绑定, any other value shows 连接.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.BluetoothDeviceContext;

import java.util.List;

//搜索到的蓝牙设备列表适配器，点击一行即选中该设备
public class BluetoothChooseAdapter extends BaseObjectListAdapter<BluetoothDeviceContext> {

	public interface BluetoothChooseAdapterListener {
		void onDeviceChosen(String address, String name, int position);
	}

	/**
	 * mode 1 binds the chosen device, mode 2 connects to it for a payment; only the row's action
	 * text differs.
	 */
	private int mode;

	private BluetoothChooseAdapterListener listener;

	public BluetoothChooseAdapter(Context context, List<BluetoothDeviceContext> list, int mode,
			BluetoothChooseAdapterListener listener) {
		super(context, list);
		this.mode = mode;
		this.listener = listener;
	}

	static class ViewHolder {
		TextView nameView;
		TextView addressView;
		TextView actionView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_bluetooth_device, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_device_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_device_address);
			holder.actionView = (TextView) convertView.findViewById(R.id.tv_device_action);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The device is captured as final so the click handler built below reports this row's
		// address and name even after the row view is reused for another position.
		final BluetoothDeviceContext device = list.get(position);
		holder.nameView.setText(device.name);
		holder.addressView.setText(device.address);
		holder.actionView.setText(mode == 1 ? "绑定" : "连接");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDeviceChosen(device.address, device.name, position);
			}
		});
		return convertView;
	}

}
