/*
 * Loads one bill's details off the UI thread and fills the drawing bill screen. doRequest posts
 * the params to the path passed to execute and stores the raw body. onRequestFinish parses it; on
 * retCode 0 it fills the views, clears firstLoad so later resumes skip the fetch, and sets the
 * status icon. Otherwise it toasts the server's message.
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

public class BillDrawingActivity$NetCotnent extends NetAsyncTask
{
  private int requestCode = 1;
  private Map<String, String> params;
  private String result;
  final BillDrawingActivity activity;

  public BillDrawingActivity$NetCotnent(BillDrawingActivity activity, Handler handler, int requestCode, Map<String, String> params)
  {
    super(handler);
    this.activity = activity;
    this.params = params;
    this.requestCode = requestCode;
    setProgressMode(1);
  }

  @Override
  protected void onRequestFinish()
  {
    // A null or empty body changes nothing and leaves firstLoad true, so the next resume asks
    // again.
    if ((this.result == null) || ("".equals(this.result)))
      return;
    // Only request code 1 is handled; other codes fall to the empty default.
    switch (this.requestCode)
    {
    case 1:
      MyBillDetailsResponseDTO response = MyGson.fromJson(this.activity.context7, this.result, MyBillDetailsResponseDTO.class);
      if (response == null)
        break;
      if (response.getRetCode().intValue() == 0)
      {
        this.activity.firstLoad = false;
        // Both mbusiness_name and the mname view below receive the merchant name, so they always
        // show the same text.
        this.activity.mbusiness_name.setText(response.getMercName());
        // The amount's String.valueOf text gets 元 appended, e.g. 30.0 becomes 30.0元.
        this.activity.mtrade_money.setText(new StringBuilder(String.valueOf(response.getPayAmount())).append("元").toString());
        this.activity.mtrade_type.setText(response.getTradeType());
        this.activity.mname.setText(response.getMercName());
        this.activity.mtrade_num.setText(response.getOrderId());
        this.activity.mbank_name.setText(response.getBankCardName());
        this.activity.mbank_num.setText(response.getShortBankCardNumber());
        this.activity.mtrade_time.setText(response.getTradeTime());
        this.activity.mpay_type.setText(response.getPaymentType());
        this.activity.morder_state.setText(response.getTradeStatus());
        String statusCode = response.getStatusCode();
        // The default image is set first, so a null status code leaves it in place; a non-null
        // code is mapped through the activity's showStatusIcon.
        this.activity.mimg_state.setImageResource(R.drawable.bill_state_default);
        if (statusCode != null)
          BillDrawingActivity.showStatusIcon(this.activity, statusCode);
        break;
      }
      // A non-zero retCode leaves firstLoad true and only shows retMessage.
      AppToast.show(this.activity.context7, response.getRetMessage());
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
    // A non-null body, even an empty one, returns "0", which onRequestFinish then skips; null
    // returns "1".
    return this.result != null ? "0" : "1";
  }
}
