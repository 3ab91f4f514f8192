/*
 * Scans a customer's payment code from the camera preview and turns it into a scan-code order.
 * onCreate reads the channel and amount from the intent, and surfaceCreated opens the camera and
 * subscribes to every preview frame. onPreviewFrame decodes frames until one yields a code, then
 * posts a producedScanCodeOrder request. handleResponse then either opens the result screen with
 * the order data and closes this screen, or resumes scanning. The decoded flag is the state shared
 * between the frame callback and the response handler.
 */
package com.app.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.activity.BaseActivity;
import com.alravio.xdpay.activity.QRScanResultActivity;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.ProducedScanCodeOrderRequestDTO;
import com.alravio.xdpay.jsondto.ProducedScanCodeOrderResponseDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.TopBarView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描顾客的付款码：识别后生成扫码订单，再进入扫码结果页
 */
public class QRScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private int payChannel;
	private int payAmt;
	/**
	 * Set once a frame yields a code so that later frames are skipped while the order request
	 * runs; handleResponse clears it on failure so that scanning resumes.
	 */
	private boolean decoded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan);
		TopBarView topBar = (TopBarView) findViewById(R.id.topbar);
		topBar.setActivity(this);
		topBar.setTitle(getString(R.string.qr_scan_title));
		InitApplication.getInstance().addActivity(this);
		CloseActivity.add(this);
		payChannel = getIntent().getIntExtra("PayWay", 1);
		// The amount is the integer and decimal parts joined as text and then parsed; for example,
		// "12" and "50" give 1250. A missing extra or non-digit text throws here.
		payAmt = Integer.parseInt(getIntent().getStringExtra("IntegerPart") + getIntent().getStringExtra("DecimalPart"));
		((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// A failure here only shows a toast and leaves camera null, so no frames arrive.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			AppToast.show(context, getString(R.string.camera_error));
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The frame callback is removed before release so that no frame reaches this activity
			// from a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 识别预览画面中的付款码
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (decoded) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
			decoded = true;
			ProducedScanCodeOrderRequestDTO dto = new ProducedScanCodeOrderRequestDTO();
			dto.setPayCode(result.getText());
			dto.setPayChannel(payChannel);
			dto.setPayAmt(payAmt);
			Map<String, String> params = new HashMap<String, String>();
			params.put("requestData", MyGson.toJson(dto));
			// The request is sent once per decoded code because the flag was set just above.
			new NetCotnent(handler, 1, params).execute("merchantCollectMoneyAction/producedScanCodeOrder.action");
		} catch (Exception e) {
			// 这一帧中没有付款码
		}
	}

	@Override
	protected void handleResponse(String response, int requestType) {
		ProducedScanCodeOrderResponseDTO order = response == null ? null
				: MyGson.fromJson(context, response, ProducedScanCodeOrderResponseDTO.class);
		// A null response, an unparsable body or a nonzero return code all count as failure; only
		// a parsed failure shows its message.
		if (order == null || order.getRetCode() != 0) {
			if (order != null) {
				AppToast.show(context, order.getRetMessage());
			}
			decoded = false;
			return;
		}
		Intent intent = new Intent(this, QRScanResultActivity.class);
		intent.putExtra("batchNo", order.getBatchNo());
		intent.putExtra("orderNumber", order.getOrderNumber());
		intent.putExtra("payAmt", payAmt);
		intent.putExtra("payChannel", payChannel);
		startActivity(intent);
		// Finishing after starting the result screen keeps back navigation from returning to the
		// scanner.
		finish();
	}
}
