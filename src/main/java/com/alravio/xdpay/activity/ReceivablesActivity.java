/*
 * Runs a payment amount keypad: up to six integer digits and two decimal places live in two
 * StringBuffers and show in two text views. Digit, dot and delete presses change that state, and
 * the three payment buttons stay disabled while the amount is 0.00. Scan and code presses check
 * the amount against limits from the fee_info extra, then offer channels in a popup whose choice
 * opens the QR scan or code screen. Card presses open a rate dialog or a bind prompt. After a
 * hand-off the input is reset and onResume redraws it.
 */
package com.alravio.xdpay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.app.zxing.QRScanActivity;
import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.dialog.BaseDialog;
import com.alravio.xdpay.jsondto.ChannelConfig;
import com.alravio.xdpay.jsondto.QueryBusinessInfoResponseDTO;
import com.alravio.xdpay.jsondto.RateInfo;
import com.alravio.xdpay.net.SelectInter;
import com.alravio.xdpay.popupwindow.SelectPayChannelPopupWindow;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.widget.RateDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 收款
 * @ClassName: ReceivablesActivity
 */
public class ReceivablesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@InjectView(R.id.btn_card)
	ImageButton mBtnCard;
	@InjectView(R.id.btn_scan)
	ImageButton mBtnScan;
	@InjectView(R.id.btn_code)
	ImageButton mBtnCode;

	@InjectView(R.id.top_bar)
	TopBarView mTopBar;
	@InjectView(R.id.tv_decimal)
	TextView mTvDecimal;
	@InjectView(R.id.tv_int)
	TextView mTvInt;
	/**
	 * Set by the dot key and cleared by deleteDigit once no decimal digit remains; while true,
	 * digits go into decimalPart.
	 */
	private boolean decimalMode = false;
	/**
	 * Count of decimal digits typed, 0 to 2, which is also the index the next decimal digit
	 * overwrites.
	 */
	private int decimalDigits = 0;
	/**
	 * Always 1 to 6 digits with no leading zero unless the value is just 0.
	 */
	StringBuffer integerPart = new StringBuffer("0");
	/**
	 * Always exactly two characters; untyped places stay 0, so typing 1, dot, 5 holds 1 and 50.
	 */
	StringBuffer decimalPart = new StringBuffer("00");
	private List<ChannelConfig> channelConfigs = new ArrayList<ChannelConfig>();

	String[] channelNames = new String[] { "微信支付", "支付宝", "百度钱包" };
	String[] scanChannelNames = new String[] { "微信扫一扫", "支付宝扫一扫", "百度扫一扫" };
	/**
	 * 1 while the list holds scan channels, 2 while it holds code channels; onItemClick reads it
	 * to pick the screen.
	 */
	int channelType;
	/**
	 * These codes drive the switch in onItemClick, which sends on each screen's own number for the
	 * channel (code screen: 1 支付宝, 2 微信, 3 钱包; scan result: 1 微信, 2 支付宝, 3 京东, 4 百度).
	 */
	int[] channelCodes = new int[] { 0, 1, 2 };
	int[] channelIcons = new int[] { R.drawable.ic_channel_wx, R.drawable.ic_channel_ali, R.drawable.ic_channel_baidu };
	private SelectPayChannelPopupWindow payChannelPopup;
	private BigDecimal minAmount;
	private BigDecimal maxAmount;
	List<RateInfo> rateInfos; 

	/**
	 * Reads the fee_info extra and turns its limit strings into yuan by dividing by 100: a
	 * tranMaxAmt of 500000 becomes 5000 and a tranMinAmt of 1 becomes 0.01. The rate list is kept
	 * for the card dialog.
	 */
	private void loadFeeInfo() {
		QueryBusinessInfoResponseDTO feeDTO = (QueryBusinessInfoResponseDTO) getIntent().getExtras().getSerializable(
				"fee_info");
		String tranMaxAmt = feeDTO.getTranMaxAmt();
		String tranMinAmt = feeDTO.getTranMinAmt();
		maxAmount = new BigDecimal(tranMaxAmt).divide(new BigDecimal(100));
		minAmount = new BigDecimal(tranMinAmt).divide(new BigDecimal(100));
		rateInfos =feeDTO.getList();
	}

	private void setDecimalMode(int decimalDigits) {
		if (decimalDigits <= 0) {
			decimalMode = false;
		} else {
			decimalMode = true;
		}
	}

	/**
	 * In decimal mode the digit overwrites the next of the two places and later digits are
	 * ignored; in integer mode a lone 0 is replaced and other values grow to six digits. Example:
	 * 0, 1, 2, dot, 5 gives 12 and 50.
	 */
	private void appendDigit(String digit) {
		if (decimalMode) {
			if (decimalDigits < 2) {
				decimalPart.setCharAt(decimalDigits, digit.charAt(0));
				decimalDigits++;
			}
		} else {
			if (integerPart.length() < 6) {
				// Single & evaluates both sides, which is fine since integerPart never gets
				// shorter than one character.
				boolean isUnvalid = integerPart.length() <= 1 & integerPart.charAt(0) == '0';
				if (isUnvalid) {
					integerPart.setCharAt(0, digit.charAt(0));
				} else {
					integerPart.append(digit);
				}
			}
		}
		updateAmountViews();
		updateButtonsEnabled();
	}

	/**
	 * Fills the given list in place, so the popup built on the field sees the new entries; any
	 * channelType other than 1 or 2 leaves it empty.
	 */
	private void fillChannelList(List<ChannelConfig> channelConfigs, int channelType) {
		this.channelType = channelType;
		channelConfigs.clear();
		if (channelType == 1) {
			for (int i = 0; i < scanChannelNames.length; i++) {
				channelConfigs.add(new ChannelConfig(channelIcons[i], scanChannelNames[i], channelCodes[i]));
			}
		} else if (channelType == 2) {
			for (int i = 0; i < channelNames.length; i++) {
				channelConfigs.add(new ChannelConfig(channelIcons[i], channelNames[i], channelCodes[i]));
			}
		}
	}

	/**
	 * Only resets state; the text views keep the old amount until onResume redraws them when the
	 * user returns.
	 */
	final void resetInput() {
		integerPart = new StringBuffer("0");
		decimalPart = new StringBuffer("00");
		decimalMode = false;
		decimalDigits = 0;
	}

	/**
	 * Sends the two amount strings unjoined plus the pay way number; CLEAR_TOP removes activities
	 * above an existing scan screen in the task.
	 */
	private void jumpToQRScan(int payWay) {
		Intent intent = new Intent();
		intent.putExtra("PayWay", payWay);
		intent.putExtra("IntegerPart", integerPart.toString());
		intent.putExtra("DecimalPart", decimalPart.toString());
		intent.setClass(this, QRScanActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void refreshDisplay() {
		mTvInt.setText(integerPart.toString());
		mTvDecimal.setText(decimalPart.toString());
	}

	private void openDimensionCode(int payWay) {
		Bundle bundle = new Bundle();
		bundle.putString("IntegerPart", integerPart.toString());
		bundle.putString("DecimalPart", decimalPart.toString());
		bundle.putInt("PayWay", payWay);
		openActivityWithExtras(DimensionCodeShowActivity.class, bundle);
	}

	/**
	 * Joins the parts as a decimal, e.g. 12 and 05 give 12.05; values equal to a limit pass. On
	 * failure a dismiss-only dialog is shown and false stops the caller.
	 */
	private boolean validateAmount() {
		String orderAmt = integerPart.toString() + "." + decimalPart.toString();
		if (new BigDecimal(orderAmt).compareTo(minAmount) == -1) {
			BaseDialog dialog = BaseDialog.createWithPositive(this, "温馨提示", "最小交易金额为" + minAmount + "元", "确定",
					new MinAmountDismissListener(this));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return false;
		} else if (new BigDecimal(orderAmt).compareTo(maxAmount) == 1) {
			BaseDialog dialog = BaseDialog.createWithPositive(this, "温馨提示", "最大交易金额为" + maxAmount + "元", "确定",
					new MaxAmountDismissListener(this));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return false;
		}
		return true;
	}

	/**
	 * Clears the last typed decimal place, or the last integer digit, leaving 0 for a single
	 * digit. setDecimalMode then leaves decimal mode when none remain: from 12.34 two deletes give
	 * 12.00, a third gives 1; a delete right after the dot just cancels it.
	 */
	private void deleteDigit() {
		if (decimalMode) {
			if (decimalDigits > 0) {
				decimalPart.setCharAt(decimalDigits - 1, '0');
				decimalDigits--;
			}
		} else {
			if (integerPart.length() > 1) {
				integerPart.deleteCharAt(integerPart.length() - 1);
			} else {
				integerPart.setCharAt(0, '0');
			}
		}
		updateAmountViews();
		setDecimalMode(decimalDigits);
		updateButtonsEnabled();
	}

	/**
	 * Disables all three payment buttons only for the exact strings 0 and 00, the only way zero
	 * can be held.
	 */
	private void updateButtonsEnabled() {
		if ("00".equals(decimalPart.toString()) && "0".equals(integerPart.toString())) {
			mBtnScan.setEnabled(false);
			mBtnCard.setEnabled(false);
			mBtnCode.setEnabled(false);
		} else {
			mBtnScan.setEnabled(true);
			mBtnCard.setEnabled(true);
			mBtnCode.setEnabled(true);
		}
	}

	private void updateAmountViews() {
		mTvDecimal.setText(decimalPart.toString());
		mTvInt.setText(integerPart.toString());
	}

	private void showBindDialog() {
		BaseDialog dialog = BaseDialog.createWithPositiveNegative(this, "提示", "请先绑定设备后，再进行支付", "取消",
				new BindCancelListener(this), "去绑定", new BindConfirmListener(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@OnClick({ R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
			R.id.btn_8, R.id.btn_9, R.id.btn_scan, R.id.btn_code, R.id.btn_card, R.id.btn_dot, R.id.btn_delete })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_0:
			appendDigit("0");
			break;
		case R.id.btn_1:
			appendDigit("1");
			break;
		case R.id.btn_2:
			appendDigit("2");
			break;
		case R.id.btn_3:
			appendDigit("3");
			break;
		case R.id.btn_4:
			appendDigit("4");
			break;
		case R.id.btn_5:
			appendDigit("5");
			break;
		case R.id.btn_6:
			appendDigit("6");
			break;
		case R.id.btn_7:
			appendDigit("7");
			break;
		case R.id.btn_8:
			appendDigit("8");
			break;
		case R.id.btn_9:
			appendDigit("9");
			break;
		// Only switches mode; views are unchanged because the display always shows both parts.
		case R.id.btn_dot:
			decimalMode = true;
			break;
		// The list is filled before validation, so it changes even when the amount is rejected and
		// no popup appears.
		case R.id.btn_scan:
			fillChannelList(channelConfigs, 1);
			if (validateAmount()) {
				payChannelPopup = new SelectPayChannelPopupWindow(this, channelConfigs, this);
				payChannelPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.btn_code:
			fillChannelList(channelConfigs, 2);
			if (validateAmount()) {
				payChannelPopup = new SelectPayChannelPopupWindow(this, channelConfigs, this);
				payChannelPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.btn_delete:
			deleteDigit();
			break;
		case R.id.btn_card:
			// Card payments need a bound device, read from BuildConfig.boundDeviceCount; the rate
			// dialog's choice continues in RateSelectListener.
			if (validateAmount()) {
				if (BuildConfig.boundDeviceCount != 0) {
					RateDialog ratedialog = new RateDialog(context, R.style.CustomDialog, rateInfos,
							new RateSelectListener(this));
					ratedialog.show();
					ratedialog.setTitleText("选择费率");
				} else {
					showBindDialog();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_receivables);
		// Must follow setContentView so the injected ids exist; it fills the view fields and click
		// listeners used by everything below.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.title_receivables));
		CloseActivity.add(this);
		loadFeeInfo();
	}

	@Override
	protected void onDestroy() {
		ButterKnife.reset(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int postion, long id) {
		// postion indexes channelConfigs, which the popup was built on; the switch goes by the
		// entry's code, not its position.
		payChannelPopup.dismiss();
		switch (channelConfigs.get(postion).getCode()) {
		case 0:
			if (channelType == 1) {
				jumpToQRScan(1);
			} else {
				openDimensionCode(2);
			}
			// Reset comes after the hand-off, which has already read the buffers into the intent
			// or bundle.
			resetInput();
			break;
		case 1:
			// This channel opens only when zhifubaoPay is the string 0; otherwise a notice with
			// the dealer phone appears and the amount is kept.
			if ("0".equals(BuildConfig.ownedAgent.zhifubaoPay)) {
				if (channelType == 1) {
					jumpToQRScan(2);
				} else {
					openDimensionCode(1);
				}
				resetInput();
			} else {
				BaseDialog dialog = BaseDialog.createWithPositive(this, "温馨提示", "请提交相关资料,开通此业务\n联系方式:"
						+ getString(R.string.app_dealer_phone), "确定", new ChannelNoticeDismissListener(this));
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
			break;
		case 2:
			if (channelType == 1) {
				jumpToQRScan(4);
			} else {
				openDimensionCode(3);
			}
			resetInput();
			break;
		case 3:
			if (channelType == 1) {
				jumpToQRScan(4);
			}
			resetInput();
			break;
		}
	}

	@Override
	protected void onResume() {
		// Redraws the amount and button states, which picks up a reset made before another screen
		// opened.
		refreshDisplay();
		updateButtonsEnabled();
		super.onResume();
	}

	private static class RateSelectListener implements SelectInter {

		final ReceivablesActivity activity;
		RateSelectListener(ReceivablesActivity activity){
			this.activity = activity;
		};
		@Override
		public void onSelectIndex(int i) {
			String code = activity.rateInfos.get(i).getRateType();
			// Starts from the activity's own incoming extras, so fee_info and anything else
			// received travel on with money, showmoney and rateType.
			Bundle bundle = activity.getIntent().getExtras();
			// integer digits followed by the two decimal digits, i.e. the amount in cents
			String lastMoney = activity.integerPart.toString() + activity.decimalPart.toString();
			bundle.putString("money", lastMoney);
			bundle.putString("showmoney", lastMoney);
			bundle.putString("rateType", code);
			activity.openActivityWithExtras(ChooseEquipmentPayActivity.class, bundle);
			activity.resetInput();

		}

		@Override
		public void onSelectValue(String s) {


		}


	}

	/**
	 * Like the other dismiss-only listeners below, closes the limit dialog and leaves the amount
	 * for the user to change.
	 */
	private static class MinAmountDismissListener implements DialogInterface.OnClickListener {

		final ReceivablesActivity activity;
		MinAmountDismissListener (ReceivablesActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	private static class MaxAmountDismissListener implements DialogInterface.OnClickListener {

		final ReceivablesActivity activity;
		MaxAmountDismissListener (ReceivablesActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	private static class BindCancelListener implements android.content.DialogInterface.OnClickListener {

		final ReceivablesActivity activity;
		BindCancelListener(ReceivablesActivity activity){
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();

		}

	}

	/**
	 * Closes the bind prompt and opens BindingEquipmentChooseActivity; the amount is not reset.
	 */
	private static class BindConfirmListener implements DialogInterface.OnClickListener {
		final ReceivablesActivity activity;

		BindConfirmListener(ReceivablesActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.openActivity(BindingEquipmentChooseActivity.class);
		}
	}

	private static class ChannelNoticeDismissListener implements DialogInterface.OnClickListener {
		final ReceivablesActivity activity;

		ChannelNoticeDismissListener(ReceivablesActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

}
