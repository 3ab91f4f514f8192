/*
 * Shows the activity_test layout and nothing more; it holds no state and handles no input.
 */
package com.alravio.xdpay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alravio.xdpay.R;

public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}

}
