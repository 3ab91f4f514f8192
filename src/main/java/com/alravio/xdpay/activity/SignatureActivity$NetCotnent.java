/*
 * Sends one payment request on a background network task and turns the reply into the next screen
 * for SignatureActivity. The constructor keeps the flag chosen by submitPayRequest and the form
 * parameters. doRequest posts them to the endpoint given to execute and leaves the raw body in
 * result. onRequestFinish then parses that body according to the flag. Flags 2, 3 and 6 open
 * PaySuccessActivity on a zero retCode and otherwise toast the message. Flags 1, 5, 12, 13, 14 and
 * 15 share one ProducedOrderResponseDTO flow that can end this activity.
 */
package com.alravio.xdpay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.dialog.BaseDialog;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PayCreditCardAccountResponseDTO;
import com.alravio.xdpay.jsondto.PayPhoneConsumptionResponseDTO;
import com.alravio.xdpay.jsondto.PersonalPaymentConsumptionResponseDTO;
import com.alravio.xdpay.jsondto.ProducedOrderResponseDTO;
import com.alravio.xdpay.net.ActionOfUrl.JsonAction;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;

import java.util.Map;

public class SignatureActivity$NetCotnent extends NetAsyncTask{
	/**
	 * The activity whose context, extras, realPayAmount and tag the reply handling reads, and
	 * whose screens it opens or finishes.
	 */
	final SignatureActivity activity ;
	/**
	 * Form fields posted with the request; submitPayRequest puts the whole JSON body under the
	 * single key requestData.
	 */
	private Map<String, String> params;
	/**
	 * Raw response body written by doRequest and read by onRequestFinish; it stays null when the
	 * post returned nothing.
	 */
	private String result;
	/**
	 * The default of 1 is always replaced by the constructor's flag, which picks the switch branch
	 * in onRequestFinish.
	 */
	private int requestType = 1;
	
	/**
	 * handler and timeout go to NetAsyncTask; submitPayRequest passes 60000L.
	 */
	public SignatureActivity$NetCotnent(SignatureActivity activity, Handler handler, int flag, Map<String, String> params, long timeout) {
		super(handler, timeout);
		this.activity = activity;
		this.params = params;
		this.requestType = flag;
		setProgressMode(1);
	}
	
	/**
	 * Left empty.
	 */
	@Override
	protected void onRequestStart() {
	}

	@Override
	protected String doRequest(String... postUrl) {
		// Returns "0" whenever any body came back and "1" when post gave null. The body stays in
		// result for onRequestFinish.
		result = httpRequester.post(JsonAction.POST_URL, postUrl[0], params);
		return (null != result)?"0":"1";
	}

	@Override
	protected void onRequestFinish() {
		// A null or empty body skips every branch, so the user sees no message and the screen
		// stays open.
		if(!"".equals(result) && result!=null){
			AppLog.debug(activity.tag, "刷卡支付请求返回："+result);
			// Each case matches a flag produced by dispatchByBusinessCode; an unmatched flag falls
			// to default.
			switch (requestType) {
			// Credit card repayment from the fee page (X003 with fee_page true). A zero retCode
			// opens PaySuccessActivity with merchant, amount, order number and trading time; this
			// case neither finishes the activity nor calls CloseActivity.
			case 2://刷卡-信用卡还款
				PayCreditCardAccountResponseDTO pay_credit_card_dto = MyGson.fromJson(activity.context,result, PayCreditCardAccountResponseDTO.class);
				// A null DTO from MyGson ends the callback with no message.
				if(null != pay_credit_card_dto){
					if(pay_credit_card_dto.getRetCode()==0){
						Intent intent = new Intent(activity.context, PaySuccessActivity.class);
						intent.putExtra("merchatName", pay_credit_card_dto.getMerchatName());
						intent.putExtra("payAmount", pay_credit_card_dto.getPayAmount());
						intent.putExtra("orderNumber", pay_credit_card_dto.getOrderNumber());
						intent.putExtra("tradingHours", pay_credit_card_dto.getTradingHours());
						// putExtras runs after the specific putExtra calls, so any key of the same
						// name in the incoming extras replaces the value set above.
						intent.putExtras(activity.extras);
						activity.startActivity(intent);
					}else{
						// On a non-zero retCode only a toast appears; signed stays true, so
						// pressing confirm again resends this request without a new upload.
						AppToast.show(activity.context, pay_credit_card_dto.getRetMessage());
					}
				}
				break;
			// Phone top-up from the fee page (X004 with fee_page true).
			case 3://手机充值代交
				PayPhoneConsumptionResponseDTO paypophoto = MyGson.fromJson(activity.context,result, PayPhoneConsumptionResponseDTO.class);
				if(null != paypophoto){
					if(paypophoto.getRetCode()==0){
						Intent intent = new Intent(activity.context, PaySuccessActivity.class);
						// Here the merchatName extra carries the mobile number, and business_name
						// is copied from the incoming extras.
						intent.putExtra("merchatName", paypophoto.getMobilePhone());
						intent.putExtra("payAmount", paypophoto.getAmount());
						intent.putExtra("business_name", activity.extras.getString("business_name"));
						intent.putExtra("tradingHours", paypophoto.getTradingHours());
						intent.putExtra("orderNumber", paypophoto.getOrderNumber());
						intent.putExtras(activity.extras);
						activity.startActivity(intent);
					}else{
						AppToast.show(activity.context, paypophoto.getRetMessage());
					}
				}
				break;
			// Private-account payment from the fee page (X002 with fee_page true), with the same
			// success and failure handling as case 2.
			case 6://对私交易
				PersonalPaymentConsumptionResponseDTO personalpayment = MyGson.fromJson(activity.context,result, PersonalPaymentConsumptionResponseDTO.class);
				if(null != personalpayment){
					if(personalpayment.getRetCode()==0){
						Intent intent = new Intent(activity.context, PaySuccessActivity.class);
						intent.putExtra("payAmount", personalpayment.getPayAmount());
						intent.putExtra("orderNumber", personalpayment.getOrderNumber());
						intent.putExtra("tradingHours", personalpayment.getTradingHours());
						intent.putExtra("merchatName", personalpayment.getMerchatName());
						intent.putExtras(activity.extras);
						activity.startActivity(intent);
					}else{
						AppToast.show(activity.context, personalpayment.getRetMessage());
					}
				}
				break;
			// Card collection (X001). retCode 0 means success, 1 means failure, and any other
			// value leads to a dialog because the result is not settled.
			case 1:
				// Cases 1, 5 and 12 to 15 log the reply again under the class name, besides the
				// activity-tag log above.
				AppLog.debug(getClass().getName(), "返回："+result);
				ProducedOrderResponseDTO balance_ask_pay_dto = MyGson.fromJson(activity.context, result, ProducedOrderResponseDTO.class);
				if(null != balance_ask_pay_dto){
					int code = balance_ask_pay_dto.getRetCode();
					if(code == 0){//成功
						Toast.makeText(activity.getApplicationContext(), balance_ask_pay_dto.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						// money is realPayAmount parsed as an int, the same string onCreate
						// formats with FormatTools.fenToYuan; for example "1050" gives 1050.
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", true);
						// The result screen is started before finish. CloseActivity.close is then
						// called with the context that onCreate registered through
						// CloseActivity.add.
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else if(code == 1){//失败
						Toast.makeText(activity.getApplicationContext(), balance_ask_pay_dto.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", false);
						bundle.putString("msg", balance_ask_pay_dto.getRetMessage());
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else{
						BaseDialog.createWithPositive(activity, "温馨提醒", 
								balance_ask_pay_dto.getRetMessage()+"\n若客户已付款请等待交易结果或在‘账单’中查询", "确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										activity.finish();
										CloseActivity.close(activity.context);
									}
								}).show();
					}
				}
			break;
			// Collection to card (X002 without fee_page), with the same three-way retCode handling
			// as case 1.
			case 12://收款到卡
				AppLog.debug(getClass().getName(), "返回："+result);
				ProducedOrderResponseDTO collectCardorder = MyGson.fromJson(activity.context, result, ProducedOrderResponseDTO.class);
				if(null != collectCardorder){
					int code = collectCardorder.getRetCode();
					if(code == 0){//成功
						Toast.makeText(activity.getApplicationContext(), collectCardorder.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", true);
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else if(code == 1){//失败
						Toast.makeText(activity.getApplicationContext(), collectCardorder.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", false);
						bundle.putString("msg", collectCardorder.getRetMessage());
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else{
						BaseDialog.createWithPositive(activity, "温馨提醒", 
								collectCardorder.getRetMessage()+"\n若客户已付款请等待交易结果或在‘账单’中查询", "确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										activity.finish();
										CloseActivity.close(activity.context);
									}
								}).show();
					}
				}
			break;
			// Card repayment (X003 without fee_page), handled like case 1.
			case 13://卡还款
				AppLog.debug(getClass().getName(), "返回："+result);
				ProducedOrderResponseDTO collectcardrepamentorder = MyGson.fromJson(activity.context, result, ProducedOrderResponseDTO.class);
				if(null != collectcardrepamentorder){
					int code = collectcardrepamentorder.getRetCode();
					if(code == 0){//成功
						Toast.makeText(activity.getApplicationContext(), collectcardrepamentorder.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", true);
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else if(code == 1){//失败
						Toast.makeText(activity.getApplicationContext(), collectcardrepamentorder.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", false);
						bundle.putString("msg", collectcardrepamentorder.getRetMessage());
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else{
						BaseDialog.createWithPositive(activity, "温馨提醒", 
								collectcardrepamentorder.getRetMessage()+"\n若客户已付款请等待交易结果或在‘账单’中查询", "确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										activity.finish();
										CloseActivity.close(activity.context);
									}
								}).show();
					}
				}
			break;
			// Phone top-up (X004 without fee_page), handled like case 1.
			case 14://手机充值
				AppLog.debug(getClass().getName(), "返回："+result);
				ProducedOrderResponseDTO phone_recharge_dto = MyGson.fromJson(activity.context, result, ProducedOrderResponseDTO.class);
				if(null != phone_recharge_dto){
					int code = phone_recharge_dto.getRetCode();
					if(code == 0){//成功
						Toast.makeText(activity.getApplicationContext(), phone_recharge_dto.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", true);
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else if(code == 1){//失败
						Toast.makeText(activity.getApplicationContext(), phone_recharge_dto.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", false);
						bundle.putString("msg", phone_recharge_dto.getRetMessage());
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else{
						BaseDialog.createWithPositive(activity, "温馨提醒", 
								phone_recharge_dto.getRetMessage()+"\n若客户已付款请等待交易结果或在‘账单’中查询", "确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										activity.finish();
										CloseActivity.close(activity.context);
									}
								}).show();
					}
				}
			break;
			// Utility bill payment (X008), handled like case 1.
			case 15://便民缴费
				AppLog.debug(getClass().getName(), "返回："+result);
				ProducedOrderResponseDTO WaterCoal_recharge_dto = MyGson.fromJson(activity.context, result, ProducedOrderResponseDTO.class);
				if(null != WaterCoal_recharge_dto){
					int code = WaterCoal_recharge_dto.getRetCode();
					if(code == 0){//成功
						Toast.makeText(activity.getApplicationContext(), WaterCoal_recharge_dto.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", true);
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else if(code == 1){//失败
						Toast.makeText(activity.getApplicationContext(), WaterCoal_recharge_dto.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", false);
						bundle.putString("msg", WaterCoal_recharge_dto.getRetMessage());
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else{
						BaseDialog.createWithPositive(activity, "温馨提醒", 
								WaterCoal_recharge_dto.getRetMessage()+"\n若客户已付款请等待交易结果或在‘账单’中查询", "确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										activity.finish();
										CloseActivity.close(activity.context);
									}
								}).show();
					}
				}
				break;
			// Gas card top-up (X005), handled like case 1; this business code has no fee_page
			// variant.
			case 5://燃气卡充值
				AppLog.debug(getClass().getName(), "返回："+result);
				ProducedOrderResponseDTO gasorderproducord = MyGson.fromJson(activity.context, result, ProducedOrderResponseDTO.class);
				if(null != gasorderproducord){
					int code = gasorderproducord.getRetCode();
					if(code == 0){//成功
						Toast.makeText(activity.getApplicationContext(), gasorderproducord.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", true);
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else if(code == 1){//失败
						Toast.makeText(activity.getApplicationContext(), gasorderproducord.getRetMessage(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putInt("money", Integer.parseInt(activity.realPayAmount));
						bundle.putBoolean("isSuccess", false);
						bundle.putString("msg", gasorderproducord.getRetMessage());
						activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
						activity.finish();
						CloseActivity.close(activity.context);
					}else{
						BaseDialog.createWithPositive(activity, "温馨提醒", 
								gasorderproducord.getRetMessage()+"\n若客户已付款请等待交易结果或在‘账单’中查询", "确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										activity.finish();
										CloseActivity.close(activity.context);
									}
								}).show();			                			
					}
				}
				break;
			// Any other flag leaves the reply unused.
			default:
				break;
			}
		}
	   }
}
