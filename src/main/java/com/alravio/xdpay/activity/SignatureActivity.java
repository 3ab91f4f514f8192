/*
 * Collects a handwritten signature before a card payment and submits the payment tied to it.
 * onCreate reads the incoming extras and shows the real payment amount. confirmPay saves the pad's
 * bitmap as a JPEG and uploads it through SignatureActivity$HttpMutipart, whose success callback
 * stores authPath, sets signed and calls dispatchByBusinessCode. That method maps business_code
 * and fee_page to a flag. submitPayRequest then builds the matching JSON body and sends it with
 * SignatureActivity$NetCotnent, which handles the reply.
 */
package com.alravio.xdpay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.jsondto.GasCardOrderRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PayCreditCardSlotCardRequestDTO;
import com.alravio.xdpay.jsondto.PayPhoneConsumptionRequestDTO;
import com.alravio.xdpay.jsondto.PersonalPaymentConsumptionRequestDTO;
import com.alravio.xdpay.jsondto.PhoneOrderRequestDTO;
import com.alravio.xdpay.jsondto.ReceivablesOrderRequestDTO;
import com.alravio.xdpay.jsondto.RemittanceOrderRequestDTO;
import com.alravio.xdpay.jsondto.WaterCoalOrderRequestDTO;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.ActionOfUrl.JsonAction;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FileManager;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.SignaturePad;
import com.alravio.xdpay.widget.TopBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名界面
 */
public class SignatureActivity extends BaseActivity {


	/**
	 * The fields are package-private so the generated ViewInjector and the helper classes in this
	 * package can assign or read them.
	 */
	@InjectView(R.id.flSignView)	FrameLayout mSignView;
	/**
	 * Hint shown while the pad is empty; its visibility doubles as the has-signature test in
	 * confirmPay.
	 */
	@InjectView(R.id.tv_state) 		TextView 	mTvState;
	@InjectView(R.id.tv_money)		TextView 	mtv_money;
	@InjectView(R.id.titlebar)		TopBarView 	mTopBar;

	/**
	 * Found with findViewById in initSignPad rather than injected.
	 */
	SignaturePad signPad;
	/**
	 * Incoming Intent extras; submitPayRequest reads every request field from them, and NetCotnent
	 * copies them onto the success screen.
	 */
	Bundle extras;
	/**
	 * Amount string from the real_pay extra; NetCotnent parses it with Integer.parseInt for the
	 * result screen.
	 */
	String realPayAmount;
	/**
	 * Path returned by the signature upload, set on each pos_data DTO before sending.
	 */
	String authPath;
	/**
	 * Set true only by a successful upload, which makes later confirms go straight to the payment
	 * request; a failed upload sets it back to false.
	 */
	boolean signed=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_sign);
		ButterKnife.inject(this);
		
		this.mTopBar.setActivity(this);
		// Registered with CloseActivity; NetCotnent later calls CloseActivity.close with this
		// activity's context.
		CloseActivity.add(this);
		
		InitApplication.getInstance().addActivity(this);
		this.mTopBar.setTitle(getResources().getString(R.string.sign));
		
		//真实支付金额
		extras = getIntent().getExtras();
		if(extras!=null){
			realPayAmount = extras.getString("real_pay");
			// The amount is shown only when real_pay is present and non-empty; otherwise tv_money
			// keeps its layout text.
			if(!"".equals(realPayAmount)&&realPayAmount!=null){
				mtv_money.setText(FormatTools.fenToYuan(realPayAmount));
			}
		}
		
		// Must run after setContentView, because it finds the pad in the inflated layout.
		initSignPad();
	}

	/**
	 * 初始化签名板控件
	 */
	private void initSignPad(){
		signPad = (SignaturePad) findViewById(R.id.signature_pad);
		// onSigned hides the hint and onUnsigned shows it again, so mTvState's visibility tracks
		// whether the pad holds a signature.
		signPad.setOnSignedListener(new SignaturePad.OnSignedListener() {
			@Override
			public void onUnsigned() {
				mTvState.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSigned() {
				mTvState.setVisibility(View.GONE);
			}
		});
	}

	//按业务编码提交对应的支付请求；在还款支付方式页（RepaymentsDetailsActivity）发起的刷卡按那里给的参数提交（2、3、6）
	final void dispatchByBusinessCode(){
		// fee_page chooses between two variants: X003 gives flag 2 when true and 13 when false,
		// X002 gives 6 or 12, and X004 gives 3 or 14. X001, X005 and X008 ignore it. A missing
		// fee_page reads as false, and an unmatched code sends no request.
		String type=extras.getString("business_code");
		boolean feePage=extras.getBoolean("fee_page");
		if(type.equals("X003")){
			submitPayRequest(feePage?2:13);
		}else if(type.equals("X005")){
			submitPayRequest(5);
		}else if(type.equals("X002")){
			submitPayRequest(feePage?6:12);
		}else if(type.equals("X001")){//刷卡收款
			submitPayRequest(1);
		}else if(type.equals("X004")){
			submitPayRequest(feePage?3:14);
		}else if(type.equals("X008")){
			submitPayRequest(15);
		}
	}
	
	@OnClick(R.id.btn_pay_confirm)
	 public void confirmPay(){
		// On the first press the code refuses while the pad is empty, otherwise it saves and
		// uploads, and the payment request follows from the upload callback. After a successful
		// upload, a press resends the payment without uploading again.
		if(!signed){
			// 签名板上还没有签名（提示仍显示）时不上传
			if(mTvState.getVisibility() == View.VISIBLE){
				AppToast.show(context, getString(R.string.sign_empty_toast));
				return;
			}
			String saveImagePath=saveBitmap(signPad.getSignatureBitmap());
			AppLog.debug(tag, "图片地址："+saveImagePath);
			uploadSignature(saveImagePath);
		}else{
			dispatchByBusinessCode();
		}
	}
	
	/**
	 * 保存签名图片到本地文件，返回文件路径
	 */
	private String saveBitmap(Bitmap photoBitmap) {
		File tempPhotoFile = null;
		ByteArrayOutputStream baos = null;
		try {
			// The file name is the current millisecond time plus .jpg, so each save creates a new
			// file in the image directory from FileManager.
			String pFileName = System.currentTimeMillis() + ".jpg";
			File photoPath = FileManager.getOrCreateImageDir(this);
			tempPhotoFile = new File(photoPath, pFileName);

			baos = new ByteArrayOutputStream();

			// The JPEG is compressed at quality 100 into memory first, then the bytes go to the
			// file in one write.
			photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				new FileOutputStream(tempPhotoFile)
						.write(photoBytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != baos) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return tempPhotoFile.getPath();
	}

	@OnClick(R.id.btClearSign)
	public void clearSign(){
		// Clears the strokes only; signed and authPath are untouched by this.
		signPad.clear();
	}
	
	/**
	 * 上传签名至服务器
	 * @param signPath 签名图片路径
	 */
	private void uploadSignature(String signPath){
		// The upload endpoint is the fileautograph action under POST_URL. The single file entry
		// gives the local path and the part name sign.jpg.
		String mPrivateAddr = ActionOfUrl.getUrl(JsonAction.POST_URL, "fileautograph");
		List<Map<String, String>>	mFilePram = new ArrayList<Map<String, String>>();  
		Map<String, String> map =new HashMap<String, String>();
		map.put("path", signPath);
		map.put("name", "sign.jpg");
		mFilePram.add(map);
		// Runs asynchronously; confirmPay returns at once and the reply arrives in
		// SignatureActivity$HttpMutipart.onResult.
		new SignatureActivity$HttpMutipart(this,context, mFilePram, mPrivateAddr).execute();
	}
	
	/**
	 * 提交刷卡支付请求
	 * @param flag 交易类型
	 */
	private void submitPayRequest(int flag){
		String req_url = "";
		String req_json = "";
		// Every branch picks a relative endpoint and a request DTO, copies fields from extras, and
		// nests the pos_data DTO after stamping it with authPath.
		if(flag == 2){
			req_url = "creditCardPaymentsAction/payCreditCardSlotCard.action";
			PayCreditCardSlotCardRequestDTO pay_credit_card = new PayCreditCardSlotCardRequestDTO();
			pay_credit_card.setCreditCardNumber(extras.getString("card_num"));
			pay_credit_card.setDealType(extras.getString("deal_type"));
			pay_credit_card.setDealGrade(extras.getString("deal_grade"));
			pay_credit_card.setPayAmount(extras.getString("money"));
			if(null != extras){
				BrushCalorieOfConsumptionRequestDTO dto = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				dto.setAuthPath(authPath);
				if(null != dto)
					pay_credit_card.setDto(dto);
			}
			req_json = MyGson.toJson(pay_credit_card);
		}else if(flag == 3){
			req_url = "prepaidphoneAction/payPhoneConsumption.action";
			PayPhoneConsumptionRequestDTO dto = new PayPhoneConsumptionRequestDTO();
			dto.setAmount(extras.getString("denomina"));
			dto.setPayamount(extras.getString("money"));
			dto.setMinutes(extras.getString("time"));
			dto.setProdId(extras.getString("pro"));
			dto.setPhoneNumberType(extras.getString("phone_type"));
			dto.setMobilePhone(extras.getString("phoneNum"));
			dto.setDealGrade(extras.getString("deal_grade"));
			if(null != extras){
				BrushCalorieOfConsumptionRequestDTO dt = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				dt.setAuthPath(authPath);
				if(null != dt)
					dto.setDto(dt);
			}
			req_json = MyGson.toJson(dto);
		}else if(flag == 6){
			req_url = "personalPaymentAction/searchCardTopayUpdatemation.action";
			PersonalPaymentConsumptionRequestDTO dto2 = new PersonalPaymentConsumptionRequestDTO();
			dto2.setAmount(extras.getString("money"));
			dto2.setMobilePhone(extras.getString("phoneNum"));
			dto2.setReason(extras.getString("pay_reson"));
			dto2.setPayee(extras.getString("real_name"));
			dto2.setDealGrade(extras.getString("deal_grade"));
			if(null != extras){
				BrushCalorieOfConsumptionRequestDTO dt = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				dt.setAuthPath(authPath);
				if(null != dt)
					dto2.setDto(dt);
			}
			req_json = MyGson.toJson(dto2);
		}else if(flag == 1){
			// Card collection sends only the brush type, the rate type and the stamped pos_data.
			req_url = "merchantCollectMoneyAction/submitOrderPay.action";
			ReceivablesOrderRequestDTO dto = new ReceivablesOrderRequestDTO();
			if(null != extras){
				BrushCalorieOfConsumptionRequestDTO dt = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				dt.setAuthPath(authPath);
				dto.setBrushType(extras.getString("pos_type"));
				dto.setRateType(extras.getString("rateType"));
				if(null != dt)
					dto.setDto(dt);
			}
			req_json = MyGson.toJson(dto);
		}else if(flag == 12){//收款到卡
			// Flags 12 and 13 build the same RemittanceOrderRequestDTO from the collect* extras
			// and differ only in endpoint; payType is fixed at "1".
			req_url ="remitAction/producedOrder.action";
			
			RemittanceOrderRequestDTO dto = new RemittanceOrderRequestDTO();
			if(null != extras){
				BrushCalorieOfConsumptionRequestDTO dt = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				dt.setAuthPath(authPath);
				dto.setBrushType(extras.getString("pos_type"));
				dto.setCollectAccNo(extras.getString("collectAccNo"));
				dto.setCollectBankName(extras.getString("collectBankName"));
				dto.setCollectName(extras.getString("collectName"));
				dto.setCollectBankId(extras.getString("collectBankCode"));
				dto.setPayType("1");//划拨
				if(null != dt)
					dto.setDto(dt);
			}
			req_json = MyGson.toJson(dto);
		}else if(flag == 13){//卡还款
			req_url ="creditCardAction/producedOrder.action";
			
			RemittanceOrderRequestDTO dto = new RemittanceOrderRequestDTO();
			if(null != extras){
				BrushCalorieOfConsumptionRequestDTO dt = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				dt.setAuthPath(authPath);
				dto.setBrushType(extras.getString("pos_type"));
				dto.setCollectAccNo(extras.getString("collectAccNo"));
				dto.setCollectBankName(extras.getString("collectBankName"));
				dto.setCollectName(extras.getString("collectName"));
				dto.setCollectBankId(extras.getString("collectBankCode"));
				dto.setPayType("1");//划拨
				if(null != dt)
					dto.setDto(dt);
			}
			req_json = MyGson.toJson(dto);
		}else if(flag == 14){//手机充值
			req_url ="mobilePhoneRechargeAction/producedOrder.action";
			
			PhoneOrderRequestDTO  dto = new PhoneOrderRequestDTO();
			if(null != extras){
				BrushCalorieOfConsumptionRequestDTO dt = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				dt.setAuthPath(authPath);
				dto.setBrushType(extras.getString("pos_type"));
				dto.setPayType("1");//划拨
				dto.setMobilePhone(extras.getString("phoneRechargeNumber"));
				dto.setOperatorName(extras.getString("phoneRechargeOperatorName"));
				dto.setRechargeAmt(extras.getString("phoneRechargeAmt"));
				dto.setRechargeAmtValue(extras.getString("phoneRechargeAmtValue"));
				if(null != dt)
					dto.setDto(dt);
			}
			req_json = MyGson.toJson(dto);
		}else if(flag == 15){//便民缴费
			// Bill payment sends the project, province, city, unit and client ids, with the money
			// extra as recharge amount.
			req_url ="convenientAction/producedOrder.action";
			
			WaterCoalOrderRequestDTO dto = new WaterCoalOrderRequestDTO();
			if(null != extras){
				BrushCalorieOfConsumptionRequestDTO dt = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				dt.setAuthPath(authPath);
				dto.setBrushType(extras.getString("pos_type"));
				dto.setPayType("1");
				dto.setPayProjectId(extras.getString("payProjectId"));
				dto.setProvinceId(extras.getString("provinceId"));
				dto.setCityId(extras.getString("cityId"));
				dto.setPayUnitId(extras.getString("payUnitId"));
				dto.setClientId(extras.getString("clientId"));
				dto.setRechargeAmt(extras.getString("money"));
				if(null != dt)
					dto.setDto(dt);
			}
			req_json = MyGson.toJson(dto);
		}else if(flag == 5){//燃气卡
			// Gas card top-up reads the gasRecharge* extras and uses money as recharge amount.
			req_url = "gasCardAction/producedOrder.action";
			
			GasCardOrderRequestDTO dto = new GasCardOrderRequestDTO();
			if(null != extras){
				BrushCalorieOfConsumptionRequestDTO dt = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				dt.setAuthPath(authPath);
				dto.setBrushType(extras.getString("pos_type"));
				dto.setPayType("1");
				dto.setCardId(extras.getString("gasRechargeCard"));
				dto.setChargeType(extras.getString("gasRechargeType"));
				dto.setGasCardTel(extras.getString("gasRechargePhone"));
				dto.setClientId(extras.getString("gasRechargeId"));
				dto.setRechargeAmt(extras.getString("money"));
				if(null != dt)
					dto.setDto(dt);
			}
			req_json = MyGson.toJson(dto);
		}
		AppLog.debug("刷卡支付请求：", req_json);
		Map<String, String> params = new HashMap<String, String>();
		// The whole JSON body travels as one form parameter named requestData.
		params.put("requestData", req_json);
		// The flag travels with the task so its reply is parsed with the matching DTO; 60000L is
		// the timeout passed to NetAsyncTask.
		new SignatureActivity$NetCotnent(this,handler, flag, params, 60000L)
			.execute(req_url);
	}
}
