/*
 * Shows payment channels as square cells with an icon and a name, both taken from each
 * ChannelConfig. Views are recycled through a ViewHolder tag. On every bind the container is
 * resized to a third of the screen width on both sides, so the cell is square whatever its
 * content.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.ChannelConfig;
import com.alravio.xdpay.utils.LPhone;

import java.util.List;

public class SelectPayChannelAdapter extends BaseObjectListAdapter<ChannelConfig> {

	public SelectPayChannelAdapter(Context context, List<ChannelConfig> list) {
		super(context, list);
	}
	
	public static class ViewHolder{
		TextView titleView ;
		LinearLayout container ;
		ImageView iconView ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
		if(convertView == null ){
			holder = new ViewHolder() ;
			convertView = inflater.inflate(R.layout.list_channelselectoe_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.channel_title) ;
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_select_channel);
			holder.iconView = (ImageView) convertView.findViewById(R.id.channel_icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag() ;
		}
		ChannelConfig config = this.list.get(position) ;
		// getDrawableIds supplies the drawable resource id used for the channel icon.
		holder.iconView.setImageResource(config.getDrawableIds());
		holder.titleView.setText(config.getName());
		int width = LPhone.getScreenWidth(this.context) ; 
		// Both sides use width/3, so on a 1080-pixel screen each cell is 360 by 360 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/3,width/3);
		holder.container.setLayoutParams(params);
		return convertView;
	}

}
