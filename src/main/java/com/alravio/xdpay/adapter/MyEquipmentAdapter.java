/*
 * Binds each MyDeviceInfo in the inherited list to one row of the equipment layout. Inflated rows
 * are reused through a ViewHolder kept in the view tag, so the four findViewById lookups run only
 * when a row is first created. Before being shown, device type and bind status codes are turned
 * into display text by two private helpers.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.MyDeviceInfo;

import java.util.List;

public class MyEquipmentAdapter extends BaseObjectListAdapter<MyDeviceInfo>{

	public MyEquipmentAdapter(Context context,List<MyDeviceInfo> list) {
		super(context, list);
	}
	/**
	 * Only swaps the list reference; nothing here refreshes the view, so the rows change only once
	 * the caller has the adapter redrawn.
	 */
	public void setList(List<MyDeviceInfo> list){
		this.list = list ;
	}
	
	static class ViewHolder{
		TextView deviceNameView;
		TextView deviceTypeView;
		TextView bindDateView;
		TextView bindStatusView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are cached in the tag; otherwise the cached holder is reused as is.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_template_item_my_equipment, null);
			holder = new ViewHolder() ;
			holder.deviceNameView = (TextView) convertView.findViewById(R.id.tv_device_name) ;
			holder.deviceTypeView = (TextView) convertView.findViewById(R.id.tv_device_type) ;
			holder.bindDateView = (TextView) convertView.findViewById(R.id.tv_bind_date) ;
			holder.bindStatusView = (TextView) convertView.findViewById(R.id.tv_unbind) ;
			convertView.setTag(holder) ;
		}else{
			holder = (ViewHolder)convertView.getTag() ;
		}
		MyDeviceInfo info = list.get(position) ;
		holder.deviceNameView.setText(info.getDeviceName());
		holder.deviceTypeView.setText(getDeviceTypeName(info.getDeviceType()));
		holder.bindDateView.setText(info.getBindDate());
		holder.bindStatusView.setText(getBindStatusText(info.getBindStatus()));
		return convertView;
	}
	
	// "1" is an audio device, anything else is shown as Bluetooth
	private String getDeviceTypeName(String deviceType){
		return "1".equals(deviceType) ? "音频" : "蓝牙" ;
	}
	
	/**
	 * Codes 0 and 1 both show the success text. Any other code, for example 2, matches no case and
	 * leaves the empty string, so the status view goes blank.
	 */
	private String getBindStatusText(int bindStatus){
		String bindText = "" ;
		switch (bindStatus) {
		case 0:
		case 1:
			bindText = "绑定成功" ;
			break;
		}
		return bindText ;
	}
	

}
