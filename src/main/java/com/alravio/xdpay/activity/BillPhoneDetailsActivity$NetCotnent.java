/*
 * Fetches one bill's details for BillPhoneDetailsActivity by HTTP POST and writes them into its
 * views, phone number, phone mode and denomination included. doRequest keeps the response body in
 * result, and onRequestFinish reads it from there, so the two run in that order. The state image
 * is chosen through BillPhoneDetailsActivity.applyStatusImage, because the image-choosing method
 * is private to the activity.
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
public class BillPhoneDetailsActivity$NetCotnent extends NetAsyncTask {

	/**
	 * Set by doRequest and read by onRequestFinish; null means the POST returned nothing.
	 */
	private String result;

	final BillPhoneDetailsActivity activity;

	private int requestType = 1;

	private Map<String, String> params;

	public BillPhoneDetailsActivity$NetCotnent(BillPhoneDetailsActivity activity, Handler handler, int requestType,
			Map<String, String> params) {
		super(handler);
		this.activity = activity;
		this.params = params;
		this.requestType = requestType;
		setProgressMode(1);
	}

	@Override
	protected String doRequest(String... requestUrl) {
		result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL,
				requestUrl[0], params);
		// A null body gives "1". An empty body still gives "0", but onRequestFinish then ignores
		// it.
		return result != null ? "0" : "1";
	}

	@Override
	protected void onRequestStart() {
	}

	// 成功获取
	@Override
	protected void onRequestFinish() {
		// Nothing happens on a null or empty body. The activity keeps needsLoad true, so the next
		// onResume tries again.
		if (result != null && !"".equals(result)) {
			switch (requestType) {
			case 1: // 缴费详情

				MyBillDetailsResponseDTO ret = MyGson.fromJson(activity.context10,
						result, MyBillDetailsResponseDTO.class);
				// A null parse result is dropped silently. A nonzero retCode shows the server's
				// message as a toast and leaves needsLoad true.
				if (ret != null) {
					if (ret.getRetCode() == 0) {// 成功
						activity.needsLoad = false;
						activity.mphone_mode.setText(ret.getPhoneNumberType());
						activity.mtrade_money.setText(ret.getPayAmount()+"元");
						activity.mtrade_type.setText(ret.getTradeType());
						activity.mphone_num.setText(ret.getPrepaidPhoneNumber());
						// The paid amount and the denomination each get a 元 suffix by
						// concatenation; for example, an amount of 50 shows as "50元".
						activity.mdenomination.setText(ret.getAmount()+"元");
						activity.mtrade_num.setText(ret.getOrderId());
						activity.mtrade_time.setText(ret.getTradeTime());
						activity.mpay_type.setText(ret.getPaymentType());
						activity.morder_state.setText(ret.getTradeStatus());
						String statusCode = ret.getStatusCode();
						// 默认状态图
						activity.mimg_state.setImageResource(R.drawable.bill_state_default);
						if(statusCode != null){
							BillPhoneDetailsActivity.applyStatusImage(activity, statusCode);
						}
					} else { // 异常
						AppToast.show(activity.context10, ret.getRetMessage());
					}
				}

				break;
			default:
				break;
			}

		}
	}

}
