/*
 * Builds the home grid of business tiles: one tile per entry of FinalString's service tables whose
 * code is enabled in configs, plus a final tile for the borrow screen. Tapping a business tile
 * records its table index in selected and sends a query for that code through NetCotnent;
 * handleResponse then opens the matching screen with the business code, name and parsed reply as
 * extras. The services list ties grid positions to table indexes and is rebuilt in each
 * onCreateView.
 */
package com.alravio.xdpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.alravio.xdpay.R;
import com.alravio.xdpay.activity.BorrowMoneyActivity;
import com.alravio.xdpay.activity.CreditCardPaymentsActivity;
import com.alravio.xdpay.activity.MobilePhoneRechargeActivity;
import com.alravio.xdpay.activity.PersonPayActivity;
import com.alravio.xdpay.activity.ReceivablesActivity;
import com.alravio.xdpay.activity.RefuelingCardRechargeActivity;
import com.alravio.xdpay.activity.WaterCoalActivity;
import com.alravio.xdpay.activity.WechatPublicActivity;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PmsAppBusinessConfig;
import com.alravio.xdpay.jsondto.QueryBusinessInfoRequestDTO;
import com.alravio.xdpay.jsondto.QueryBusinessInfoResponseDTO;
import com.alravio.xdpay.jsondto.QueryWechatResponseDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FinalString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的业务列表
 */
public class FunctionAllFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private List<PmsAppBusinessConfig> configs;
	/** 显示的业务在FinalString中的序号 */
	private List<Integer> services = new ArrayList<Integer>();
	/**
	 * Table index of the last tapped business; handleResponse reads it, so a response opens
	 * whichever business was tapped last.
	 */
	private int selected;

	public static FunctionAllFragment newInstance() {
		return new FunctionAllFragment();
	}

	/**
	 * The grid is filtered when onCreateView runs, so configs set afterwards only take effect the
	 * next time the view is created.
	 */
	public void setConfigs(List<PmsAppBusinessConfig> configs) {
		this.configs = configs;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_function_all, container, false);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		services.clear();
		for (int i = 0; i < FinalString.serviceCodes.length; i++) {
			if (isOpened(FinalString.serviceCodes[i])) {
				services.add(i);
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("icon", FinalString.serviceIconIds[i]);
				item.put("name", FinalString.serviceNames[i]);
				items.add(item);
			}
		}
		// The borrow tile is always added after every business tile, so its position equals
		// services.size().
		Map<String, Object> loan = new HashMap<String, Object>();
		loan.put("icon", R.drawable.service_tag_repayment);
		loan.put("name", getString(R.string.apply_borrow_money));
		items.add(loan);
		GridView gridView = (GridView) view.findViewById(R.id.gv_service);
		gridView.setAdapter(new SimpleAdapter(getActivity(), items, R.layout.item_service,
				new String[] { "icon", "name" }, new int[] { R.id.iv_icon, R.id.tv_name }));
		gridView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * 没有配置时显示全部业务
	 */
	private boolean isOpened(String businessCode) {
		// An empty, non-null configs list matches no code, so only the borrow tile is shown.
		if (configs == null) {
			return true;
		}
		for (PmsAppBusinessConfig config : configs) {
			if (businessCode.equals(config.getBusinessCode())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: with three businesses shown, positions 0 to 2 map through services to table
		// indexes and position 3 is the borrow tile.
		if (position == services.size()) {
			startActivity(new Intent(getActivity(), BorrowMoneyActivity.class));
			return;
		}
		selected = services.get(position);
		String code = FinalString.serviceCodes[selected];
		// Codes with no screen are stopped here with a toast, so no request is sent for them.
		if (targetOf(code) == null) {
			AppToast.show(getActivity(), getString(R.string.service_not_open));
			return;
		}
		QueryBusinessInfoRequestDTO dto = new QueryBusinessInfoRequestDTO();
		dto.setBusinessCode(code);
		// The phone number comes from the login preferences; if none is stored an empty string is
		// sent.
		dto.setMobilePhone(getActivity().getSharedPreferences("login.preferences", 0).getString("login_phone", ""));
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", MyGson.toJson(dto));
		// Request type 2 marks the X999 query and type 1 all others; handleResponse uses this
		// number to choose which reply type to parse.
		if ("X999".equals(code)) {
			new NetCotnent(handler, 2, params).execute("pmsAppBusinessAction/queryWechat.action");
		} else {
			new NetCotnent(handler, 1, params).execute("pmsAppBusinessAction/queryBusinessInfo.action");
		}
	}

	private Class<?> targetOf(String code) {
		if ("X001".equals(code)) return ReceivablesActivity.class;
		if ("X002".equals(code)) return PersonPayActivity.class;
		if ("X003".equals(code)) return CreditCardPaymentsActivity.class;
		if ("X004".equals(code)) return MobilePhoneRechargeActivity.class;
		if ("X005".equals(code)) return RefuelingCardRechargeActivity.class;
		if ("X008".equals(code)) return WaterCoalActivity.class;
		if ("X999".equals(code)) return WechatPublicActivity.class;
		return null;
	}

	@Override
	protected void handleResponse(String responseBody, int requestType) {
		// Nothing happens once the fragment is detached or when there is no body.
		if (getActivity() == null || responseBody == null) {
			return;
		}
		String code = FinalString.serviceCodes[selected];
		Intent intent = new Intent(getActivity(), targetOf(code));
		intent.putExtra("business_code", code);
		intent.putExtra("business_name", FinalString.serviceNames[selected]);
		if (requestType == 2) {
			QueryWechatResponseDTO wechat = MyGson.fromJson(getActivity(), responseBody, QueryWechatResponseDTO.class);
			// A null result or a nonzero retCode ends here without a toast.
			if (wechat == null || wechat.getRetCode() != 0) {
				return;
			}
			intent.putExtra("wechatData", wechat);
		} else {
			QueryBusinessInfoResponseDTO fee = MyGson.fromJson(getActivity(), responseBody, QueryBusinessInfoResponseDTO.class);
			if (fee == null || fee.getRetCode() != 0) {
				// A null parse result shows an empty toast; otherwise the server's retMessage is
				// shown.
				AppToast.show(getActivity(), fee == null ? "" : fee.getRetMessage());
				return;
			}
			intent.putExtra("fee_info", fee);
		}
		startActivity(intent);
	}
}
