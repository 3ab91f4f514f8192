/*
 * Scans for nearby Bluetooth devices, lists them, and when the user picks one, connects through
 * the driver matching posType, reads the device's identifier and posts it to the server to bind it
 * to the merchant. onCreateView calls setupConnections, which registers the discovery receiver,
 * starts a ten-second scan and initializes the managers; the receiver fills two parallel lists
 * that back the list view. onDeviceChosen connects and fetches the identifier, addDevice sends it
 * through NetCotnent, and onRequestFinish updates shared BuildConfig state. setPosType must be
 * called before a choice, or no branch runs.
 */
package com.alravio.xdpay.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.alravio.xdpay.R;
import com.alravio.xdpay.activity.MyEquipmentActivity;
import com.alravio.xdpay.adapter.BluetoothChooseAdapter;
import com.alravio.xdpay.jsondto.AddDeviceRequestDTO;
import com.alravio.xdpay.jsondto.AddDeviceResponseDTO;
import com.alravio.xdpay.jsondto.BluetoothDeviceContext;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.widget.BBPOSManager;
import com.alravio.xdpay.widget.BBPOSManager.BBPOSConnectListener;
import com.alravio.xdpay.widget.BBPOSManager.BBPOSGetQposIdListener;
import com.alravio.xdpay.widget.BluetoothPOSManager;
import com.alravio.xdpay.widget.BluetoothPOSManager.POSConnectListener;
import com.alravio.xdpay.widget.BluetoothPOSManager.POSGetQposIdListener;
import com.alravio.xdpay.widget.NewLandPOSManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class BluetoothBindFragment extends BaseFragment implements BluetoothChooseAdapter.BluetoothChooseAdapterListener{
	@InjectView(R.id.lv_bluetooth_list)
	ListView mListView;
	@InjectView(R.id.btn_bluetooth_restart)
	Button mBtnRestart;
	@InjectView(R.id.pb_fragment_bluetooth_bind)
	ProgressBar mPbStaus;
	@InjectView(R.id.tv_fragment_bluetooth_bind)
	TextView mTvStaus;
	/**
	 * Kept index-aligned with bluetoothDevices: both are cleared together in startDiscovery and
	 * appended together in the receiver, so a list position picks the same device in both.
	 */
	List<BluetoothDeviceContext> deviceContexts = 
			new ArrayList<BluetoothDeviceContext>();
	/**
	 * Holds the raw device objects, because the "bb" branch connects by BluetoothDevice rather
	 * than by address and looks it up by the chosen position.
	 */
	List<BluetoothDevice> bluetoothDevices = 
			new ArrayList<BluetoothDevice>();
	BluetoothChooseAdapter listAdapter;
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	MPOSController mposController;
	private static BluetoothBindFragment instance;
    public static BluetoothBindFragment newInstance() {
        instance = new BluetoothBindFragment();
        return instance;
    }
	private String posType;
	private String deviceName;
	Handler handler = new Handler(Looper.myLooper());
	/**
	 * Returns true if the address is already listed. The "-LE" name test sits inside the loop, so
	 * it only applies once at least one device is listed; on an empty list every device is
	 * accepted.
	 */
	private boolean isKnownDevice(String address, String name){
		for (BluetoothDeviceContext deviceContext : deviceContexts) {
			if(address.equals(deviceContext.address) || (name != null && name.contains("-LE")))
				return true;
		}
		return false;
	}
	
	private void initAdapter(){
		listAdapter = 
				new BluetoothChooseAdapter(getActivity(),
						deviceContexts, 1, this);
		mListView.setAdapter(listAdapter);
	}
	/**
	 * Builds the bind request from the read identifier, the name saved in onDeviceChosen and the
	 * phone in BuildConfig, then posts its JSON under the "requestData" key as task type 1.
	 */
	final void addDevice(String deviceNo){
    	AddDeviceRequestDTO dto = new AddDeviceRequestDTO();
    	dto.setDeviceNo(deviceNo);
    	dto.setDeviceType("蓝牙");
    	dto.setDeviceName(deviceName);
    	dto.setMobilePhone(BuildConfig.mobilePhone);
    	String params = MyGson.toJson(dto);
		AppLog.debug("获取验证码请求：", params);
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestData", params);
		// super.handler is the base fragment's handler, not the handler field declared here, which
		// shadows it by name.
		NetCotnent netCotnent = new NetCotnent(super.handler, 1, map);
		netCotnent.execute("pmsMerchantInfoAction/addMineDevice.action");
    }
	
	 /**
	  * Runs one POST. doRequest keeps the raw response in result for onRequestFinish and returns
	  * "0" when a response came back and "1" when it was null.
	  */
	 public class NetCotnent extends NetAsyncTask {
	    	private Map<String, String> params = null;
	    	private int taskType = 1;
			private String result;
			
	    	public NetCotnent(Handler handler, int taskType, Map param) {
				super(handler);
				this.params = param;
				this.taskType = taskType;
				this.setProgressMode(1);
			}
			@Override
			protected String doRequest(String... value) {
				result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, value[0], params);
				if(result != null){
					return "0";
				}else
					return "1";
			}

			@Override
			protected void onRequestStart() {
			}
			
			@Override
			protected void onRequestFinish() {
				 
				// A null or empty response ends the task silently, with no message to the user.
				if(result == null || "".equals(result)){
					return;
				}
				switch (taskType) {
				case 1:
					AppLog.debug(BluetoothBindFragment.this.getClass().getName(), "扫码返回："+result);
					AddDeviceResponseDTO deviceResponseDTO = MyGson.fromJson(getActivity(), result, AddDeviceResponseDTO.class);
					if(deviceResponseDTO != null){
						// A retCode of 0 means the bind succeeded: the global device state and
						// bound count are updated before the equipment screen opens and the host
						// activity finishes.
						if(deviceResponseDTO.getRetCode() == 0){
							BuildConfig.deviceStatus = deviceResponseDTO.getDeviceStatus();
							BuildConfig.bindState = 1;
							BuildConfig.boundDeviceCount++;
							openActivity(MyEquipmentActivity.class);
							getActivity().finish();
							BBPOSManager.getInstance().release();
						}else{
							// On any other code the server's message is shown and the reader is
							// released, and the user stays on this screen.
							Toast.makeText(getActivity().getApplicationContext(), deviceResponseDTO.getRetMessage(), Toast.LENGTH_SHORT).show();
							BBPOSManager.getInstance().release();
						}
					}
					break;
				default:
					break;
				}
			}

	    }
	/**
	 * The receiver is registered before discovery starts so no ACTION_FOUND broadcast is missed.
	 * This runs before initAdapter, so listAdapter is still null during the first scan, which is
	 * why the receiver and startDiscovery check for null.
	 */
	private void setupConnections(){
		//discover the new devices.      
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		getActivity().registerReceiver(discoveryReceiver, filter);
		startDiscovery();
		if(!BluetoothPOSManager.getInstance().isInitialized())
			BluetoothPOSManager.getInstance().init(handler, getActivity());
		BBPOSManager.getInstance().init(handler, getActivity());
		mposController = MPOSController.getInstance(getActivity());
	}
	/**
	 * Clears both lists, starts discovery and a timer thread that stops it after 10 * 1000 =
	 * 10,000 ms.
	 */
	private void startDiscovery(){
		showScanning();
		if(bluetoothAdapter.isEnabled()){
			if(deviceContexts != null)
				deviceContexts.clear();
			bluetoothDevices.clear();
			if (listAdapter != null)
				listAdapter.notifyDataSetChanged();
			bluetoothAdapter.startDiscovery();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(10*1000);
					} catch (InterruptedException e) {
						// Even on interrupt the finally block still runs, so discovery is always
						// cancelled.
						return;
					} finally{
						bluetoothAdapter.cancelDiscovery();
						// getActivity is null once the fragment is detached, in which case the
						// list is not rebuilt.
						if(getActivity() != null){
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									showScanStopped();
									// A fresh adapter is built over the same deviceContexts list
									// on the UI thread, since the view may only be touched there.
									listAdapter = 
											new BluetoothChooseAdapter(
													getActivity(),
													deviceContexts, 1, BluetoothBindFragment.this);
									mListView.setAdapter(listAdapter);
									listAdapter.notifyDataSetChanged();
								}
							});
						}
					}
				}
			}).start();
		}else{
			// With Bluetooth off no scan starts and the restart button is re-enabled at once.
			AppToast.show(getActivity(), "蓝牙未打开");
			showScanStopped();
		}
	}
	private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (!isKnownDevice(device.getAddress(), device.getName())) {
					// Devices without a name are listed under their address.
					BluetoothDeviceContext deviceContext = new BluetoothDeviceContext(
							device.getName() == null?device.getAddress():device.getName(), 
							device.getAddress());
					deviceContexts.add(deviceContext);
					bluetoothDevices.add(device);
					if (listAdapter != null)
						listAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	/**
     * 重启事件
     * @param v
     */
	@OnClick(R.id.btn_bluetooth_restart)
	public void onRestartClick(View v){
		startDiscovery();
	}
	
	/**
	 * 设置pos类型
	 * @param posType
	 */
	public void setPosType(String posType) {
		this.posType = posType;
	}

	@Override
	public void onDeviceChosen(String deviceAdd, String deviceName, int position) {
		this.deviceName = deviceName;
		if("bluetooth_dralero".equals(posType)){
			mposController.connect(deviceAdd, new BluetoothStateListener() {
				
				@Override
				public void onStateChanged(int state) {
					// 3: connected
					if(state == 3){
						// The version is requested only after connection; its parsed value is used
						// as the device identifier. Errors from this request are ignored.
						mposController.getVersion(new MPOSControllerCallback() {
							
							@Override
							public void onVersion(MPOSVersion version) {
								mBtnRestart.setEnabled(false);
								addDevice(version.parseVersion());
							}
							
							@Override
							public void onError(int nErrorCode, String sMessage) {
							}
						});
					}
				}
			});
		}else if("bluetooth_star".equals(posType)){
			BluetoothPOSManager.getInstance().connect(deviceAdd, new POSConnectListener() {
				@Override
				public void onDisconnected() {
					
				}
				
				@Override
				public void onConnected() {
					BluetoothPOSManager.getInstance().requestQposId(new POSGetQposIdListener() {
						
						@Override
						public void onQposIdReceived(String sn) {
							addDevice(sn);
						}
					});
					// The button is disabled as soon as the id request is sent, without waiting
					// for the id.
					mBtnRestart.setEnabled(false);
				}
			});
		}else if("bb".equals(posType)){
			BluetoothDevice theDevice = bluetoothDevices.get(position);
			BBPOSManager.getInstance().connect(theDevice, new BBPOSConnectListener() {
				
				@Override
				public void onConnected() {
					
					BBPOSManager.getInstance().requestQposId(new BBPOSGetQposIdListener() {
						@Override
						public void onQposIdReceived(String qposId) {
							mBtnRestart.setEnabled(false);
							addDevice(qposId);
						}
					});
				}
			});
		}else if("bluetooth_newland".equals(posType)){
			NewLandPOSManager.getInstance().initDevice(getActivity(), deviceAdd);
			// readCsn runs off the UI thread, so addDevice is called from this background thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String csn = NewLandPOSManager.getInstance().readCsn();
					addDevice(csn);
				}
			}).start();
		}
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bluetooth_bind, container, false);
		ButterKnife.inject(this, view);
		//初始化连接
		setupConnections();
		//初始化适配器
		initAdapter();
		return view;
	}

	
	
	/**
	 * Re-enables the restart button; showScanning disables it, so the button cannot start a scan
	 * while one is already running.
	 */
	final void showScanStopped(){
		mTvStaus.setText("蓝牙停止扫描");
		mPbStaus.setVisibility(View.GONE);
		mBtnRestart.setEnabled(true);
	}
	private void showScanning(){
		mTvStaus.setText("蓝牙正在扫描");
		mPbStaus.setVisibility(View.VISIBLE);
		mBtnRestart.setEnabled(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in setupConnections. Every manager is released or
		// disconnected regardless of which posType was used.
		getActivity().unregisterReceiver(discoveryReceiver);
		BluetoothPOSManager.getInstance().release();
		mposController.disconnect();
		BBPOSManager.getInstance().release();
		NewLandPOSManager.getInstance().disconnect();
	}
}
