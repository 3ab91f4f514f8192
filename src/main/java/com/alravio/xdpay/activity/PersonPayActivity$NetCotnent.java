package com.alravio.xdpay.activity;

import android.os.Handler;

import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.SearchPayeeInformationResponseDTO;
import com.alravio.xdpay.net.ActionOfUrl.JsonAction;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;

import java.util.Map;

/**
 * Posts params to the JSON endpoint and applies the response to the activity according to
 * requestType.
 */
public class PersonPayActivity$NetCotnent extends NetAsyncTask {

    private String result;
    final PersonPayActivity activity;
    private int requestType = 1;
    private Map<String, String> params;
    /** The number looked up; a reply for a number no longer in the field is dropped */
    private final String phoneNumber;

    public PersonPayActivity$NetCotnent(PersonPayActivity activity, Handler uiHandler, int requestType,
            Map<String, String> params) {
        super(uiHandler);
        this.activity = activity;
        this.requestType = requestType;
        this.params = params;
        this.phoneNumber = activity.phoneNumber;
        setProgressMode(1);
    }

    @Override
    protected void onRequestStart() {

    }

    @Override
    protected String doRequest(String... params) {
        result = httpRequester.post(JsonAction.POST_URL,
                params[0], this.params);
        // Returns "0" for any non-null body and "1" otherwise; the body itself is kept in result
        // for onRequestFinish.
        if (result != null) {
            return "0";
        } else {
            return "1";
        }

    }

    @Override
    protected void onRequestFinish() {

        // A null or empty body, or the reply for an earlier number, changes nothing, so retCode
        // keeps its previous value.
        if (result != null && !"".equals(result) && phoneNumber.equals(activity.phoneNumber)) {
            // Only type 1, the payee lookup, is parsed; other types leave the activity unchanged.
            switch (requestType) {
                case 1:
                    SearchPayeeInformationResponseDTO dto1 = MyGson.fromJson(activity.context,
                            result, SearchPayeeInformationResponseDTO.class);
                    if (dto1 != null) {
                        activity.retCode = dto1.getRetCode();
                        // Code 0 shows the short name and keeps the full merchant name for the
                        // next screen.
                        if (activity.retCode == 0) {
                            activity.mtv_name.setText(dto1.getShortName());
                            activity.merchantName = dto1.getMerchantName();
                        } else if(activity.retCode == 100){

                            AppToast.show(activity.context, dto1.getRetMessage());

                        } else {
                            // Any other code is shown in the name field and kept for next() to
                            // show.
                            activity.retMessage = dto1.getRetMessage();

                            activity.mtv_name.setText(activity.retMessage);
                        }
                    }

                    break;

            }
        }
    }
}
