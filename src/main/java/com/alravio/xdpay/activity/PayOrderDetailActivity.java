/*
 * Shows an order's amount, fee and total before payment, then places the order. initData reads the
 * previous screen's extras, and calculateFees turns the yuan amount, a rate, the optional extra
 * fee and the optional cap into the displayed fee, rate and totalAmount. The radio listener reruns
 * that calculation with chargeRate or baiduRate. A pay button stores payWay, and submitOrder maps
 * business_code to a request code for requestPayOrder, which posts a JSON order. handleResponse
 * may then start the Baidu SDK, whose result handlePayResult shows. The next button instead
 * forwards the extras plus the total in fen.
 */
package com.alravio.xdpay.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.wallet.core.utils.LogUtil;
import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.dialog.BaseDialog;
import com.alravio.xdpay.jsondto.GasCardOrderRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PhoneOrderRequestDTO;
import com.alravio.xdpay.jsondto.ProducedOrderResponseDTO;
import com.alravio.xdpay.jsondto.QueryBusinessInfoResponseDTO;
import com.alravio.xdpay.jsondto.WaterCoalOrderRequestDTO;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.TopBarView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 付款订单详情
 */
public class PayOrderDetailActivity extends BaseActivity {
	
	/**
	 * Rate strings are fractions such as "0.006", parsed by calculateFees with new BigDecimal, so
	 * they must be plain decimal strings.
	 */
	String chargeRate; // 手续费费率
	String baiduRate; // 百度费率
	/**
	 * Set by every calculateFees call and read by next, so it always reflects the rate used last,
	 * in yuan with scale 2.
	 */
	private BigDecimal totalAmount; // 总计金额
	
	/**
	 * isBottom and isTop are only compared with "1"; any other value, null included, means no
	 * extra fee or no cap.
	 */
	private String isBottom; // 是否存在附加费用
	/**
	 * Given in fen like topPoundage; calculateFees divides it by 100.
	 */
	private String bottomPoundage; // 附加费用
	private String isTop; // 是否封顶
	/**手续费封顶，单位分*/
	private String topPoundage;
	private String amount; // 商品金额(元)
	/**
	 * 1, 2 or 3 from choosePayWay, set just before the order request. It is 0 until a pay button
	 * is clicked.
	 */
	private int payWay;
	/**
	 * Kept from initData. requestPayOrder reads order fields from it, and next adds showmoney and
	 * passes it on.
	 */
	private Bundle extras;
	
	/**
	 * Only set when isBottom is "1"; otherwise it stays null from initData.
	 */
	private BigDecimal additionalFee; // 附加费用

	@InjectView(R.id.layout_state)
	LinearLayout mLayoutState;
	@InjectView(R.id.button_next)
	Button mButtonNext;
	@InjectView(R.id.tv_additional)
	TextView mTvAdditional;
	@InjectView(R.id.tv_rate)
	TextView mTvRate;
	@InjectView(R.id.tv_money)
	TextView mTvMoney;
	@InjectView(R.id.rg_pay_detail)
	RadioGroup mRgPayDetail;
	@InjectView(R.id.rb_left)
	RadioButton mRbLeft;
	@InjectView(R.id.view_state)
	View mViewState;
	@InjectView(R.id.tv_poundage)
	TextView mTvPoundage;
	@InjectView(R.id.top_bar)
	TopBarView mTopBar;
	@InjectView(R.id.rb_right)
	RadioButton mRbRight;
	@InjectView(R.id.layout_additional)
	LinearLayout mLayoutAdditional;
	@InjectView(R.id.tv_total_amount)
	TextView mTvTotalAmount;
	@InjectView(R.id.tv_businessname)
	TextView mTvBusinessName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, which looks up every @InjectView id in
		// it; mTopBar is usable only after that.
		super.setContentView(R.layout.activity_pay_order_delail);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.pay_order_detail_title));
		CloseActivity.add(this);
		// 单选选择
		setRadioListener();
		// 初始化数据
		initData();
	}

	/**
	 * 初始化前一界面传递过来的数据
	 */
	private void initData() {
		// getExtras is used without a check, so this screen must be started with extras that
		// include fee_info and money.
		extras = getIntent().getExtras();
		// 支付方式的控制
		boolean needThree = extras.getBoolean("needThree"); // 是否需要第三种支付
		// A false or absent needThree hides rb_right, so only the left option's rate can be
		// chosen.
		if (!needThree) {
			mRbRight.setVisibility(View.GONE); // 第三种支付
		} else {
			mRbRight.setVisibility(View.VISIBLE); // 第三种支付
		}

		QueryBusinessInfoResponseDTO feeInfo = (QueryBusinessInfoResponseDTO) extras.getSerializable("fee_info"); // 手续费信息
		String businessName = extras.getString("business_name"); // 业务名称
		String moneyText = extras.getString("money"); // 商品金额(分)
		chargeRate = feeInfo.getChargeRate(); // 手续费费率
		baiduRate = feeInfo.getBaiduRate(); // 百度费率
		bottomPoundage = feeInfo.getBottomPoundage();
		isBottom = feeInfo.getIsBottom();
		isTop = feeInfo.getIsTop();
		topPoundage = feeInfo.getTopPoundage();
		// Only this yuan string feeds calculateFees; the money extra itself stays in fen in extras
		// for the order requests.
		amount = FormatTools.fenToYuan(moneyText); // 商品金额(元)
		mTvMoney.setText(amount + "元");
		mTvBusinessName.setText(businessName);

		// 处理手续费
		additionalFee = null;
		// Fees are first shown at chargeRate, the same rate the left radio option applies.
		calculateFees(chargeRate);
	}
	
	/**
	 * 请求支付接口
	 * @param requestCode 请求码：2-天然气，3-手机话费，4-水电煤
	 * @param payChannel 支付渠道：支付渠道1-设备付款，2-微信支付，3-百度支付
	 */
	private void requestPayOrder(int requestCode, String payChannel) {
		String requestMsg = "";
		String url = "";
		// requestCode picks both the endpoint and the DTO here, and is also handed to NetCotnent.
		// It matches the codes 2 to 4 that handleResponse switches on.
		switch (requestCode) {
		case 2: // 天然气付款
			
			url = "gasCardAction/producedOrder.action";
			GasCardOrderRequestDTO gasCardDTO = new GasCardOrderRequestDTO();
			if (extras != null) {
				gasCardDTO.setPayType("2");  //下单类型 1 预下单生成二维码，2 直接下单返回待支付的订单 
				gasCardDTO.setCardId(extras.getString("gasRechargeCard"));
				gasCardDTO.setChargeType(extras.getString("gasRechargeType"));
				gasCardDTO.setGasCardTel(extras.getString("gasRechargePhone"));
				gasCardDTO.setClientId(extras.getString("gasRechargeId"));
				// Gas and utility orders send the raw money extra in fen, not the fee-inclusive
				// totalAmount.
				gasCardDTO.setRechargeAmt(extras.getString("money")); 
				gasCardDTO.setPayChannel(payChannel);
			}
			requestMsg = MyGson.toJson(gasCardDTO);
			break;
		case 3: // 手机话费付款
			url = "mobilePhoneRechargeAction/producedOrder.action";
			PhoneOrderRequestDTO phoneDto = new PhoneOrderRequestDTO();
			if (extras != null) {
				phoneDto.setPayType("2");  //下单类型 1 预下单生成二维码，2 直接下单返回待支付的订单 
				phoneDto.setMobilePhone(extras.getString("phoneRechargeNumber"));
				phoneDto.setOperatorName(extras.getString("phoneRechargeOperatorName"));
				// Phone orders take their amount from their own extras rather than from money.
				phoneDto.setRechargeAmt(extras.getString("phoneRechargeAmt"));
				phoneDto.setRechargeAmtValue(extras.getString("phoneRechargeAmtValue"));
				phoneDto.setPayChannel(payChannel);
			}
			requestMsg = MyGson.toJson(phoneDto);
			break;
		case 4: // 水电煤缴费付款
			url = "convenientAction/producedOrder.action";
			WaterCoalOrderRequestDTO waterCoalDTO = new WaterCoalOrderRequestDTO();
			if (extras != null) {
				waterCoalDTO.setPayType("2");  //下单类型 1 预下单生成二维码，2 直接下单返回待支付的订单 
				waterCoalDTO.setPayChannel(payChannel); //支付渠道：1-设备付款，2-微信支付，3-百度支付
				waterCoalDTO.setPayProjectId(extras.getString("payProjectId"));
				waterCoalDTO.setProvinceId(extras.getString("provinceId"));
				waterCoalDTO.setCityId(extras.getString("cityId"));
				waterCoalDTO.setPayUnitId(extras.getString("payUnitId"));
				waterCoalDTO.setClientId(extras.getString("clientId"));
				waterCoalDTO.setRechargeAmt(extras.getString("money")); // 带单位分
			}
			requestMsg = MyGson.toJson(waterCoalDTO);
			break;
		default:
			break;
		}
		AppLog.log("刷卡支付请求：", requestMsg);
		Map<String, Object> params = new HashMap<String, Object>();
		// The whole DTO travels as one JSON string under the requestData key.
		params.put("requestData", requestMsg);
		new NetCotnent(handler, requestCode, params).execute(new String[] { url });
	}
	
	/**
	 * 计算百度、微信手续费
	 */
	private void calculateFees(String rate) {
		// Example: amount "100.00", bottomPoundage "150", rate "0.006", topPoundage "50".
		// additionalFee is 1.50 and the fee is (100.00 + 1.50) × 0.006 = 0.609, rounded up to 0.61
		// and then capped to 0.50. The total is 100.00 + 1.50 + 0.50 = 102.00, and the rate shows
		// as 0.60%.
		BigDecimal poundageValue;
		// 存在附加费
		if ("1".equals(isBottom)) {
			// 处理附加费
			additionalFee = new BigDecimal(bottomPoundage).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_UP);
			// 处理手续费
			poundageValue = new BigDecimal(amount)
			    .add(additionalFee)
			    .multiply(new BigDecimal(rate))
			    .setScale(2, BigDecimal.ROUND_UP);
			// 附加费用
			mLayoutAdditional.setVisibility(View.VISIBLE);
			mTvAdditional.setText(additionalFee.toString() + "元");
		} else {
			poundageValue = new BigDecimal(amount)
				.multiply(new BigDecimal(rate))
		    	.setScale(2, BigDecimal.ROUND_UP);
			mLayoutAdditional.setVisibility(View.GONE);
		}
		
		// 封顶 -> 显示封顶手续费
		if ("1".equals(isTop)) {
			BigDecimal maxPoundage = new BigDecimal(topPoundage).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_UP);
			// compareTo yields 1 only when the fee is strictly above the cap, so a fee equal to
			// the cap is kept as is.
			if (poundageValue.compareTo(maxPoundage) == 1) {
				poundageValue = maxPoundage;
			} else {
				mTvPoundage.setText(poundageValue.toString() + "元");
			}
		} else {
			mTvPoundage.setText(poundageValue.toString() + "元");
		}
		
		
		// 总金额
		if ("1".equals(isBottom)) {
			// additionalFee is added only when isBottom is "1", because it is null otherwise.
			totalAmount = new BigDecimal(amount).add(additionalFee).add(poundageValue).setScale(2, BigDecimal.ROUND_UP);
		} else {
			totalAmount = new BigDecimal(amount).add(poundageValue).setScale(2, BigDecimal.ROUND_UP);
		}
		mTvTotalAmount.setText(totalAmount.toString() + "元");
		// 显示实际手续费
		mTvPoundage.setText(poundageValue.toString() + "元");
		// 显示真实费率
		BigDecimal realRate = new BigDecimal(rate).multiply(new BigDecimal(100))
				.setScale(2, BigDecimal.ROUND_UP);
		// The rate is a fraction, so it is multiplied by 100 to show percent: 0.006 gives 0.600,
		// shown as "0.60%".
		mTvRate.setText(realRate.toString() + "%");
	}
	
	/**
	 * 单选监听
	 */
	private void setRadioListener() {
		mRgPayDetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Each switch reruns calculateFees, so the fee, total and totalAmount follow the
				// selected rate. The left option uses chargeRate and shows the next button; the
				// right uses baiduRate and shows layout_state and view_state instead.
				switch (checkId) {
				case R.id.rb_left:
					mLayoutState.setVisibility(View.GONE);
					mViewState.setVisibility(View.GONE);
					mButtonNext.setVisibility(View.VISIBLE);
					
					calculateFees(chargeRate);
					break;
				case R.id.rb_right:
					mLayoutState.setVisibility(View.VISIBLE);
					mViewState.setVisibility(View.VISIBLE);
					mButtonNext.setVisibility(View.GONE);
					
					calculateFees(baiduRate);
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 支付结果
	 * 0 成功，1 处理中，2 取消，3 不支持该支付方式，4 无效的登陆状态，
	 * 5 登陆失败，6 支付失败，7 退出登录
	 */
	final void handlePayResult(int status, String result) {
		// Codes not listed above fall to the default toast with the code appended.
		LogUtil.logd("payDesc=" + result + "#len=" + result.length());
		switch (status) {
		case 0: // 成功
			AppToast.show(context, "支付成功");
			// Only success and the in-progress dialog's button close the activities tracked by
			// CloseActivity; every other status leaves the user on this screen.
			CloseActivity.close(this.context);
			break;
		case 1: // 处理中
			BaseDialog dialog = BaseDialog.createWithPositive(PayOrderDetailActivity.this, "温馨提示", "支付处理中,请到我的账单中查询", "确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							CloseActivity.close(PayOrderDetailActivity.this.context);
						}
					});
			// An outside touch cannot dismiss it, so the user must press the button that closes
			// the activities.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			break;
		case 2: // 取消
			AppToast.show(context, "取消");
			break;
		case 3: // 不支持该支付方式
			AppToast.show(context, "不支持该种支付方式");
			break;
		case 4: // 无效的登陆状态
			AppToast.show(context, "无效的登陆状态");
			break;
		case 5: // 登陆失败
			AppToast.show(context, "登陆失败");
			break;
		case 6: // 支付失败
			AppToast.show(context, "支付失败");
			break;
		case 7: // 退出登陆
			AppToast.show(context, "退出登录");
			break;
		default:
			AppToast.show(context, "支付失败" + status);
			break;
		}
	}
	
	/**
	 * 提交订单
	 * @param payChannel 支付渠道
	 */
	private void submitOrder(String payChannel) {
		// 请求订单
		String businessCode = extras.getString("business_code");
		// Codes other than X005, X004 and X008 send no request and show nothing.
		if (businessCode.equals("X005")) {
			// 燃气缴费请求
			requestPayOrder(2, payChannel); 
		} else if (businessCode.equals("X004")) {
			// 话费充值请求
			requestPayOrder(3, payChannel); 
		} else if (businessCode.equals("X008")) {
			// 水电煤缴费
			requestPayOrder(4, payChannel); 
		}
	}
	
	/**
	 * 显示绑定设备dialog
	 */
	private void showBindDialog() {
		// Cancel only dismisses the dialog; the bind button opens BindingEquipmentChooseActivity
		// without closing this screen.
		BaseDialog dialog = BaseDialog.createWithPositiveNegative(PayOrderDetailActivity.this, "提示", "请先绑定设备后，再进行支付", "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		}, "去绑定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 跳转到绑定设备页面
				openActivity(BindingEquipmentChooseActivity.class);
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 开启百度支付
	 */
	private void startBaiduPay(String orderNo) {
		HashMap<String, String> mMapPayInfo = new HashMap<String, String>();
		// orderNo is the pageUrl from the order response, and the map passed as pay info is empty.
		// Every result is routed to handlePayResult.
		BaiduPay.getInstance().doPay(PayOrderDetailActivity.this, orderNo, new PayCallBack() {
			@Override
			public void onPayResult(int statusCode, String errorMsg) {
				Log.d(tag, "rsult=" + statusCode + "#desc=" + errorMsg);
				handlePayResult(statusCode, errorMsg);
			}
			
			@Override
			public boolean isHideLoadingDialog() {
				return true;
			}
			
		}, mMapPayInfo);
	}

	@Override
	protected void handleResponse(String jsonData, int requestCode) {
		// Null or empty replies and a null DTO are ignored without any message; a nonzero retCode
		// shows retMessage.
		if (jsonData != null && !"".equals(jsonData)) {
			ProducedOrderResponseDTO dto = MyGson.fromJson(context, jsonData, ProducedOrderResponseDTO.class);
			if (dto != null) {
				if (dto.getRetCode() == 0) {
					switch (requestCode) {
					case 2: // 天然气付款
					case 3: // 手机话费付款
					case 4: // 水电煤缴费付款
						// Only the payWay 3 branch acts: a non-empty pageUrl starts the Baidu pay
						// SDK.
						if (payWay == 1) {
							// 设备付款请求完成
						} else if (payWay == 2) {
							// 微信付款请求完成
						} else if (payWay == 3) {
							// 百度付款请求完成
							String pageUrl = dto.getPageUrl();
							if (!TextUtils.isEmpty(pageUrl)) {
								startBaiduPay(pageUrl);
							}
						}
						break;
					}
				} else {
					AppToast.show(context, dto.getRetMessage());
				}
			}
		}
	}

	/**
	 * 选择支付方式
	 * @param view 被点击的支付方式按钮
	 */
	@OnClick({R.id.btn_device, R.id.btn_wx, R.id.btn_bd})
	public void choosePayWay(View view) {
		// payWay is set before submitOrder so that handleResponse, which runs after the request
		// finishes, knows which button led to the order. The channel string sent matches it.
		switch (view.getId()) {
		case R.id.btn_device: // 设备付款
			payWay = 1;
			submitOrder("1");
			break;
		case R.id.btn_wx: // 微信
			payWay = 2;
			submitOrder("2");
			break;
		case R.id.btn_bd: // 百度
			payWay = 3;
			submitOrder("3");
			break;
		}
	}

	@OnClick(R.id.button_next)
	public void next(View view) {
		// A bindState of 0 shows the bind-device dialog instead of moving on.
		if (BuildConfig.bindState != 0) {
			// showmoney is the total in whole fen: 102.00 × 100 = 10200.00, and setScale(0) gives
			// "10200". A scale-2 value times 100 has no fraction left, so no rounding is needed.
			extras.putString("showmoney", totalAmount.multiply(new BigDecimal(100)).setScale(0).toString());
			// 跳转到设备付款页面
			openActivityWithExtras(ChooseEquipmentPayActivity.class, extras);
		} else {
			showBindDialog();
		}
	}
}
