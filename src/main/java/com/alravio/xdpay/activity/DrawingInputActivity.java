/*
 * Has no layout of its own: it reads the withdrawal data from the data extra, copies bank name,
 * displayed and full account number and account name into extras for DrawingsDetailActivity,
 * starts it and finishes, so back skips this screen.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alravio.xdpay.jsondto.DrawingReponseDTO;

/**
 * 提款：把查询到的提款账户交给提款详情页
 */
public class DrawingInputActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DrawingReponseDTO data = (DrawingReponseDTO) getIntent().getSerializableExtra("data");
		Intent intent = new Intent(this, DrawingsDetailActivity.class);
		intent.putExtra("cardname", data.getBankName());
		intent.putExtra("cardnum", data.getAccNo_Show());
		intent.putExtra("card_num", data.getAccNo());
		intent.putExtra("username", data.getAccName());
		startActivity(intent);
		finish();
	}
}
