/*
 * Fetches one bill's details in the background for the gas card screen. doRequest posts the params
 * and keeps the raw body. onRequestFinish parses it and, on retCode 0, fills the views, clears
 * firstLoad and picks the status icon with its own setStatusIcon, since this activity has no icon
 * mapping. A non-zero retCode shows the server's message as a toast.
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

public class BillGasDetailsActivity$NetCotnent extends NetAsyncTask
{
  private int requestCode = 1;
  private Map<String, String> params;
  private String result;
  final BillGasDetailsActivity activity;

  public BillGasDetailsActivity$NetCotnent(BillGasDetailsActivity activity, Handler handler, int requestCode, Map<String, String> params)
  {
    super(handler);
    this.activity = activity;
    this.params = params;
    this.requestCode = requestCode;
    setProgressMode(1);
  }

  /**
   * Maps "1" and "2" to their own icons and anything else, e.g. "5" or "", to bill_state_other,
   * writing to the activity's mimg_state directly. statusCode must be non-null; onRequestFinish
   * checks before calling.
   */
  private void setStatusIcon(String statusCode)
  {
    if (statusCode.equals("1"))
      this.activity.mimg_state.setImageResource(R.drawable.bill_state_1);
    else if (statusCode.equals("2"))
      this.activity.mimg_state.setImageResource(R.drawable.bill_state_2);
    else
      this.activity.mimg_state.setImageResource(R.drawable.bill_state_other);
  }

  @Override
  protected void onRequestFinish()
  {
    // A null or empty body returns early, so firstLoad stays true and the next onResume requests
    // again.
    if ((this.result == null) || ("".equals(this.result)))
      return;
    // Only request code 1 has a branch; other codes parse nothing.
    switch (this.requestCode)
    {
    case 1:
      MyBillDetailsResponseDTO response = MyGson.fromJson(this.activity.context8, this.result, MyBillDetailsResponseDTO.class);
      if (response == null)
        break;
      if (response.getRetCode().intValue() == 0)
      {
        this.activity.firstLoad = false;
        // The view named mbank_name receives the payment type here.
        this.activity.mbank_name.setText(response.getPaymentType());
        // String.valueOf of the amount plus 元, e.g. an amount printing as 200.0 shows 200.0元.
        this.activity.mtrade_money.setText(new StringBuilder(String.valueOf(response.getPayAmount())).append("元").toString());
        this.activity.mmerchan_name.setText(response.getPrepaidComeOnCardCompany());
        this.activity.mgas_card.setText(response.getComeOnKaka());
        this.activity.mtrade_type.setText(response.getTradeType());
        this.activity.mtrade_num.setText(response.getOrderId());
        this.activity.mtrade_time.setText(response.getTradeTime());
        this.activity.morder_state.setText(response.getTradeStatus());
        String statusCode = response.getStatusCode();
        // The default icon is set first so that a null status code still leaves a defined image.
        this.activity.mimg_state.setImageResource(R.drawable.bill_state_default);
        if (statusCode != null)
          setStatusIcon(statusCode);
        break;
      }
      // On failure firstLoad stays true and the views keep their current text.
      AppToast.show(this.activity.context8, response.getRetMessage());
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
    // Returns "0" for any non-null body, even an empty one, which onRequestFinish skips. Returns "1"
    // for null.
    return this.result != null ? "0" : "1";
  }
}
