/*
 * Fetches one bill's details in the background and fills the credit bill screen with them.
 * doRequest posts the params to the action path given to execute and keeps the raw body in result.
 * onRequestFinish then parses that body and, on retCode 0, writes each value into the activity's
 * views and clears firstLoad so later resumes don't fetch again. It then sets the status icon. A
 * non-zero retCode shows the server's message as a toast instead.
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

public class BillCreditDetailsActivity$NetCotnent extends NetAsyncTask
{
  private int requestCode = 1;
  private Map<String, String> params;
  private String result;
  final BillCreditDetailsActivity activity;

  public BillCreditDetailsActivity$NetCotnent(BillCreditDetailsActivity activity, Handler handler, int requestCode, Map<String, String> params)
  {
    super(handler);
    this.activity = activity;
    this.params = params;
    this.requestCode = requestCode;
    // The handler goes to NetAsyncTask's constructor; progress mode 1 is NetAsyncTask's own
    // setting.
    setProgressMode(1);
  }

  @Override
  protected void onRequestFinish()
  {
    // A null or empty body leaves the views untouched and firstLoad true, so the next onResume
    // requests again.
    if ((this.result == null) || ("".equals(this.result)))
      return;
    // Only request code 1 has a branch; any other code skips parsing entirely.
    switch (this.requestCode)
    {
    case 1:
      MyBillDetailsResponseDTO response = MyGson.fromJson(this.activity.context6, this.result, MyBillDetailsResponseDTO.class);
      if (response == null)
        break;
      if (response.getRetCode().intValue() == 0)
      {
        this.activity.firstLoad = false;
        this.activity.mbank_name.setText(response.getBankCardName());
        // The amount goes through String.valueOf and gets 元 appended, e.g. an amount printing as
        // 12.5 shows as 12.5元.
        this.activity.mtrade_money.setText(new StringBuilder(String.valueOf(response.getPayAmount())).append("元").toString());
        this.activity.mtrade_type.setText(response.getTradeType());
        this.activity.mcard.setText(response.getBankName());
        this.activity.mcard_num.setText(response.getShortBankCardNumber());
        this.activity.mname.setText(response.getMercName());
        this.activity.mtrade_num.setText(response.getOrderId());
        this.activity.mtrade_time.setText(response.getTradeTime());
        this.activity.mpay_type.setText(response.getPaymentType());
        this.activity.morder_state.setText(response.getTradeStatus());
        String statusCode = response.getStatusCode();
        // The default icon is set first, so a null status code still leaves a defined image; a
        // non-null code then replaces it through the activity's mapping.
        this.activity.mimg_state.setImageResource(R.drawable.bill_state_default);
        if (statusCode != null)
          BillCreditDetailsActivity.showStatusIcon(this.activity, statusCode);
        break;
      }
      // On a failed retCode firstLoad stays true and the views keep their layout text.
      AppToast.show(this.activity.context6, response.getRetMessage());
      break;
    default:
      break;
    }
  }

  @Override
  protected void onRequestStart()
  {
  }

  @Override
  protected String doRequest(String... urls)
  {
    this.result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, urls[0], this.params);
    // Returns "0" for any non-null body, including an empty one, which onRequestFinish then skips.
    // Returns "1" for null.
    return this.result != null ? "0" : "1";
  }
}
