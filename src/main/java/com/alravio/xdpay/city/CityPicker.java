/*
 * Builds two equal-width list columns in code and keeps them in step: choosing a province swaps
 * the city column's adapter to that province's cities and selects its first city. Every selection
 * writes straight into BuildConfig's static fields, so the latest choice is what later readers
 * see.
 */
package com.alravio.xdpay.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alravio.xdpay.utils.BuildConfig;

/**
 * 省市选择控件：左列省份、右列该省的城市。选中的省市（代码为行政区划代码）写入 BuildConfig 的
 * provinceCode/provinceName/cityCode/cityName，AreaDialog 确定时读取；初始选中第一个省的第一个城市。
 */
public class CityPicker extends LinearLayout {

	/**
	 * The four tables are matched by index: province i's name and code sit at position i, and its
	 * cities' names and codes are the rows at i, which must have equal lengths.
	 */
	private static final String[] PROVINCE_NAMES = { "北京市", "上海市", "广东省", "浙江省", "江苏省", "四川省" };
	private static final int[] PROVINCE_CODES = { 110000, 310000, 440000, 330000, 320000, 510000 };
	private static final String[][] CITY_NAMES = {
			{ "北京市" },
			{ "上海市" },
			{ "广州市", "深圳市", "珠海市", "佛山市", "东莞市" },
			{ "杭州市", "宁波市", "温州市", "绍兴市" },
			{ "南京市", "无锡市", "苏州市", "南通市" },
			{ "成都市", "绵阳市", "宜宾市" } };
	private static final int[][] CITY_CODES = {
			{ 110100 },
			{ 310100 },
			{ 440100, 440300, 440400, 440600, 441900 },
			{ 330100, 330200, 330300, 330600 },
			{ 320100, 320200, 320500, 320600 },
			{ 510100, 510700, 511500 } };

	private ListView provinceList;
	private ListView cityList;
	/**
	 * Index of the selected province, used by selectCity to pick the row of CITY_NAMES and
	 * CITY_CODES.
	 */
	private int provinceIndex;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		provinceList = addColumn(context);
		cityList = addColumn(context);
		provinceList.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, PROVINCE_NAMES));
		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectProvince(position);
			}
		});
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCity(position);
			}
		});
		// Runs after both columns and their listeners exist, so the picker starts with a complete
		// choice in BuildConfig.
		selectProvince(0);
	}

	private ListView addColumn(Context context) {
		ListView column = new ListView(context);
		column.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return column;
	}

	// Shows the province's cities and selects its first city.
	private void selectProvince(int position) {
		// provinceIndex is set before selectCity(0) below, which reads it. For position 2 the city
		// column gets the five names of row 2 and the city code becomes CITY_CODES[2][0].
		provinceIndex = position;
		provinceList.setItemChecked(position, true);
		BuildConfig.provinceCode = PROVINCE_CODES[position];
		BuildConfig.provinceName = PROVINCE_NAMES[position];
		cityList.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_single_choice, CITY_NAMES[position]));
		selectCity(0);
	}

	private void selectCity(int position) {
		cityList.setItemChecked(position, true);
		BuildConfig.cityCode = CITY_CODES[provinceIndex][position];
		BuildConfig.cityName = CITY_NAMES[provinceIndex][position];
	}

}
