/*
 * Lists the payment units for a province, city and pay project passed in by the caller, and
 * returns the tapped unit. onCreate reads the three ids from the intent, and onResume then
 * requests the unit list with them while needsLoad is true. handleResponse shows the units in the
 * adapter or, when none come back, the status layout. A row tap sets RESULT_OK with the unit id
 * and name, then finishes.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.ChooseUnitAdapter;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.ProjectUnitRequestDTO;
import com.alravio.xdpay.jsondto.UnitInfo;
import com.alravio.xdpay.jsondto.WaterCoalReponseDto;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseUnitActivity extends BaseActivity {

	@InjectView(R.id.layout_top)
	TopBarView mTopBar;
	@InjectView(R.id.layout_status)
	LinearLayout mLayoutStatus;
	@InjectView(R.id.lv_units)
	ListView mListView;

	private boolean needsLoad = true;
	List<UnitInfo> unitList = new ArrayList<UnitInfo>();
	private ChooseUnitAdapter unitAdapter;

	/**
	 * Filled from the intent extras in onCreate, which runs before the first onResume, so
	 * loadUnits sees them. A missing extra stays null.
	 */
	private String provinceId;
	private String cityId;
	private String payProjectId;

	private void loadUnits(int requestCode) {
		ProjectUnitRequestDTO dto = new ProjectUnitRequestDTO();
		dto.setCityId(cityId);
		dto.setPayProjectId(payProjectId);
		dto.setProvinceId(provinceId);
		String requestJson = MyGson.toJson(dto);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", requestJson);
		new NetCotnent(handler, requestCode, params)
				.execute("convenientAction/queryPayUnitList.action");// 请求单位列表
	}

	@Override
	protected void handleResponse(String result, int requestCode) {
		// Null or empty results, bodies that parse to null and unknown request codes are all
		// ignored without feedback.
		if (result != null && !"".equals(result)) {
			switch (requestCode) {
			case 1:
				WaterCoalReponseDto reponseDto = null;
				reponseDto = MyGson.fromJson(context, result,
						WaterCoalReponseDto.class);
				if (reponseDto != null) {
					if (reponseDto.getRetCode() == 0) {
						// Reassigning the field keeps the click listener and the adapter on the
						// same list.
						unitList = reponseDto.getPayUnitList();
						if (unitList != null && unitList.size() > 0) {
							// Only a non-empty list stops further loads. An empty one shows the
							// status layout and is requested again on the next onResume.
							needsLoad = false;// don't load if we have data
							mListView.setVisibility(View.VISIBLE);
							mLayoutStatus.setVisibility(View.GONE);
							unitAdapter.setUnits(unitList);
							unitAdapter.notifyDataSetChanged();
						} else {
							mListView.setVisibility(View.GONE);
							mLayoutStatus.setVisibility(View.VISIBLE);
						}
					} else {
						// A non-zero retCode leaves the views unchanged and only shows the server
						// message.
						AppToast.show(context, reponseDto.getRetMessage());
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_choose_unit);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.title_choose_unit));
		CloseActivity.add(this);
		unitAdapter = new ChooseUnitAdapter(context, unitList);
		mListView.setAdapter(unitAdapter);
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row position indexes unitList, which after a response is the list
						// handed to the adapter.
						UnitInfo item = unitList.get(position);
						Intent intent = new Intent();
						intent.putExtra("unitId", item.getPayUnitId());
						intent.putExtra("unitName", item.getPayUnitName());
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		provinceId = this.getIntent().getStringExtra("provinceId");
		cityId = this.getIntent().getStringExtra("cityId");
		payProjectId = this.getIntent().getStringExtra("payProjectId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsLoad)
			loadUnits(1);
	}
}
