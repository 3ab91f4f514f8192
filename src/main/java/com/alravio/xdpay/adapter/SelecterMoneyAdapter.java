/*
 * Lists phone top-up products, showing each product's face amount and discounted price in yuan.
 * Products arrive through setProducts, and a null list counts as empty, so the adapter can be
 * attached before data loads. Rows are inflated once and then recycled through a Holder kept in
 * the view tag.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.PmsPhoneProducts;

import java.util.List;

//手机充值金额选择的列表适配器
public class SelecterMoneyAdapter extends BaseAdapter {
	
	private Context context;

	private List<PmsPhoneProducts> products;
	
	public SelecterMoneyAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public void setProducts(List<PmsPhoneProducts> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are not asked for any position
		// before products are set.
		return products != null ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_template_phone_recharge_money, null);
			holder = new Holder();
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_phone_recharge_amount);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_phone_discount_recharge_price);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_phone_isselect);
			convertView.setTag(holder);
		}
		// Fresh rows were tagged just above, so this one read serves both new and recycled rows.
		holder = (Holder)convertView.getTag();
		// Values are joined with the yuan sign as text: content 50 and price 49.5 show "50元" and
		// "优惠价：49.5元".
		holder.contentView.setText(products.get(position).getProdcontent() + "元");
		holder.priceView.setText("优惠价：" + products.get(position).getProdprice() + "元");
		return convertView;
	}
	
	static class Holder {
		TextView contentView;
		TextView priceView;
		ImageView imageView;
	}

}
