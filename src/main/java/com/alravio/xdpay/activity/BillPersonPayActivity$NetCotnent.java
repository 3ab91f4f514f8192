/*
 * Fetches one bill's details for BillPersonPayActivity by HTTP POST and writes them into that
 * activity's views. The constructor stores the owning activity, the request type and the POST
 * parameters. doRequest runs the POST and keeps the body in result. onRequestFinish then parses
 * that body and fills the activity's text fields and state image. The two methods share result, so
 * onRequestFinish relies on doRequest having run first.
 */
package com.alravio.xdpay.activity;

import android.os.Handler;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.MyBillDetailsResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;

import java.util.Map;

/**
 * 网络连接
 * 
 * @param requestType
 *            请求方式
 * @param params
 *            请求参数
 */
public class BillPersonPayActivity$NetCotnent extends NetAsyncTask {

	/**
	 * Written by doRequest and read by onRequestFinish; null means the POST returned no body.
	 */
	private String result;

	final BillPersonPayActivity activity;
	
	private int requestType = 1;

	private Map<String, String> params;

	public BillPersonPayActivity$NetCotnent(BillPersonPayActivity activity, Handler handler, int requestType,
			Map<String, String> params) {
		super(handler);
		this.activity = activity;
		this.params = params;
		this.requestType = requestType;
		setProgressMode(1);
	}

	/**
	 * 更新状态图
	 * @param statusCode
	 */
	private void updateStatusImage(String statusCode){
		// Status "1" and "2" each get their own image, and any other value gets bill_state_other.
		// statusCode must not be null; the only caller checks that first.
		if(statusCode.equals("1")){
			activity.mimg_state.setImageResource(R.drawable.bill_state_1);
		}else if(statusCode.equals("2")){
			activity.mimg_state.setImageResource(R.drawable.bill_state_2);
		}else{
			activity.mimg_state.setImageResource(R.drawable.bill_state_other);
		}
	}

	@Override
	protected String doRequest(String... requestUrl) {
		result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL,
				requestUrl[0], params);
		// Only a null body returns "1"; an empty body still returns "0" and is then skipped in
		// onRequestFinish.
		return result != null ? "0" : "1";
	}

	@Override
	protected void onRequestStart() {
	}

	// 成功获取
	@Override
	protected void onRequestFinish() {
		// A null or empty body does nothing, so the views keep their old content and needsLoad
		// stays true, and the next onResume sends the request again.
		if (result != null && !"".equals(result)) {
			switch (requestType) {
			case 1: // 缴费详情

				MyBillDetailsResponseDTO ret = MyGson.fromJson(activity.context9,
						result, MyBillDetailsResponseDTO.class);
				// A null parse result is ignored without notice. A nonzero retCode shows the
				// server's message as a toast and also leaves needsLoad true.
				if (ret != null) {
					if (ret.getRetCode() == 0) {// 成功
						activity.needsLoad = false;
						activity.mbusiness_name.setText(ret.getPayeeName());
						// The amount is joined to a 元 suffix by string concatenation; for example,
						// a payAmount of 12.5 shows as "12.5元".
						activity.mtrade_money.setText(ret.getPayAmount()+"元");
						activity.mtrade_type.setText(ret.getTradeType());
						activity.mtrade_num.setText(ret.getOrderId());
						activity.mname.setText(ret.getReasonOfPayment());
						activity.mtrade_time.setText(ret.getTradeTime());
						activity.mpay_type.setText(ret.getPaymentType());
						activity.morder_state.setText(ret.getTradeStatus());
						String statusCode = ret.getStatusCode();
						// 默认状态图
						activity.mimg_state.setImageResource(R.drawable.bill_state_default);
						if(statusCode != null){
							updateStatusImage(statusCode);
						}
					} else { // 异常
						AppToast.show(activity.context9, ret.getRetMessage());
					}
				}

				break;
			default:
				break;
			}

		}
	}
	
}
