/*
 * Displays a QR code and a name taken from a QueryWechatResponseDTO passed in the launch extras
 * under the key wechatData. onCreate injects the views and sets up the top bar first, because
 * showWechatQrCode writes into the injected image and text fields.
 */
package com.alravio.xdpay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.QueryWechatResponseDTO;
import com.alravio.xdpay.utils.CreateQRImage;
import com.alravio.xdpay.utils.DensityUtil;
import com.alravio.xdpay.widget.TopBarView;

public class WechatPublicActivity extends BaseActivity {

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.iv_return_ewmcode)
	ImageView mIvDimensionCode;
	@InjectView(R.id.tv_name)
	TextView mTvName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.wechat_public_qrcode);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.wechat_qrcode));
		CloseActivity.add(this);
		showWechatQrCode();
	}
	
	private void showWechatQrCode() {
		QueryWechatResponseDTO wechatData = (QueryWechatResponseDTO) getIntent().getExtras().getSerializable("wechatData");
		// The code image is square: 180 dp is converted with DensityUtil.dip2px and used for both
		// width and height.
		Bitmap code = CreateQRImage.createQRImage(wechatData.getWechatcontent(), 
				DensityUtil.dip2px(context, 180.0F), DensityUtil.dip2px(context, 180.0F), this);
		mIvDimensionCode.setImageBitmap(code);
		mTvName.setText(wechatData.getWechatname());
	}
}
