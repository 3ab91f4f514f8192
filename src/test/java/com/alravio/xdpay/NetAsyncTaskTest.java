package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.alravio.xdpay.activity.AddCashierFirstActivity;
import com.alravio.xdpay.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A request with no server behind it: the base task shows the loading dialog, HttpTask reports the
 * failure with its string id, and BaseActivity's handler turns that into a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class NetAsyncTaskTest {

	@Test
	public void failedRequestShowsLoadingThenTheErrorToast() {
		AddCashierFirstActivity activity = Robolectric.buildActivity(AddCashierFirstActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
		activity.findViewById(R.id.right_btn).performClick();

		ScreenTestBase.waitForToast(activity.getString(R.string.error_json_response));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog);
		assertFalse(loading.isShowing());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
