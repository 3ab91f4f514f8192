/*
 * A 60-second countdown, run by calling start(), that keeps the button unclickable and shows the
 * remaining whole seconds each second (45,500 ms shows 45), then makes it clickable again with
 * retry text.
 */
package com.alravio.xdpay.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 实现短信验证倒计时
 */
public class TimeCount extends CountDownTimer{
	private Button button;

	/**
	 * 实例化
	 * @param button
	 */
	public TimeCount(Button button) {
		super(60000, 1000);// 时间最多有效期60秒
		this.button = button;
	}

	@Override
	public void onFinish() {       
		button.setText("重新获取验证码");
		button.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setClickable(false);
		button.setText(millisUntilFinished / 1000+"秒后重新获取");
	}
}
