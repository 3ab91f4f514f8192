/*
 * Fetches the supported-bank list in the background and, when that succeeds, fills the activity's
 * list view. doRequest posts the parameters to the action path given to execute and keeps the raw
 * JSON. onRequestFinish parses that JSON and, for request type 1 with retCode 0, stores the list,
 * builds the adapter and clears needsLoad, so onResume does not load again. A nonzero retCode
 * shows the server's message as a toast. The handler goes to NetAsyncTask together with progress
 * mode 1.
 */
package com.alravio.xdpay.activity;

import android.os.Handler;

import com.alravio.xdpay.adapter.CardNameListAdapter;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.SearchSupportBankListResponseDTO;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;

import java.util.Map;

public class CardNameListActivity$NetCotnent
        extends NetAsyncTask {
    private int requestType = 1;
    private Map<String, String> requestParams;
    private String responseJson;
    final CardNameListActivity activity;

    public CardNameListActivity$NetCotnent(CardNameListActivity target, Handler handler, int requestType, Map<String, String> requestParams) {
        super(handler);
        activity  = target;
        this.requestType = requestType;
        this.requestParams = requestParams;

        setProgressMode(1);
    }

    @Override
    protected String doRequest(String... actions) {
        responseJson = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, actions[0], requestParams);

        // "0" means a response body arrived and "1" means the post returned null.
        return responseJson != null ? "0" : "1";
    }

    @Override
    protected void onRequestStart() {
    }

    @Override
    protected void onRequestFinish() {
        SearchSupportBankListResponseDTO dto = null;

        // A missing or empty response returns before parsing and leaves needsLoad true, so the
        // next onResume tries again.
        if ((responseJson == null) || ("".equals(responseJson))) {
            return;
        }
        dto = MyGson.fromJson(activity.context, responseJson, SearchSupportBankListResponseDTO.class);
        // Only type 1 is handled; any other requestType parses the JSON and does nothing with it.
        switch (requestType) {
            case 1:
                if (dto != null) {
                    if (dto.getRetCode() == 0) {
                        activity.needsLoad = false;
                        activity.bankList = dto.getList();

                        //填入数据
                        activity.bankAdapter = new CardNameListAdapter(activity, activity.bankList);
                        activity.mcard_lv.setAdapter(activity.bankAdapter);

                    } else {
                        AppToast.show(activity.context, dto.getRetMessage());
                    }
                }
                break;
        }
    }
}
