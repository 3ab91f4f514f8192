/*
 * Drives binding of an audio-jack card reader: once the view exists it listens for headset plug
 * broadcasts and, depending on audioType, reads a device serial through the DeviceController
 * driver on a worker thread, BBAudioPOSManager callbacks or an ItronAudioPOSManager thread, while
 * the imag path is handled only by uiHandler message 3. Worker threads report back through
 * uiHandler codes 1 to 4, which store deviceSerial, show the device row and move the status
 * display through updateStatus. Tapping the bind row posts deviceSerial to the server, and a zero
 * return code records the bind in the shared BuildConfig fields and opens the equipment screen.
 * setAudioType must be called before onCreateView, because setupAudio reads audioType there.
 */
package com.alravio.xdpay.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.activity.MyEquipmentActivity;
import com.alravio.xdpay.jsondto.AddDeviceRequestDTO;
import com.alravio.xdpay.jsondto.AddDeviceResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.widget.BBAudioPOSManager;
import com.alravio.xdpay.widget.BBAudioPOSManager.BBPOSConnectListener;
import com.alravio.xdpay.widget.BBAudioPOSManager.BBPOSGetQposIdListener;
import com.alravio.xdpay.widget.ItronAudioPOSManager;
import com.symevan.Settings;
import com.newland.controller.DeviceController;
import com.newland.impl.DeviceControllerImpl;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 音频绑定fragment
 *
 */
public class AudioBindFragment extends BaseFragment {

	/**
	 * Each value matches one case of updateStatus, which sets the icon, text colour, text and
	 * progress bar visibility.
	 */
	public enum Status { INPUT, RECOGNITION, BIND, SUCCESS, FAIL }

	/**
	 * newInstance overwrites this static field on every call, so it refers to the most recently
	 * created fragment; nothing else in this class reads it.
	 */
	private static AudioBindFragment instance;
	public static AudioBindFragment newInstance() {
		instance = new AudioBindFragment();
		return instance;
	}
	
	@InjectView(R.id.iv_staus) ImageView mIvStaus; // 状态图标View
	@InjectView(R.id.tv_staus) TextView mTvStaus; // 状态描述View
	@InjectView(R.id.linear_layout_device) LinearLayout mLayoutDevice; // 设备布局
	@InjectView(R.id.pb_status) ProgressBar mPbStaus; // 进度条
	@InjectView(R.id.tv_audio_name) TextView mTvAudioName; // 设备名称
	
	Settings imagSettings;
	GetKsnThread ksnThread;
	
	private BroadcastReceiver headsetReceiver;
	private Thread connectThread; // 检测设备信息的线程
	DeviceController deviceController = DeviceControllerImpl.getInstance();
	String audioType; // 选择音频的类型
	/**
	 * Starts at zero and is only incremented in pollDeviceInfo, never reset in this class, so the
	 * three-retry limit applies over the fragment's whole life rather than per plug-in.
	 */
	int retryCount; // 连接设备重试次数
	/**
	 * Set only by message 1; the local of the same name in pollDeviceInfo hides it inside that
	 * thread.
	 */
	DeviceInfo deviceInfo;
	String deviceSerial;

	/**
	 * Created on the main thread, so background threads and callbacks post here instead of
	 * touching views: 1 carries a DeviceInfo, 2 signals failure with no payload, 3 reads the imag
	 * serial, 4 carries an Itron serial String.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 设备可以绑定
				deviceInfo = (DeviceInfo) msg.obj;
				mLayoutDevice.setVisibility(View.VISIBLE);
				deviceSerial = deviceInfo.getCSN();
				mTvAudioName.setText(deviceSerial);
				updateStatus(Status.BIND);
				break;
			case 2: // 设备识别失败
				AppToast.show(getActivity(), "设备识别失败");
				mLayoutDevice.setVisibility(View.GONE);
				updateStatus(Status.FAIL);
				break;
			case 3: // imag 设备的绑定
				String sn = imagSettings.getSN();
				// Spaces are stripped and the first 16 characters kept, so substring throws
				// StringIndexOutOfBoundsException unless at least 16 non-space characters remain;
				// e.g. "12 34 56 78 90 AB CD EF 99" becomes "1234567890ABCDEF".
				sn = sn.replaceAll(" ", "");
				sn = sn.substring(0, 16);
				deviceSerial = sn;
				mLayoutDevice.setVisibility(View.VISIBLE);
				mTvAudioName.setText(sn);
				updateStatus(Status.BIND);
				break;
			case 4: // Itron 设备的绑定
				deviceSerial = (String) msg.obj;
				mLayoutDevice.setVisibility(View.VISIBLE);
				mTvAudioName.setText(deviceSerial);
				updateStatus(Status.BIND);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 更新UI状态
	 * @param s
	 */
	private void updateStatus(Status s){
		// Each case first returns when the fragment has no activity, because getResources throws
		// on a detached fragment, and broadcasts or reader callbacks can arrive after detach.
		switch (s) {
		case INPUT:
			if(getActivity()==null){
				return ;
			}
			this.mIvStaus.setImageResource(R.drawable.icon_audio_off);
			this.mTvStaus.setTextColor(getResources().getColor(R.color.text_gray));
			this.mTvStaus.setText(getResources().getString(R.string.audio_off));
			this.mPbStaus.setVisibility(View.GONE);

			break;
		case RECOGNITION:
			if(getActivity()==null){
				return ;
			}
			this.mIvStaus.setImageResource(R.drawable.icon_audio_on);
			this.mTvStaus.setTextColor(getResources().getColor(R.color.text_gray));
			this.mTvStaus.setText(getResources().getString(R.string.audio_on));
			// RECOGNITION is the only state that shows the progress bar, while a reader is being
			// identified.
			this.mPbStaus.setVisibility(View.VISIBLE);
			break;
		case BIND:
			if(getActivity()==null){
				return ;
			}
			this.mIvStaus.setImageResource(R.drawable.icon_audio_on);
			this.mTvStaus.setTextColor(getResources().getColor(R.color.text_gray));
			this.mTvStaus.setText(getResources().getString(R.string.audio_bind));
			this.mPbStaus.setVisibility(View.GONE);
			break;
		case SUCCESS:
			if(getActivity()==null){
				return ;
			}
			this.mIvStaus.setImageResource(R.drawable.icon_success);
			this.mTvStaus.setTextColor(getResources().getColor(R.color.text_green));
			this.mTvStaus.setText(getResources().getString(R.string.audio_success));
			this.mPbStaus.setVisibility(View.GONE);
			break;
		case FAIL:
			if(getActivity()==null){
				return ;
			}
			this.mIvStaus.setImageResource(R.drawable.icon_error);
			this.mTvStaus.setTextColor(getResources().getColor(R.color.text_red));
			this.mTvStaus.setText(getResources().getString(R.string.audio_fail));
			this.mPbStaus.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * 音频初始化
	 * @param params
	 */
	private void initDevice(DeviceConnParams params){
		// 初始化设备驱动
		deviceController.init(getActivity(), "com.newland.me.ME11Driver", params, new DeviceEventListener() {
			@Override
			public Handler getUIHandler() {
				return null;
			}
			@Override
			public void onEvent(DeviceEvent deviceEvent, Handler handler) {
				// The listener treats every event it receives as a ConnectionCloseEvent.
				onConnectionClosed((ConnectionCloseEvent) deviceEvent, handler);
			}

			/**
			 * 设备连接不存在回调
			 * @Description:判读是否主动断链接还是异常断开
			 */
			public void onConnectionClosed(ConnectionCloseEvent ccEvent,
					Handler handler) {
				// isSuccess marks a disconnect made on purpose and isFailed one that dropped with
				// an exception; the two checks are separate ifs, not else-if.
				if (ccEvent.isSuccess()) { // 正常
					AppToast.show(getActivity(), "设备被客户主动断开！");
				}
				if (ccEvent.isFailed()) { // 异常
					AppToast.show(getActivity(), "设备链接异常断开！" + ccEvent.getException().getMessage());
				}
			}
		});
	}

	/**
	 * 音频设置
	 *
	 */
	private void setupAudio(){
		// Called from onCreateView, so getActivity() is set when the receiver is registered; it
		// stays registered until onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		headsetReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The state extra of ACTION_HEADSET_PLUG is 0 when unplugged and 1 when plugged;
				// broadcasts without it are ignored.
				if(intent.hasExtra("state")){
					if(intent.getIntExtra("state", 0)==0){ // 耳机不在已连接
						updateStatus(Status.INPUT);
						mLayoutDevice.setVisibility(View.GONE);
					}else if(intent.getIntExtra("state", 0)==1){ // 耳机插入状态
						updateStatus(Status.RECOGNITION);
						// equals is called on the literal, so a null audioType matches no branch
						// and only the status changes.
						if("audio_star".equals(audioType)){ // 新大陆读取设备信息
							pollDeviceInfo();
						}else if("audio_imag".equals(audioType)){ // imag 刷卡器在此不做处理
						}else if("audio_bb_mi1210".equals(audioType)){ // BBPOS 设备
							// Same handling as the plug callback in connectBbPos: the returned id
							// becomes deviceSerial and the device row is shown.
							BBAudioPOSManager.getInstance().requestDeviceId(new BBPOSGetQposIdListener() {
								
								@Override
								public void onGetQposId(String strDeviceId) {
									deviceSerial = strDeviceId;
									mLayoutDevice.setVisibility(View.VISIBLE);
									mTvAudioName.setText(strDeviceId);
									updateStatus(Status.BIND);
								}
							});
						}else if("audio_itron".equals(audioType)){ // Itron 设备
							// A new GetKsnThread is started, and init called again, on every
							// plug-in.
							ItronAudioPOSManager.getInstance().init(getActivity());
							ksnThread = new GetKsnThread();
							ksnThread.start();
						}
					}
				}
			}
		};
		// ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug
		// state at once and a reader already in the jack starts detection without being
		// re-plugged.
		getActivity().registerReceiver(headsetReceiver, filter);
		// The driver is initialised for every audioType, not only audio_star.
		initDevice(new AudioPortV100ConnParams());
		if("audio_bb_mi1210".equals(audioType)){ // BBPOS 设备
			// For this reader, detection also starts from the manager's own plug callback, in
			// addition to the headset broadcast.
			connectBbPos();
		}
	}
	
	private void connectBbPos(){
		BBAudioPOSManager.getInstance().connect(getActivity(), new BBPOSConnectListener() {
			
			@Override
			public void onDevicePlugged() {
				BBAudioPOSManager.getInstance().requestDeviceId(new BBPOSGetQposIdListener() {
					
					@Override
					public void onGetQposId(String strDeviceId) {
						deviceSerial = strDeviceId;
						mLayoutDevice.setVisibility(View.VISIBLE);
						mTvAudioName.setText(strDeviceId);
						updateStatus(Status.BIND);
					}
				});
			}
			
			@Override
			public void onDeviceUnplugged() {
				// Unplug goes through code 2, which toasts the failure, hides the device row and
				// sets the FAIL status.
				uiHandler.sendEmptyMessage(2);
			}
		});
		
	}
	/**
	 * 获取设备基本信息
	 */
	final void pollDeviceInfo() {
		// Each call starts a new thread and overwrites connectThread, so onDestroy reaches only
		// the most recent one; connect and getDeviceInfo run off the main thread.
		connectThread = new Thread(new Runnable() {
			@Override
			public void run() {
				connectDevice();

				DeviceInfo deviceInfo = deviceController.getDeviceInfo();
				if (null != deviceInfo) {
					Message m = new Message();
					m.obj = deviceInfo;
					m.what = 1;
					uiHandler.sendMessage(m);
				} else {
					// On null, failure code 2 is posted and a fresh poll started, up to three
					// times; e.g. with retryCount 0 an empty result posts 2, sets it to 1 and
					// restarts, and once it reaches 3 a null result posts nothing.
					if(retryCount<3){ //如果小于3次重新pollDeviceInfo
						retryCount ++;
						uiHandler.sendEmptyMessage(2);
						pollDeviceInfo();
					}

				}
			}
		});
		connectThread.start();
	}
	
	/**
	 * 绑定设备
	 *
	 */
	private void addDevice(){
		AddDeviceRequestDTO request = new AddDeviceRequestDTO();
		// deviceSerial holds whatever the last detection stored, and serves as both device number
		// and device name.
		request.setDeviceNo(deviceSerial);
		request.setDeviceType("音频");
		request.setDeviceName(deviceSerial);
		request.setMobilePhone(BuildConfig.mobilePhone);
		String str = MyGson.toJson(request);
		
		AppLog.debug("获取验证码请求：", str);
		Map<String, String> params = new HashMap<String, String>();
		// The whole JSON request travels as the single requestData form parameter.
		params.put("requestData", str);
		// handler is the one inherited from BaseFragment; request type 1 selects the bind branch
		// in onRequestFinish.
		NetCotnent netCotnent = new NetCotnent(handler, 1, params);
		// The action path becomes arg0[0] in doRequest and is posted together with params.
		netCotnent.execute("pmsMerchantInfoAction/addMineDevice.action");
	}
	
	/**
	 * The click wiring is set up by AudioBindFragment$$ViewInjector.inject.
	 */
	@OnClick(R.id.linear_layout_bind_product)
	public void onAddClick(View view){
		addDevice(); // 绑定设备
	}

	public void setAudioType(String type){
		this.audioType = type;
	}

	/**
	 * Exceptions from connect are printed and swallowed, so pollDeviceInfo always goes on to
	 * getDeviceInfo.
	 */
	public void connectDevice() {
		try {
			deviceController.connect();
		} catch(Exception e1){
			e1.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_audio_bind, container, false);
		// Views must be injected before setupAudio, because its callbacks and updateStatus write
		// to them.
		ButterKnife.inject(this, view);
		setupAudio();
		return view;
	}

	
	/**
	 * 请求绑定设备网络类
	 *
	 */
	public class NetCotnent extends NetAsyncTask{
		private int requestType = 1; // 请求类型
		private String responseBody;
		private Map<String, String> params; 

		public NetCotnent(Handler handler, int type,
				Map<String, String> params) {
			super(handler);
			this.params = params;
			this.requestType = type;
			this.setProgressMode(1);
		}

		@Override
		protected String doRequest(String... arg0) {
			// The returned "0" or "1" only says whether any body came back; its content is checked
			// in onRequestFinish.
			responseBody = httpRequester.post(ActionOfUrl.JsonAction.POST_URL,
					arg0[0], params);
			if (responseBody != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void onRequestStart() {
		}

		@Override
		protected void onRequestFinish() {
			// A null or empty body ends the request without any message.
			if (responseBody != null && !"".equals(responseBody)) {
				switch (requestType) {
				case 1: // 绑定设备
					AppLog.debug(AudioBindFragment.this.getClass().getName(), "返回：" + responseBody);
					AddDeviceResponseDTO resposne = MyGson
							.fromJson(getActivity(), responseBody,
									AddDeviceResponseDTO.class);
					// A body that does not parse into a response object is ignored.
					if(resposne != null){
						// Code 0 means bound: the activity is finished, the shared BuildConfig
						// fields record the state and one more bound device, then
						// MyEquipmentActivity opens; finish only requests the end, so getActivity
						// still works for openActivity.
						if(resposne.getRetCode() == 0){
							getActivity().finish();
							BuildConfig.deviceStatus = resposne.getDeviceStatus();
							BuildConfig.bindState = 1;
							BuildConfig.boundDeviceCount++;
							openActivity(MyEquipmentActivity.class);
						}else{
							// Any other code shows the server's message and leaves the screen
							// open.
							AppToast.show(getActivity(), resposne.getRetMessage());
						}
					}
					break;
				default:
					break;
				}
				
			} 
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the most recently started poll thread is interrupted.
		if(connectThread!=null){
			connectThread.interrupt();
			connectThread = null;
		}
		if(headsetReceiver!=null){
			// getActivity is still set during onDestroy, so the receiver registered in setupAudio
			// can be unregistered here.
			getActivity().unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
		}
		// Released for every audioType, whether or not connectBbPos ran.
		BBAudioPOSManager.getInstance().release();
	}
	
	/**
	 * Fetches the KSN off the main thread; a non-empty value goes to uiHandler as message 4
	 * carrying the string, an empty one as failure message 2.
	 */
	class GetKsnThread extends Thread{

		@Override
		public void run() {
			String str = ItronAudioPOSManager.getInstance().getDeviceKsn();
			if(!str.equals("")){
				Message msg = new Message();
				msg.obj = str;
				msg.what = 4;
				uiHandler.sendMessage(msg);
			}else{
				uiHandler.sendEmptyMessage(2);
			}
		}
		
	}
}
