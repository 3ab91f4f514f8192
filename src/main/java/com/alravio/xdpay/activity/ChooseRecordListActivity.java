/*
 * Shows the user's past transaction records and returns the tapped record's bank and card details
 * to the caller. While needsLoad is true, onResume requests up to 200 records of business code
 * "2". handleResponse either fills the adapter and shows the list, or shows the status layout when
 * nothing came back. A row tap sets RESULT_OK with the bank name, bank id, holder name and card
 * number, then finishes.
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
import com.alravio.xdpay.adapter.ChooseRecordAdapter;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.ChooseRecordResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.RecordInfo;
import com.alravio.xdpay.jsondto.SearchSupportBankListRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseRecordListActivity extends BaseActivity {

	@InjectView(R.id.layout_status)
	LinearLayout mLayoutStatus;
	@InjectView(R.id.layout_top)
	TopBarView mTopBar;
	@InjectView(R.id.lv_records)
	ListView mListView;

	/**
	 * Cleared only after a successful response with at least one record, so after an empty result
	 * or a failure the records are requested again on the next onResume.
	 */
	private boolean needsLoad = true;
	List<RecordInfo> recordList = new ArrayList<RecordInfo>();
	private ChooseRecordAdapter adapter;

	/**
	 * The requestCode passed here is the one handleResponse switches on; onResume uses 1.
	 */
	private void loadRecords(int requestCode) {
		SearchSupportBankListRequestDTO dto = new SearchSupportBankListRequestDTO();
		dto.setPageNum("1");
		dto.setPageSize("200");
		dto.setBusinessCode("2");
		String requestJson = MyGson.toJson(dto);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", requestJson);
		new NetCotnent(handler, requestCode, params)
				.execute("pmsTransHistoryRecordAction/transHistoryRecordList.action");// 请求交易记录
	}

	@Override
	protected void handleResponse(String result, int requestCode) {
		if (result != null && !"".equals(result)) {
			switch (requestCode) {
			case 1:// 交易记录列表
				ChooseRecordResponseDTO reponseDTO = null;
				reponseDTO = MyGson.fromJson(context, result,
						ChooseRecordResponseDTO.class);
				if (reponseDTO != null) {
					if (reponseDTO.getRetCode() == 0) {
						// Replacing the field makes the row click listener read the same list the
						// adapter shows. A null list falls into the empty branch.
						recordList = reponseDTO.getList();
						if (recordList != null && recordList.size() > 0) {
							needsLoad = false;// don't load if we have data
							mListView.setVisibility(View.VISIBLE);
							mLayoutStatus.setVisibility(View.GONE);
							adapter.setRecords(recordList);
							adapter.notifyDataSetChanged();
						} else {
							// After each successful response, one of the list and the status
							// layout is visible and the other is gone.
							mListView.setVisibility(View.GONE);
							mLayoutStatus.setVisibility(View.VISIBLE);
						}
					} else {
						// A non-zero retCode shows the server message and leaves the current views
						// as they were.
						AppToast.show(context, reponseDTO.getRetMessage());
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_record);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.title_choose_record));
		adapter = new ChooseRecordAdapter(context, recordList);
		mListView.setAdapter(adapter);
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position indexes recordList, which must match the adapter's rows.
						RecordInfo item = recordList.get(position);
						Intent intent = new Intent();
						intent.putExtra("cardName", item.getBankname());
						intent.putExtra("bankCode", item.getBankid());
						intent.putExtra("name", item.getCardholdername());
						intent.putExtra("card", item.getBankcardnumber());
						setResult(RESULT_OK, intent);
						finish();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsLoad)
			loadRecords(1);
	}

}
