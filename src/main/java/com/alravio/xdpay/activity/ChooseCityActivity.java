/*
 * Lets the user pick a province and then a city, and returns the choice to the caller. onResume
 * requests the province list (request code 2) until one succeeds, and handleResponse feeds it into
 * a shared ChooseProvinceAdapter. Tapping a province requests its cities (code 1) and remembers
 * that province's position and name. The city response puts the cities into the same adapter and
 * scrolls back to that position. Tapping a city sets RESULT_OK with the province and city ids and
 * names, then finishes.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.ChooseProvinceAdapter;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.CityInfoReponseDto;
import com.alravio.xdpay.jsondto.CityInfoRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.ProvinceInfo;
import com.alravio.xdpay.jsondto.SearchSupportBankListRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCityActivity extends BaseActivity {

	private ChooseProvinceAdapter provinceAdapter;
	/**
	 * Stays true until a province response with retCode 0 arrives, so each onResume retries after
	 * a failure or an error code.
	 */
	private boolean provinceLoadPending = true;
	@InjectView(R.id.lv_province)
	ListView mListView;
	@InjectView(R.id.layout_top)
	TopBarView mTopBar;

	String provinceName;
	/**
	 * Position of the last tapped province. It is used to look up provinceName and, when the city
	 * list arrives, to keep that row in view.
	 */
	int selectedPosition;
	List<ProvinceInfo> provinceList = new ArrayList<ProvinceInfo>();
	List<ProvinceInfo> cityList = new ArrayList<ProvinceInfo>();

	private void loadProvinces() {
		SearchSupportBankListRequestDTO dto = new SearchSupportBankListRequestDTO();
		String requestJson = MyGson.toJson(dto);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", requestJson);
		// 请求省份列表
		new NetCotnent(handler, 2,
				params).execute("convenientAction/queryProvinceList.action");
	}

	private void loadCities(String provinceId) {

		CityInfoRequestDTO dto = new CityInfoRequestDTO();
		dto.setProvinceId(provinceId);
		String requestJson = MyGson.toJson(dto);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", requestJson);
		// 请求城市列表
		new NetCotnent(handler, 1,
				params).execute("convenientAction/queryCityList.action");
	}

	@Override
	protected void handleResponse(String result, int requestCode) {
		// Null or empty results are dropped with no message, and so is a body that parses to null.
		// A non-zero retCode shows the server's retMessage instead.
		if (result != null && !"".equals(result)) {
			switch (requestCode) {
			case 2:// 省份列表
				CityInfoReponseDto reponseDto = null;
				reponseDto = MyGson.fromJson(context, result,
						CityInfoReponseDto.class);
				if (reponseDto != null) {
					if (reponseDto.getRetCode() == 0) {
						provinceLoadPending = false;
						// The field is replaced, so the province click listener indexes the same
						// list the adapter now shows.
						provinceList = reponseDto.getProvinceList();
						provinceAdapter.setProvinces(provinceList);
						provinceAdapter.notifyDataSetChanged();
					} else {
						AppToast.show(context,
								reponseDto.getRetMessage());
					}
				}
				break;
			case 1:// 城市列表
				CityInfoReponseDto cityReponseDto = null;
				cityReponseDto = MyGson.fromJson(context, result,
						CityInfoReponseDto.class);
				if (cityReponseDto != null) {
					if (cityReponseDto.getRetCode() == 0) {
						cityList = cityReponseDto.getCityList();
						provinceAdapter.setCities(cityList);
						// Scrolls back to the tapped province before the adapter redraws with its
						// cities.
						mListView.setSelection(selectedPosition);
						provinceAdapter.notifyDataSetChanged();
					} else {
						AppToast.show(context,
								cityReponseDto.getRetMessage());
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_province);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.title_choose_city));
		CloseActivity.add(this);
		provinceAdapter = new ChooseProvinceAdapter(context, provinceList);
		provinceAdapter
				.setCityListener(new ChooseProvinceAdapter.onCityListener() {
					@Override
					public void onProvinceClicked(String pid, int selectedPos) {
						loadCities(pid);
						selectedPosition = selectedPos;
						// Looks up the name in provinceList by the position the adapter supplies,
						// so that position must index the province list.
						ProvinceInfo item = provinceList.get(selectedPosition);
						provinceName = item.getProvinceName();
					}

					@Override
					public void onCityClicked(int position) {
						Intent intent = new Intent();
						// The ids come from the tapped city entry, but provinceName comes from the
						// last tapped province, not from the city.
						String provinceId = cityList.get(position)
								.getProvinceId();
						String cityName = cityList.get(position).getCityName();
						String cityId = cityList.get(position).getCityId();
						intent.putExtra("provinceId", provinceId);
						intent.putExtra("cityName", cityName);
						intent.putExtra("cityId", cityId);
						intent.putExtra("provinceName", provinceName);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		mListView.setAdapter(provinceAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (provinceLoadPending) {
			loadProvinces();
		}
	}
}
