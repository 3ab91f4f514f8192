/*
 * Scans for nearby Bluetooth card readers, lets the user pick one, and prepares it for a card
 * payment by loading keys fetched from the server. Control runs from onCreate through init and
 * startSearch, which fill two parallel lists from ACTION_FOUND broadcasts. A tap in the list calls
 * onDeviceChosen, which connects with the manager matching the bluetooth_type extra and reads a
 * device id into qposId. requestDeviceSign then posts that id, and NetCotnent.onRequestFinish
 * loads the returned keys into the reader, either directly or through the onKeyReady and
 * onUpdateResult callbacks. On success openBrushCardPage moves to the card-wait screen and leaves
 * the reader connection open.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralero.command.MPOSVersion;
import com.dralero.kympos.MPOSController;
import com.dralero.kympos.MPOSControllerCallback;
import com.dralero.mpos.bluetooth.BluetoothController.BluetoothStateListener;
import com.dspread.xpos.QPOSService.UpdateInformationResult;
import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.BluetoothChooseAdapter;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.BluetoothDeviceContext;
import com.alravio.xdpay.jsondto.ConfirmDeviceRequestDTO;
import com.alravio.xdpay.jsondto.DeviceSignResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.ByteUtils;
import com.alravio.xdpay.widget.BBAudioPOSManager;
import com.alravio.xdpay.widget.BBPOSManager;
import com.alravio.xdpay.widget.BBPOSManager.BBPOSConnectListener;
import com.alravio.xdpay.widget.BBPOSManager.BBPOSGetQposIdListener;
import com.alravio.xdpay.widget.BluetoothPOSManager;
import com.alravio.xdpay.widget.BluetoothPOSManager.POSConnectListener;
import com.alravio.xdpay.widget.BluetoothPOSManager.POSGetQposIdListener;
import com.alravio.xdpay.widget.BluetoothPOSManager.POSKeyListener;
import com.alravio.xdpay.widget.NewLandPOSManager;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙刷卡
 */
@SuppressLint("HandlerLeak")
public class BluetoothPayActivity extends BaseActivity implements BluetoothChooseAdapter.BluetoothChooseAdapterListener, POSKeyListener {

	/**
	 * Four screen states drawn by updateStatus: SEARCH and NOSEARCH also disable and enable the
	 * restart button, while SUCCESS and FAIL leave it as it is.
	 */
	public enum Status {
		SEARCH, NOSEARCH, SUCCESS, FAIL
	}

	/**
	 * Device id read from the connected reader; it must be set before requestDeviceSign, which
	 * sends it as the sn field.
	 */
	String qposId;
	/**
	 * List adapter over listDeive; it stays null until the first scan's timer ends, so devices
	 * found during that first scan appear only then.
	 */
	BluetoothChooseAdapter adapter3;

	/**
	 * Filled only from a successful sign response; reservedKeyOne and reservedKeyTwo are
	 * characters 48 to 63 and 64 to 79 of reservedPrivate.
	 */
	String reservedPrivate;
	String reservedKeyOne, reservedKeyTwo;
	/**
	 * Work key and check values from the sign response; the readers that take byte arrays get a
	 * key followed by the first eight characters of its check value.
	 */
	String workKeyFormat;
	String workKeyCheckValue;
	String masterKeyCheckValue;

	@InjectView(R.id.topBar)
	TopBarView mTopBar;

	@InjectView(R.id.listView)
	ListView mListView;

	@InjectView(R.id.btn_restart)
	Button mBtnRestart;

	@InjectView(R.id.pb_staus)
	ProgressBar mPbStaus;

	@InjectView(R.id.tv_staus)
	TextView mTvStaus;

	@InjectView(R.id.iv_staus)
	ImageView mIvStaus;

	/**
	 * Shown devices; kept index-aligned with listBlue because both are appended together in the
	 * receiver and cleared together in startSearch.
	 */
	List<BluetoothDeviceContext> listDeive = new ArrayList<BluetoothDeviceContext>();

	/**
	 * Reader kind from the launching intent; every connect and key-loading branch is chosen by
	 * this string, and an unknown value leaves a tapped device unconnected.
	 */
	String bluetoothType;

	/**
	 * Set when leaving for the card page so onDestroy keeps the reader connections open for the
	 * next screen.
	 */
	private boolean isBack;

	MPOSController mMPOSController;

	/**
	 * Created while the activity is constructed, so it uses that thread's looper; init hands it to
	 * BluetoothPOSManager and BBPOSManager.
	 */
	Handler handler12 = new Handler(Looper.myLooper());

	/**
	 * Only touches views, so it must run on the UI thread; the scan timer and the worker threads
	 * reach it through runOnUiThread.
	 */
	private void updateStatus(Status status) {
		switch (status) {
		case FAIL:
			mIvStaus.setImageResource(R.drawable.p728_login_icon_failure);
			mTvStaus.setTextColor(getResources().getColor(R.color.green_3defca));
			mTvStaus.setText(getResources().getString(R.string.app_fail_tip));
			mPbStaus.setVisibility(View.GONE);
			break;
		case SEARCH:
			mTvStaus.setText("蓝牙正在扫描");
			mPbStaus.setVisibility(View.VISIBLE);
			mTvStaus.setTextColor(getResources().getColor(R.color.gray_9b9b9b));
			mBtnRestart.setEnabled(false);
			mIvStaus.setImageResource(R.drawable.bg_bluetooth_search);
			break;
		case NOSEARCH:
			mTvStaus.setText("蓝牙停止扫描");
			mPbStaus.setVisibility(View.GONE);
			mTvStaus.setTextColor(getResources().getColor(R.color.gray_9b9b9b));
			mBtnRestart.setEnabled(true);
			mIvStaus.setImageResource(R.drawable.bg_bluetooth_search);
			break;
		case SUCCESS:
			mIvStaus.setImageResource(R.drawable.p728_login_icon_success);
			mTvStaus.setTextColor(getResources().getColor(R.color.green_16ba00));
			mTvStaus.setText(getResources().getString(R.string.app_success_tip));
			mPbStaus.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	@OnClick(R.id.btn_restart)
	public void reStart(View v) {
		// A restart clears the previous results before a new scan begins.
		startSearch();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_bluetooth);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.TitleBluetooth));
		CloseActivity.add(this);
		// getExtras() must be non-null here; the same extras are later forwarded whole to the
		// card-wait screen.
		bluetoothType = getIntent().getExtras().getString("bluetooth_type");
		init();
	}

	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

	/**
	 * Raw devices in discovery order, so listBlue.get(position) matches the row the user tapped;
	 * only the bb readers use it.
	 */
	List<BluetoothDevice> listBlue = new ArrayList<BluetoothDevice>();

	/**
	 * Starts discovery only when Bluetooth is on; otherwise it shows a toast and returns the
	 * screen to NOSEARCH so the restart button can be used again.
	 */
	private void startSearch() {
		updateStatus(Status.SEARCH);
		if (adapter.isEnabled()) {
			if (listDeive != null)
				listDeive.clear();
			listBlue.clear();
			if (adapter3 != null)
				adapter3.notifyDataSetChanged();
			// Results arrive through receiver while a background thread times the scan.
			adapter.startDiscovery();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 扫描设备10秒后停止查找
					try {
						// The scan lasts ten thousand milliseconds. The finally block runs even
						// after the early return on interrupt, so discovery is always cancelled
						// and NOSEARCH is posted.
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						return;
					} finally {
						adapter.cancelDiscovery();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								updateStatus(Status.NOSEARCH);
								// A fresh adapter is built over the same listDeive after each
								// scan; the receiver's notify calls refresh the list only once an
								// adapter exists.
								adapter3 = new BluetoothChooseAdapter(BluetoothPayActivity.this, listDeive, 2, BluetoothPayActivity.this);
								mListView.setAdapter(adapter3);
								adapter3.notifyDataSetChanged();
							}
						});
					}
				}
			}).start();
		} else {
			AppToast.show(this, "蓝牙未打开");
			updateStatus(Status.NOSEARCH);
		}
	}

	private void init() {
		// Resets the bb and audio reader flags before any new connection, so connected or busy
		// state from an earlier session does not carry over.
		disablePosFeatures();
		// 注册广播接收器，接收并处理搜索结果
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// Registered here and unregistered unconditionally in onDestroy, so init must run exactly
		// once per activity.
		registerReceiver(receiver, filter);
		
		// Every manager is initialised regardless of bluetoothType; onDeviceChosen uses only the
		// one that matches the type.
		BluetoothPOSManager.getInstance().init(handler12, context);
		mMPOSController = MPOSController.getInstance(context);

		BBPOSManager.getInstance().init(handler12, getApplicationContext());
		startSearch();
	}

	/**
	 * Runs on the main thread for each discovered device, appending to listDeive and listBlue as a
	 * pair.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 当有新设备发现时，加入设备列表
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				// 判断不显示重复的设备
				boolean isexit = true;
				// A device is left out when its address is already listed, or when its name
				// contains -LE and at least one device is already listed, because the name test
				// runs only inside this loop.
				for (BluetoothDeviceContext bluetoothDeviceContext : listDeive) {
					if (device.getAddress().equals(bluetoothDeviceContext.address)
							|| (device.getName() != null && device.getName().contains("-LE"))) {
						isexit = false;
					}
				}
				if (isexit) {
					// A device with no name shows its address as its label.
					BluetoothDeviceContext deviceContext = new BluetoothDeviceContext(device.getName() == null ? device.getAddress() : device.getName(),
							device.getAddress());
					listDeive.add(deviceContext);
					if (adapter3 != null)
						adapter3.notifyDataSetChanged();
					// Added in the same branch as listDeive so the two lists stay index-aligned.
					listBlue.add(device);
				}
			}
		}
	};

	/**
	 * 请求设备签名
	 */
	void requestDeviceSign() {
		// qposId is sent as JSON under the requestData form field; sn is the only field set.
		ConfirmDeviceRequestDTO confirmDeviceRequestDTO = new ConfirmDeviceRequestDTO();
		confirmDeviceRequestDTO.setSn(qposId);
		String jsonString = MyGson.toJson(confirmDeviceRequestDTO);
		AppLog.debug("请求：", jsonString);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", jsonString);
		// Request type 3 selects the device-sign branch in onRequestFinish.
		new NetCotnent(handler, 3, params).execute("commonAction/signInAction.action");
	}

	/**
	 * isBack is set before finish() so the onDestroy that follows skips releasing the reader
	 * managers; all extras pass on unchanged, bluetooth_type included.
	 */
	void openBrushCardPage() {
		isBack = true;
		Intent intent = new Intent(BluetoothPayActivity.this, BrushCreditCardWaitBluetoothActivity.class);
		intent.putExtras(getIntent().getExtras());
		startActivity(intent);
		finish();
	}

	/**
	 * Posts one form request and handles the reply for the given requestType; only type 3 has a
	 * handler, so the reply to any other type is ignored.
	 */
	public class NetCotnent extends NetAsyncTask {
		private Map<String, String> params;
		private String response;
		private int requestType = 1;

		public NetCotnent(Handler handler, int requestType, Map<String, String> params) {
			super(handler);
			this.params = params;
			this.requestType = requestType;
			setProgressMode(1);
		}

		@Override
		protected String doRequest(String... url) {
			// Posts to the JSON action base URL, with url[0] as the action path.
			response = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, url[0], params);
			// Returns "0" whenever any body came back and "1" only when the post returned null;
			// the body is checked later in onRequestFinish.
			return response != null ? "0" : "1";
		}

		@Override
		protected void onRequestStart() {
		}

		@Override
		protected void onRequestFinish() {
			// A missing or empty body ends here with no status change, so the screen stays as it
			// was.
			if (response == null || "".equals(response))
				return;
			switch (requestType) {
			case 3:// 请求设备签名

				AppLog.debug(getClass().getName(), "返回");

				// A null result takes the FAIL branch at the bottom and disconnects
				// BluetoothPOSManager.
				DeviceSignResponseDTO deviceSignResponseDTO = MyGson.fromJson(BluetoothPayActivity.this.context, response, DeviceSignResponseDTO.class);
				if (deviceSignResponseDTO != null) {
					if (deviceSignResponseDTO.getRetCode() == 0) {
						reservedPrivate = deviceSignResponseDTO.getReservedPrivate();
						// reservedPrivate must have at least 80 characters or substring throws; a
						// 96-character value, for example, yields two 16-character keys starting
						// at positions 48 and 64.
						reservedKeyOne = reservedPrivate.substring(48, 64);
						reservedKeyTwo = reservedPrivate.substring(64, 80);
						String theSecretKey = deviceSignResponseDTO.getTheSecretKey();
						workKeyFormat = deviceSignResponseDTO.getWorkKeyFormat();
						workKeyCheckValue = deviceSignResponseDTO.getWkChkVal();
						masterKeyCheckValue = deviceSignResponseDTO.getZmChkVal();
						// With a master key, it is loaded first and the work key follows. For
						// bluetooth_star this goes through onKeyReady and then onUpdateResult;
						// for bluetooth_dralero the work key is loaded from the master-key success
						// callback. The other readers load their work keys below.
						if (!TextUtils.isEmpty(theSecretKey) && ("bluetooth_star".equals(bluetoothType) || "bluetooth_dralero".equals(bluetoothType))) {
							if ("bluetooth_star".equals(bluetoothType)) {
								// The whole master-key check value is passed here, while the
								// byte-array branch below uses only its first eight characters.
								BluetoothPOSManager.getInstance().loadMasterKey(theSecretKey, masterKeyCheckValue, 4, 5, BluetoothPayActivity.this);
							} else {
								// Key bytes are the master key followed by the first eight
								// characters of its check value, so masterKeyCheckValue must have
								// at least eight characters.
								mMPOSController.loadMasterKey(1, ByteUtils.hexStringToBytes(theSecretKey + masterKeyCheckValue.substring(0, 8)),
										new MPOSControllerCallback() {
											@Override
											public void onStart() {
												// The same key-plus-check bytes are passed in all
												// three key positions.
												mMPOSController.loadWorkingKey(1,
														ByteUtils.hexStringToBytes(workKeyFormat + workKeyCheckValue.substring(0, 8)),
														ByteUtils.hexStringToBytes(workKeyFormat + workKeyCheckValue.substring(0, 8)),
														ByteUtils.hexStringToBytes(workKeyFormat + workKeyCheckValue.substring(0, 8)), new MPOSControllerCallback() {

															@Override
															public void onError(int errorCode, String message) {
																AppToast.show(BluetoothPayActivity.this.context, message);
															}

															@Override
															public void onFinish() {
																AppToast.show(BluetoothPayActivity.this.context, "update work key success");
																updateStatus(BluetoothPayActivity.Status.SUCCESS);
																// finish() only schedules the teardown, so
																// setDraleroConnected still runs after
																// openBrushCardPage and marks the shared manager
																// connected.
																openBrushCardPage();
																BluetoothPOSManager.getInstance().setDraleroConnected(true);
															}
														});
											}

											@Override
											public void onError(int errorCode, String message) {
												AppToast.show(BluetoothPayActivity.this.context, message);
											}
										});
							}
						} else {// 无主密钥时直接更新工作密钥
							if ("bluetooth_star".equals(bluetoothType)) {
								// With no master key the star reader goes straight to the work-key
								// load and reports back through onUpdateResult.
								BluetoothPOSManager.getInstance().loadWorkKey(workKeyFormat, workKeyCheckValue, BluetoothPayActivity.this);
							} else if ("bluetooth_dralero".equals(bluetoothType)) {
								mMPOSController.loadWorkingKey(1, ByteUtils.hexStringToBytes(workKeyFormat + workKeyCheckValue.substring(0, 8)),
										ByteUtils.hexStringToBytes(workKeyFormat + workKeyCheckValue.substring(0, 8)),
										ByteUtils.hexStringToBytes(workKeyFormat + workKeyCheckValue.substring(0, 8)), new MPOSControllerCallback() {

											@Override
											public void onError(int errorCode, String message) {
												AppToast.show(BluetoothPayActivity.this.context, message);
											}

											@Override
											public void onFinish() {
												AppToast.show(BluetoothPayActivity.this.context, "update work key success");
												updateStatus(BluetoothPayActivity.Status.SUCCESS);
												openBrushCardPage();
												BluetoothPOSManager.getInstance().setDraleroConnected(true);

											}
										});
							} else if ("bb".equals(bluetoothType)) {
								// Nothing is written to the bb reader here. The pin key (the full
								// work key plus its full check value) and the 32-character card
								// number string are stored on BBPOSManager. This branch marks the
								// manager connected, while bb188 marks it busy instead.
								updateStatus(BluetoothPayActivity.Status.SUCCESS);
								BBPOSManager.getInstance().setConnected(true);
								BBPOSManager.getInstance().setPinKey(workKeyFormat + workKeyCheckValue);
								BBPOSManager.getInstance().setCardNumber(reservedKeyOne + reservedKeyTwo);
								openBrushCardPage();
							} else if ("bb188".equals(bluetoothType)) {
								updateStatus(BluetoothPayActivity.Status.SUCCESS);
								BBPOSManager.getInstance().setBusy(true);
								BBPOSManager.getInstance().setPinKey(workKeyFormat + workKeyCheckValue);
								BBPOSManager.getInstance().setCardNumber(reservedKeyOne + reservedKeyTwo);
								openBrushCardPage();
							} else if ("bluetooth_newland".equals(bluetoothType)) {
								// loadWorkingKeys runs off the UI thread and returns a success
								// flag; each outcome is posted back with runOnUiThread because it
								// updates views.
								new Thread(new Runnable() {
									@Override
									public void run() {
										if (NewLandPOSManager.getInstance().loadWorkingKeys(workKeyFormat, workKeyCheckValue, reservedKeyOne, reservedKeyTwo)) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													AppToast.show(BluetoothPayActivity.this.context, "update work key success");
													updateStatus(BluetoothPayActivity.Status.SUCCESS);
													openBrushCardPage();
													NewLandPOSManager.getInstance().setConnected(true);
												}
											});
										} else {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													AppToast.show(BluetoothPayActivity.this.context, "update work key fail");
													updateStatus(BluetoothPayActivity.Status.FAIL);
												}
											});
										}
									}
								}).start();

							}
						}

					} else {
						// A non-zero retCode shows the server's retMessage and disconnects
						// BluetoothPOSManager; the other managers are not disconnected here.
						updateStatus(BluetoothPayActivity.Status.FAIL);
						BluetoothPOSManager.getInstance().disconnect();
						Toast.makeText(getApplicationContext(), deviceSignResponseDTO.getRetMessage(), Toast.LENGTH_SHORT).show();
					}
				} else {
					updateStatus(BluetoothPayActivity.Status.FAIL);
					BluetoothPOSManager.getInstance().disconnect();
				}

				break;

			default:
				break;
			}
		}

	}

	/**
	 * Final step of the star reader's key load. Success marks BluetoothPOSManager connected and
	 * opens the card page, and the three listed errors show FAIL and disconnect. Any other result
	 * changes nothing.
	 */
	@Override
	public void onUpdateResult(UpdateInformationResult result) {
		if (result == UpdateInformationResult.UPDATE_SUCCESS) {
			AppToast.show(context, "update work key success");
			updateStatus(Status.SUCCESS);
			openBrushCardPage();
			BluetoothPOSManager.getInstance().setConnected(true);
		} else if (result == UpdateInformationResult.UPDATE_FAIL) {
			updateStatus(Status.FAIL);
			AppToast.show(context, "update work key fail");
			BluetoothPOSManager.getInstance().disconnect();
		} else if (result == UpdateInformationResult.UPDATE_PACKET_VEFIRY_ERROR) {
			updateStatus(Status.FAIL);
			AppToast.show(context, "update work key packet vefiry error");
			BluetoothPOSManager.getInstance().disconnect();
		} else if (result == UpdateInformationResult.UPDATE_PACKET_LEN_ERROR) {
			updateStatus(Status.FAIL);
			AppToast.show(context, "update work key packet len error");
			BluetoothPOSManager.getInstance().disconnect();
		}
	}

	private String selectedDevice;

	/**
	 * Called by the list adapter with the tapped row. It connects through the manager for
	 * bluetoothType and, once the reader reports its id, stores it in qposId and calls
	 * requestDeviceSign. The restart button is then disabled so a new scan cannot start during
	 * setup.
	 */
	@Override
	public void onDeviceChosen(String address, String string, int position) {

		selectedDevice = address;
		if ("bluetooth_dralero".equals(bluetoothType)) {
			mMPOSController.connect(address, new BluetoothStateListener() {
				@Override
				public void onStateChanged(int status) {
					// 状态为 3 时读取设备版本作为设备号
					if (status == 3) {
						mMPOSController.getVersion(new MPOSControllerCallback() {
							@Override
							public void onVersion(MPOSVersion version) {
								mBtnRestart.setEnabled(false);
								// The version string parsed from the reader serves as its device
								// id and is also stored on BluetoothPOSManager.
								qposId = version.parseVersion();
								BluetoothPOSManager.getInstance().setQposId(qposId);
								requestDeviceSign();
							}

							// Errors while reading the version are ignored, leaving the screen in
							// its current state.
							@Override
							public void onError(int code, String message) {
							}
						});
					}
				}
			});
		} else if ("bluetooth_star".equals(bluetoothType)) {
			BluetoothPOSManager.getInstance().connect(address, new POSConnectListener() {

				// A disconnect only shows a toast and clears the manager's connected flag; the
				// screen status is not changed.
				@Override
				public void onDisconnected() {
					AppToast.show(context, "设备断开连接");
					BluetoothPOSManager.getInstance().setConnected(false);
				}

				@Override
				public void onConnected() {
					BluetoothPOSManager.getInstance().requestQposId(new POSGetQposIdListener() {

						@Override
						public void onQposIdReceived(String qposId) {
							BluetoothPayActivity.this.qposId = qposId;
							requestDeviceSign();
						}
					});
					mBtnRestart.setEnabled(false);
				}
			});
		} else if ("bb".equals(bluetoothType) || "bb188".equals(bluetoothType)) {

			// The bb readers connect by BluetoothDevice rather than by address, relying on
			// listBlue matching listDeive index for index.
			BluetoothDevice device = listBlue.get(position);
			BBPOSManager.getInstance().connect(device, new BBPOSConnectListener() {
				@Override
				public void onConnected() {
					BBPOSManager.getInstance().requestQposId(new BBPOSGetQposIdListener() {
						@Override
						public void onQposIdReceived(String qposId) {
							mBtnRestart.setEnabled(false);
							BluetoothPayActivity.this.qposId = qposId;
							requestDeviceSign();
						}
					});
				}
			});
		} else if ("bluetooth_newland".equals(bluetoothType)) {
			NewLandPOSManager.getInstance().initDevice(context, address);
			// readCsn runs on a worker thread; its result becomes the device id and is handed back
			// to the UI thread before the sign request.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String qposId = NewLandPOSManager.getInstance().readCsn();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mBtnRestart.setEnabled(false);
							BluetoothPayActivity.this.qposId = qposId;
							requestDeviceSign();

						}
					});
				}
			}).start();

		}
	}

	/**
	 * Called after the star reader's master-key load; it loads the work key whatever the flag's
	 * value, and that load reports through onUpdateResult.
	 */
	@Override
	public void onKeyReady(boolean statu) {
		BluetoothPOSManager.getInstance().loadWorkKey(workKeyFormat, workKeyCheckValue, this);
	}

	/**
	 * Clears flags on the bb managers only; star, dralero and newland state is not reset here.
	 */
	private void disablePosFeatures() {
		BBAudioPOSManager.getInstance().setReady(false);
		BBPOSManager.getInstance().setBusy(false);
		BBPOSManager.getInstance().setConnected(false);
	}

	/**
	 * The receiver is always unregistered. Reader connections are released only when the user
	 * leaves without reaching the card page, because openBrushCardPage sets isBack.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if (!isBack) {
			BluetoothPOSManager.getInstance().release();
			mMPOSController.disconnect();
			BBPOSManager.getInstance().release();
			NewLandPOSManager.getInstance().disconnect();
		}
	}

}
