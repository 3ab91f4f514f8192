/*
 * Background request that fetches a merchant's real-name verification details and fills them into
 * AuthenticationAfterActivity. doRequest posts the form parameters and keeps the raw body in
 * result. onRequestFinish then parses that body and, for request type 1, copies each field onto
 * the activity's TextViews. The Handler passed to the superclass is the activity's MessageHandler.
 */
package com.alravio.xdpay.activity;

import android.os.Handler;

import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.SearchRealNameAuthenticationInformationResponseDTO;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;

import java.util.Map;

public class AuthenticationAfterActivity$NetCotnent extends NetAsyncTask {

	/**
	 * Used both as the source of context3 for parsing and toasts and as the owner of the views
	 * being filled.
	 */
	final AuthenticationAfterActivity activity;

	private String result;
	private int requestType;
	private Map<String, String> params;

	public AuthenticationAfterActivity$NetCotnent(AuthenticationAfterActivity activity, Handler handler,
			int requestType, Map params) {
		super(handler);
		this.activity = activity;
		this.requestType = 1;
		this.requestType = requestType;
		this.params = params;
		setProgressMode(1);
	}

	/**
	 * Keeps the body in result for onRequestFinish. Returns "0" when a body arrived and "1" when post
	 * returned null.
	 */
	@Override
	protected String doRequest(String params[]) {
		// params[0] is the action path given to execute, sent alongside the field map built by the
		// activity.
		result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, params[0], this.params);
		if (result != null)
			return "0";
		else
			return "1";
	}

	@Override
	protected void onRequestStart() {
	}

	@Override
	protected void onRequestFinish() {
		// A null or empty body is dropped silently, with no toast and no view update.
		if (result != null && !"".equals(result)) {
			SearchRealNameAuthenticationInformationResponseDTO responseDTO = MyGson
					.fromJson(activity.context3, result,
							SearchRealNameAuthenticationInformationResponseDTO.class);
			// Only request type 1 updates the screen; any other type parses the body and then does
			// nothing.
			switch (requestType) {
			default:
				break;

			case 1:
				// mtv_username becomes null after ButterKnife.reset in onDestroy, so a response
				// that arrives after the screen is gone skips all the view writes.
				if (activity.mtv_username == null)
					break;
				if (responseDTO != null)
					if (responseDTO.getRetCode().intValue() == 0) {
						activity.mtv_username.setText(responseDTO.getName());
						activity.mtv_useridcard.setText(responseDTO.getIdentityCard());
						activity.mTvMerchantName.setText(responseDTO.getMerchantName());
						activity.mTvMerchantAddress.setText(responseDTO.getAddress());
						activity.mTvOpenBank.setText(responseDTO.getBankName());
						activity.mTvPhone.setText(responseDTO.getMobilephone());
						activity.mTvMerchantId.setText(responseDTO.getMercId());
						// Leading spaces indent the refusal reason inside its box.
						activity.mTvRefuseReason.setText("        " + responseDTO.getBackReason());
						activity.mtv_cardNum.setText(responseDTO.getAccNo());
					} else {
						AppToast.show(activity.context3, responseDTO.getRetMessage());
					}
				break;
			}
		}
	}

}
