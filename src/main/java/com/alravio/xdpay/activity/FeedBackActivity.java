/*
 * Posts the merchant's feedback text to the addFeedback action and closes the screen when the
 * server accepts it. The click handler validates and sends the request, and handleResponse shows
 * the server's message for any reply it can parse.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.BaseRepsonseDTO;
import com.alravio.xdpay.jsondto.MerchantsFeedbackRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

	private EditText mEtOpinion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		InitApplication.getInstance().addActivity(this);
		TopBarView topBar = (TopBarView) findViewById(R.id.topbar);
		topBar.setActivity(this);
		topBar.setTitle(getString(R.string.feedback));
		mEtOpinion = (EditText) findViewById(R.id.et_opinion);
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed first, so input of only spaces counts as empty and nothing is sent.
				String opinion = mEtOpinion.getText().toString().trim();
				if ("".equals(opinion)) {
					AppToast.show(context, getString(R.string.feedback_empty));
					return;
				}
				MerchantsFeedbackRequestDTO dto = new MerchantsFeedbackRequestDTO();
				dto.setOpinon(opinion);
				Map<String, String> params = new HashMap<String, String>();
				// The DTO travels as one JSON string under the requestData key; request type 1 is
				// passed on, but handleResponse does not check it.
				params.put("requestData", MyGson.toJson(dto));
				new NetCotnent(handler, 1, params).execute("merchantsFeedbackAction/addFeedback.action");
			}
		});
	}

	@Override
	protected void handleResponse(String result, int requestType) {
		// A null result or a reply Gson cannot parse ends quietly, with no toast.
		if (result == null) {
			return;
		}
		BaseRepsonseDTO response = MyGson.fromJson(context, result, BaseRepsonseDTO.class);
		if (response == null) {
			return;
		}
		AppToast.show(context, response.getRetMessage());
		// Only retCode 0 closes the screen; on any other code the text stays so the user can try
		// again.
		if (response.getRetCode() == 0) {
			finish();
		}
	}
}
