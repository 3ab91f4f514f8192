/*
 * Walks an audio-jack card reader through recognition and a server sign-in, then opens the
 * card-wait screen. onCreate reads the "audio_type" extra, resets and initializes the reader
 * managers, and registers a headset-plug receiver. Plugging in a reader starts a type-specific way
 * of reading its serial: polling the device controller, a KSN thread, or a device-id callback.
 * Background work reports to uiHandler by message code; the handler updates the status view and,
 * for codes 1 and 5, calls requestDeviceSign. NetCotnent.onRequestFinish splits the working keys
 * out of the sign reply, hands them to the matching reader manager, and starts
 * BrushCreditCardWaitAudioActivity with the serial.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.ConfirmDeviceRequestDTO;
import com.alravio.xdpay.jsondto.DeviceSignResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.AudioPOSManager;
import com.alravio.xdpay.widget.BBAudioPOSManager;
import com.alravio.xdpay.widget.ItronAudioPOSManager;
import com.alravio.xdpay.widget.TopBarView;
import com.symevan.Settings;
import com.newland.controller.DeviceController;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.util.ISOUtils;

import java.util.HashMap;
import java.util.Map;

public class AudioPayActivity extends BaseActivity {

    /**
     * Both fields are read from the singleton once, when the activity object is constructed. That
     * happens before setupDevice calls initDevice.
     */
    Settings settings = AudioPOSManager.getInstance().getSettings();
    DeviceController deviceController = AudioPOSManager.getInstance().getDeviceController();// 设备控制器
    /**
     * Set only by uiHandler message 1, from the DeviceInfo that startPolling obtained.
     */
    DeviceInfo deviceInfo;

    @InjectView(R.id.topBar)
    TopBarView mTopBar;
    @InjectView(R.id.layout_device)
    LinearLayout mLayoutDevice;
    @InjectView(R.id.tv_audio_name)
    TextView mTvAudioName;
    @InjectView(R.id.tv_staus)
    TextView mTvStaus;
    @InjectView(R.id.iv_staus)
    ImageView mIvStaus;
    @InjectView(R.id.pb_staus)
    ProgressBar mPbStaus;

    /**
     * Drives updateStatus, which maps each value to an icon, a text colour and a message, and
     * shows or hides the spinner.
     */
    public enum Status {
        /**
         * 请插入设备
         */
        INPUT,
        /**
         * 正在识别
         */
        RECOGNITION,
        /**
         * 已连接设备
         */
        CONNECT,
        /**
         * 配置成功
         */
        SUCCESS,
        /**
         * 配置失败
         */
        FAIL
    }

    // 音频类型
    String audioType;

    /**
     * Holds the most recent thread started by startPolling; each retry replaces it with a new
     * thread.
     */
    private Thread pollThread;

    /**
     * Touches views, so it must run on the main thread; background threads reach it through
     * uiHandler. Only RECOGNITION shows the progress bar. SUCCESS uses green text, FAIL uses red,
     * and the other states use gray.
     */
    private void updateStatus(Status status) {
        switch (status) {
            case INPUT:
                mIvStaus.setImageResource(R.drawable.icon_set127);
                mTvStaus.setTextColor(getResources().getColor(R.color.gray3));
                mTvStaus.setText(getResources().getString(R.string.audio_input));
                mPbStaus.setVisibility(View.GONE);
                break;
            case RECOGNITION:
                mIvStaus.setImageResource(R.drawable.icon_set126);
                mTvStaus.setTextColor(getResources().getColor(R.color.gray3));
                mTvStaus.setText(getResources().getString(R.string.audio_recognition));
                mPbStaus.setVisibility(View.VISIBLE);
                break;
            case CONNECT:
                mIvStaus.setImageResource(R.drawable.icon_set126);
                mTvStaus.setTextColor(getResources().getColor(R.color.gray3));
                mTvStaus.setText(getResources().getString(R.string.audio_connect));
                mPbStaus.setVisibility(View.GONE);
                break;
            case SUCCESS:
                mIvStaus.setImageResource(R.drawable.icon_set128);
                mTvStaus.setTextColor(getResources().getColor(R.color.btn_green));
                mTvStaus.setText(getResources().getString(R.string.audio_success));
                mPbStaus.setVisibility(View.GONE);
                break;
            case FAIL:
                mIvStaus.setImageResource(R.drawable.icon_set129);
                mTvStaus.setTextColor(getResources().getColor(R.color.toast_red));
                mTvStaus.setText(getResources().getString(R.string.audio_fail));
                mPbStaus.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_audio_mls);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.audio_title));
        CloseActivity.add(this);

        // getExtras() must be non-null, so the caller has to pass extras. A value matching none of
        // the known type strings leaves every type-specific branch below unused.
        audioType = getIntent().getExtras().getString("audio_type");
        // Runs after ButterKnife.inject because the receiver and listeners it registers write to
        // the injected views.
        setupDevice();
    }

    /**
     * ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug state
     * right away. A reader that is already inserted therefore still starts recognition. State 0
     * means unplugged and 1 means plugged; broadcasts without "state" and any other value are
     * ignored.
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) { // 拔出
                    updateStatus(Status.INPUT);
                    mLayoutDevice.setVisibility(View.GONE);
                } else if (intent.getIntExtra("state", 0) == 1) { // 插入
                    updateStatus(Status.RECOGNITION);
                    if ("audio_star".equals(audioType)) { // 星POS
                        // Each plug-in event starts a fresh poll thread.
                        startPolling();
                    } else if ("audio_imag".equals(audioType)) {
                        // 无需处理
                    } else if ("audio_itron".equals(audioType)) {
                        new GetKsnThread().start();
                    } else if ("audio_bb_mi1210".equals(audioType)) { // BB POS
                        // For this type the id callback here only displays the serial. The sign-in
                        // request comes from the onDevicePlugged listener set up in
                        // connectBbDevice.
                        BBAudioPOSManager.getInstance().requestDeviceId(new BBAudioPOSManager.BBPOSGetQposIdListener() {
                            @Override
                            public void onGetQposId(String msg) {
                                deviceSn = msg;
                                mLayoutDevice.setVisibility(View.VISIBLE);
                                mTvAudioName.setText(deviceSn);
                                updateStatus(Status.CONNECT);
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Registers listeners with the reader manager. Unplugging sends message 2, which shows the
     * failure state. Plugging in fetches the device id, stores it as deviceSn and immediately
     * calls requestDeviceSign.
     */
    private void connectBbDevice() {
        BBAudioPOSManager.getInstance().connect(context, new BBAudioPOSManager.BBPOSConnectListener() {
            @Override
            public void onDeviceUnplugged() {
                uiHandler.sendEmptyMessage(2);
            }

            @Override
            public void onDevicePlugged() {
                BBAudioPOSManager.getInstance().requestDeviceId(new BBAudioPOSManager.BBPOSGetQposIdListener() {
                    @Override
                    public void onGetQposId(String msg) {
                        deviceSn = msg;
                        mLayoutDevice.setVisibility(View.VISIBLE);
                        mTvAudioName.setText(deviceSn);
                        updateStatus(Status.CONNECT);
                        requestDeviceSign();
                    }
                });
            }
        });
    }

    private void setupDevice() {
        // Clears the connected, initialized and loaded flags that the singleton managers may still
        // hold from an earlier session, so later screens do not treat a stale reader as ready.
        resetPosManagers();

        //设置拔插监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);

        // Initializes the shared manager before the receiver is registered, because the sticky
        // plug broadcast can start polling through deviceController.
        AudioPOSManager.getInstance().initDevice(getApplicationContext());
        registerReceiver(headsetReceiver, filter);

        // Only these two types need extra setup here; "audio_star" and "audio_imag" rely on the
        // plug receiver alone.
        if ("audio_bb_mi1210".equals(audioType)) {
            connectBbDevice();
        } else if ("audio_itron".equals(audioType)) {
            ItronAudioPOSManager.getInstance().init(context);
        }
    }

    /**
     * The serial plus the key material below are filled from the sign response in onRequestFinish.
     * pinKey and macKey are 16-character slices of the reserved field.
     */
    String deviceSn;// 设备号
    /**
     * Guards message 1 so a second poll result does not send a duplicate sign request before the
     * first reply arrives. onRequestFinish clears it for request type 3.
     */
    boolean signRequested;
    String secretKey;        // 密钥
    String workKeyFormat;    // 工作秘钥(密文)
    String workKeyCheck;     // 工作秘钥校验值
    String zmCheckValue;     // zpk校验值
    String pinKey;
    String macKey;

    /**
     * Message codes: 1 carries a DeviceInfo from polling, 2 means recognition failed, 3 means
     * sign-in or key loading failed, 4 reads the serial from settings, and 5 carries a KSN string.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 设备已连接
                    updateStatus(Status.CONNECT);
                    deviceInfo = (DeviceInfo) msg.obj;
                    mLayoutDevice.setVisibility(View.VISIBLE);
                    deviceSn = deviceInfo.getCSN();
                    mTvAudioName.setText(deviceSn);

                    if (!signRequested) {
                        signRequested = true;
                        requestDeviceSign();
                    }
                    break;
                case 4:// 设备已连接
                    updateStatus(Status.CONNECT);
                    String sn = settings.getSN();
                    if (!TextUtils.isEmpty(sn)) {
                        sn = sn.replaceAll(" ", "");
                        // Needs at least 16 characters after spaces are removed, or substring
                        // throws. Example: "1234 5678 9012 3456 78" becomes "123456789012345678"
                        // and is cut to "1234567890123456".
                        sn = sn.substring(0, 16);
                        deviceSn = sn;
                        mLayoutDevice.setVisibility(View.VISIBLE);
                        mTvAudioName.setText(sn);
                    } else {
                        AppToast.show(context, "认证失败");
                        updateStatus(Status.FAIL);
                    }
                    break;
                case 5:// 设备已连接
                    updateStatus(Status.CONNECT);
                    deviceSn = (String) msg.obj;
                    mLayoutDevice.setVisibility(View.VISIBLE);
                    mTvAudioName.setText(deviceSn);
                    // Unlike message 1, this path has no signRequested guard.
                    requestDeviceSign();
                    break;
                case 2:
                    AppToast.show(context, "设备识别失败");
                    mLayoutDevice.setVisibility(View.GONE);
                    updateStatus(Status.FAIL);
                    break;
                case 3:// 认证失败
                    AppToast.show(context, "认证失败");
                    updateStatus(Status.FAIL);
                    break;
            }
        }
    };

    /**
     * Counts null device-info results for this activity instance. It starts at 0 and is only ever
     * incremented.
     */
    int retryCount;

    /**
     * Each attempt connects, then asks for device info; a non-null result goes to uiHandler as
     * message 1. Trace of null results: counts 0, 1 and 2 each increment and recurse on a new
     * thread. At the third null the count becomes 3, message 2 is sent, and one more attempt runs;
     * if that also returns null it stops silently, giving four attempts in total.
     */
    final void startPolling() {
        // 获取设备信息
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connectDevice();
                    DeviceInfo d = deviceController.getDeviceInfo();
                    if (d != null) {
                        Message msg = new Message();
                        msg.obj = d;
                        msg.what = 1;
                        uiHandler.sendMessage(msg);
                    } else {
                        if (retryCount < 3) {
                            retryCount++;
                            if (retryCount == 3) {
                                uiHandler.sendEmptyMessage(2);
                            }
                            startPolling();  //递归
                        }
                    }
                } catch (Exception e) {
                    // An exception ends polling without retrying and does not change the status
                    // view; the toast is posted to the main thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AppToast.show(AudioPayActivity.this,
                                    "获取设备信息失败!");
                        }
                    });
                }
            }
        });
        pollThread.start();
    }

    /**
     * 请求设备认证(校验设备是否合法)
     */
    final void requestDeviceSign() {
        // Only the serial is sent. A null deviceSn, for example when bind is pressed before any
        // reader is recognized, is serialized as-is.
        ConfirmDeviceRequestDTO dto = new ConfirmDeviceRequestDTO();
        dto.setSn(deviceSn);
        String jsonString = MyGson.toJson(dto);
        AppLog.log("请求：", jsonString);

        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", jsonString);

        // requestType 3 selects the device-sign branch in onRequestFinish. The reply goes to the
        // base class handler, not uiHandler.
        NetCotnent net = new NetCotnent(handler, 3, params);
        net.execute("commonAction/signInAction.action");
    }

    private void resetPosManagers() {
        AudioPOSManager.getInstance().setConnected(false);
        AudioPOSManager.getInstance().setInitialized(false);
        ItronAudioPOSManager.getInstance().setLoaded(false);
    }

    /**
     * Runs one POST through the base class's httpRequester and keeps the raw body for
     * onRequestFinish. Only request type 3 is acted on.
     */
    public class NetCotnent extends NetAsyncTask {

        private int requestType = 1;// 请求类型
        private Map<String, String> params;
        private String responseBody;

        public NetCotnent(Handler handler, int requestType,
                          Map<String, String> params) {
            super(handler);
            this.params = params;
            this.requestType = requestType;
            setProgressMode(1);
        }

        @Override
        protected String doRequest(String... params) {
            // params[0] is the action path given to execute(); this.params holds the form fields,
            // here the "requestData" JSON.
            responseBody = httpRequester.post(
                    ActionOfUrl.JsonAction.POST_URL, params[0], this.params);
            // Any non-null body counts as "0". onRequestFinish additionally ignores an empty body.
            if (responseBody != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void onRequestStart() {

        }

        @Override
        protected void onRequestFinish() {
            if (responseBody != null && !"".equals(responseBody)) {// 服务器成功返回数据
                switch (requestType) {
                    case 3:// 请求设备认证
                        // Cleared as soon as any non-empty reply arrives, whether it succeeds or
                        // not, so a later message 1 can sign in again.
                        signRequested = false;
                        AppLog.log(getClass().getName(), "返回：" + responseBody.length());
                        DeviceSignResponseDTO dto = MyGson
                                .fromJson(context, responseBody,
                                        DeviceSignResponseDTO.class);
                        if (dto != null) {
                            if (dto.getRetCode() == 0) {// 认证成功

                                // reservedPrivate must hold at least 80 characters. Characters
                                // 48–63 become pinKey and 64–79 become macKey, each 16 hex
                                // characters, or 8 bytes after hex2byte.
                                String pkg = dto.getReservedPrivate();
                                pinKey = pkg.substring(48, 64);
                                macKey = pkg.substring(64, 80);

                                secretKey = dto.getTheSecretKey();
                                workKeyFormat = dto.getWorkKeyFormat();
                                workKeyCheck = dto.getWkChkVal();
                                zmCheckValue = dto.getZmChkVal();

                                if ("audio_star".equals(audioType)) { // 星pos
                                    showLoading();
                                    new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                // connectDevice swallows its own errors, so a failed
                                                // connection shows up in updateWorkingKey. The catch
                                                // below then sends message 3.
                                                connectDevice();

                                                // The PIN key loads workKeyFormat with the first 8
                                                // hex characters, 4 bytes, of workKeyCheck as its
                                                // check value. The MAC call passes pinKey as key
                                                // data and the first 8 characters of macKey as the
                                                // check.
                                                deviceController
                                                        .updateWorkingKey(
                                                                WorkingKeyType.PININPUT,
                                                                ISOUtils.hex2byte(workKeyFormat),
                                                                ISOUtils.hex2byte(workKeyCheck.substring(0, 8)));
                                                deviceController
                                                        .updateWorkingKey(
                                                                WorkingKeyType.MAC,
                                                                ISOUtils.hex2byte(pinKey),
                                                                ISOUtils.hex2byte(macKey.substring(0, 8)));

                                                // Marks the shared manager as ready for the next
                                                // screen; resetPosManagers clears this again the
                                                // next time the activity is set up.
                                                AudioPOSManager.getInstance()
                                                        .setConnected(true);

                                                hideLoading();
                                                Intent intent = new Intent(
                                                        AudioPayActivity.this,
                                                        BrushCreditCardWaitAudioActivity.class);
                                                // Forwards every extra this activity received, such
                                                // as the payment data, and adds the serial under
                                                // "SN".
                                                intent.putExtras(getIntent()
                                                        .getExtras());
                                                intent.putExtra("SN", deviceSn);
                                                AudioPOSManager.getInstance().setDeviceName(deviceSn);
                                                startActivity(intent);
                                                finish();
                                            } catch (Exception e) {
                                                hideLoading();
                                                e.printStackTrace();

                                                Message msg = new Message();
                                                msg.what = 3;
                                                uiHandler.sendMessage(msg);
                                            }
                                        }
                                    }).start();

                                } else if ("audio_imag".equals(audioType)) {
                                    // Java concatenation turns null parts into "null", so signStr
                                    // is empty only when all four parts are empty strings.
                                    String signStr = workKeyFormat
                                            + workKeyCheck + pinKey + macKey;
                                    if (!TextUtils.isEmpty(signStr)) {
                                        // The full key string is written to the reader in one
                                        // call. A false result reports failure as message 3
                                        // instead of moving to the next screen.
                                        if (settings.writeSignIn(signStr)) {
                                            AudioPOSManager.getInstance()
                                                    .setInitialized(true);
                                            Intent intent = new Intent(
                                                    AudioPayActivity.this,
                                                    BrushCreditCardWaitAudioActivity.class);
                                            intent.putExtras(getIntent()
                                                    .getExtras());
                                            intent.putExtra("SN", deviceSn);
                                            AudioPOSManager.getInstance().setDeviceName(deviceSn);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Message msg = new Message();
                                            msg.what = 3;
                                            uiHandler.sendMessage(msg);
                                        }
                                    }
                                } else if ("audio_bb_mi1210".equals(audioType)) { // BB POS
                                    BBAudioPOSManager.getInstance().setReady(true);
                                    // The encryption key is the ciphertext plus its full check
                                    // value, and the session key is pinKey plus macKey. For
                                    // example, two 16-character key slices give a 32-character
                                    // session key.
                                    BBAudioPOSManager.getInstance().setEncryptionKey(workKeyFormat + workKeyCheck);
                                    BBAudioPOSManager.getInstance().setSessionKey(pinKey + macKey);

                                    Intent intent = new Intent(AudioPayActivity.this,
                                            BrushCreditCardWaitAudioActivity.class);
                                    intent.putExtras(getIntent().getExtras());
                                    intent.putExtra("SN", deviceSn);
                                    startActivity(intent);
                                    finish();
                                } else if ("audio_itron".equals(audioType)) {
                                    Intent intent = new Intent(AudioPayActivity.this,
                                            BrushCreditCardWaitAudioActivity.class);
                                    intent.putExtras(getIntent().getExtras());
                                    intent.putExtra("SN", deviceSn);
                                    ItronAudioPOSManager.getInstance().setKsn(deviceSn);
                                    // Uses only the first 8 characters of each check value. If
                                    // workKeyCheck is "AABBCCDD11223344", key1 is workKeyFormat
                                    // followed by "AABBCCDD".
                                    ItronAudioPOSManager.getInstance().setKey1(workKeyFormat + workKeyCheck.substring(0, 8));
                                    ItronAudioPOSManager.getInstance().setKey2(pinKey + macKey.substring(0, 8));

                                    startActivity(intent);
                                    finish();
                                }
                            } else {// 认证错误
                                // A non-zero retCode means the server rejected the device; its
                                // message is shown as a toast.
                                updateStatus(AudioPayActivity.Status.FAIL);
                                Toast.makeText(getApplicationContext(),
                                        dto.getRetMessage(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {// 认证失败
                            // A null dto means the body could not be parsed into
                            // DeviceSignResponseDTO.
                            updateStatus(AudioPayActivity.Status.FAIL);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Exceptions are only printed, so callers always continue. Failures surface in the next
     * controller call, such as getDeviceInfo or updateWorkingKey.
     */
    public void connectDevice() {
        try {
            deviceController.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从设备中获取KSN的线程
     */
    class GetKsnThread extends Thread {
        @Override
        public void run() {
            // Runs off the main thread because it reads from the reader. The result must not be
            // null, since equals is called on it; an empty string is treated as a failed read and
            // sends message 2.
            String ksn = ItronAudioPOSManager.getInstance().getDeviceKsn();
            if (!ksn.equals("")) {
                Message msg = new Message();
                msg.obj = ksn;
                msg.what = 5;
                uiHandler.sendMessage(msg);
            } else {
                uiHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field keeps a repeated onDestroy from unregistering the same receiver twice,
        // which would throw.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 绑定设备
     */
    @OnClick(R.id.btn_bind)
    public void bind(View v) {
        // Lets the user retry sign-in by hand with the current deviceSn. It bypasses the
        // signRequested guard.
        requestDeviceSign();
    }
}
