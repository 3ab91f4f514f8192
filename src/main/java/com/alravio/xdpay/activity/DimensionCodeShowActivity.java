/*
 * Shows a payment QR code for an amount and channel taken from the launching intent, then polls
 * the server until the payment resolves. onCreate binds the views and calls initPayInfo, which
 * parses the amount and starts a NetCotnent task that posts to producedTwoDimension.action. On a
 * zero return code, showQrCode draws the code and starts a PollingThread whose ticks call
 * queryPayResult against confirmPay.action. Each poll result, and the timeout, reaches
 * ResultHandler as a Message, which opens ReceivablesResultActivity or shows a closing dialog. The
 * qrShown flag decides whether leaving needs confirmation, and pollingThread is set to null once a
 * result is acted on or the activity is destroyed.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.dialog.BaseDialog;
import com.alravio.xdpay.dialog.TutorialsDialog;
import com.alravio.xdpay.jsondto.CaptchQDCodeRequestDTO;
import com.alravio.xdpay.jsondto.CaptchQDCodeResponseDTO;
import com.alravio.xdpay.jsondto.DimensionOrderResultQueryRequestDTO;
import com.alravio.xdpay.jsondto.DimensionOrderResultQueryResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.HHttp;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.CreateQRImage;
import com.alravio.xdpay.utils.DensityUtil;
import com.alravio.xdpay.utils.PollingThread;
import com.alravio.xdpay.utils.TextUtils;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码展示
 *
 */
@SuppressLint("HandlerLeak")
public class DimensionCodeShowActivity extends BaseActivity implements
        View.OnClickListener {

    /** 金额整数部分 */
    @InjectView(R.id.tv_int)
    TextView mTvInt;
    /** 金额小数部分 */
    @InjectView(R.id.tv_decimal)
    TextView mTvDecimal;
    /** 二维码 */
    @InjectView(R.id.iv_dimension_code)
    ImageView mIvDimensionCode;
    /** 提示1 */
    @InjectView(R.id.tv_tip_1)
    TextView mTvTip1;
    /** 标题 */
    @InjectView(R.id.topBar)
    TopBarView mTopBar;
    /**提示2 */
    @InjectView(R.id.tv_tip_2)
    TextView mTvTip2;
    /** 收款渠道图标 */
    @InjectView(R.id.iv_logo)
    ImageView mIvLogo;
    /** 点击弹出教程 */
    @InjectView(R.id.tv_tutorials)
    TextView mTvTutorials;
    /** 收款渠道 */
    int payWay;
    /** 收款金额 */
    int payAmount;
    /** 二维码是否已显示 */
    boolean qrShown;
    /** 轮询交易结果的线程 */
    PollingThread pollingThread;
    @InjectView(R.id.layout_window)
    RelativeLayout mLayoutWindow;
    /** 教程对话框 */
    private Dialog dialog;
    /** 金额整数部分和小数部分 */
    private String integerPart, decimalPart;
    /** 处理轮询结果 */
    Handler resultHandler = new ResultHandler(this);

    /**
     * Reads PayWay, IntegerPart and DecimalPart from the intent extras, so this method throws if
     * the extras are missing. payAmount joins the two strings before parsing, so "12" and "50"
     * give 1250, while "12" and "5" give 125; a null or non-digit part throws
     * NumberFormatException.
     */
    private void initPayInfo() {
        // The span from 0 to 4 of the tutorials text is made clickable with this activity as its
        // listener, which is the route by which the tv_tutorials case in onClick opens the
        // tutorial dialog.
        TextUtils.setClickableSpan(mTvTutorials, 0, 4, this);
        payWay = getIntent().getExtras().getInt("PayWay");
        integerPart = getIntent().getExtras().getString("IntegerPart");
        decimalPart = getIntent().getExtras().getString("DecimalPart");
        payAmount = Integer.parseInt(integerPart + decimalPart);
        // Channels 1, 2 and 3 each pick their own tip text and logo; any other value keeps the
        // layout's defaults but still requests a QR code.
        switch (payWay) {
            case 1:
                mTvTip1.setText(getResources()
                        .getString(R.string.dimension_code_activity_tip_1_a));
                mIvLogo.setImageResource(R.drawable.img_trade_zfb);
                break;
            case 2:
                mTvTip1.setText(getResources()
                        .getString(R.string.dimension_code_activity_tip_1_w));
                mIvLogo.setImageResource(R.drawable.img_trade_wxzf);
                break;
            case 3:
                mTvTip1.setText(getResources()
                        .getString(R.string.dimension_code_activity_tip_1_xzb));
                mIvLogo.setImageResource(R.drawable.img_trade_xzbzf);
                break;
            default:
                break;
        }
        requestQrCode(payWay);
    }

    /**
     * 请求下载二维码
     *
     * @param twoDimensionWay 收款渠道
     */
    private void requestQrCode(int twoDimensionWay) {
        // The channel argument goes into payChannel, while twoDimensionWay is always sent as 2,
        // whatever channel is chosen.
        CaptchQDCodeRequestDTO captchQDCodeRequestDTO = new CaptchQDCodeRequestDTO();
        captchQDCodeRequestDTO.setPayAmt(payAmount);
        captchQDCodeRequestDTO.setTwoDimensionWay(2);
        captchQDCodeRequestDTO.setPayChannel(twoDimensionWay);
        String request = MyGson.toJson(captchQDCodeRequestDTO);
        AppLog.debug("获取验证码请求：", request);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", request);
        // Request type 1 selects the QR branch in onRequestFinish.
        new NetCotnent(handler, 1, params)
                .execute("merchantCollectMoneyAction/producedTwoDimension.action");
    }

    /**
     * Network task whose requestType chooses how onRequestFinish parses the body; only type 1 is
     * handled.
     */
    public class NetCotnent extends NetAsyncTask {

        /**
         * Written by doRequest and read by onRequestFinish; holds the raw response body, or null
         * when the post returned nothing.
         */
        private String qrResponse;// 存储二维码返回结果
        /**
         * Only 1 has a branch in onRequestFinish, and the constructor always overwrites this
         * default.
         */
        private int requestType = 1;// 请求类型
        private Map<String, String> requestParams;

        public NetCotnent(Handler h, int i, Map<String, String> params) {
            super(h);
            requestParams = params;
            requestType = i;
            setProgressMode(1);
        }

        @Override
        protected String doRequest(String... url) {
            qrResponse = httpRequester.post(
                    ActionOfUrl.JsonAction.POST_URL, url[0], requestParams);
            // "0" marks a received body and "1" a null one. onRequestFinish still rechecks for an
            // empty body.
            return qrResponse != null ? "0" : "1";
        }

        @Override
        protected void onRequestStart() {
        }

        @Override
        protected void onRequestFinish() {
            // A null or empty body ends here with no dialog or toast, so the user sees nothing
            // happen.
            if (qrResponse != null && !"".equals(qrResponse)) {
                switch (requestType) {
                    case 1:// 请求二维码
                        AppLog.debug(DimensionCodeShowActivity.this.tag, "二维码返回：" + qrResponse);
                        final CaptchQDCodeResponseDTO qrDto = MyGson.fromJson(
                                DimensionCodeShowActivity.this.context,
                                qrResponse, CaptchQDCodeResponseDTO.class);
                        // A null DTO from a failed parse is also ignored silently, with no retry
                        // dialog.
                        if (qrDto != null) {
                            if (qrDto.getRetCode() == 0) {
                                showQrCode(qrDto.getTwoDimensionContent(), qrDto);
                            } else {
                                // Any nonzero return code offers Cancel, which only dismisses, or
                                // Retry, which starts a fresh request through requestQrCode; the
                                // server's message is shown as a toast at the same time.
                                BaseDialog.createWithPositiveNegative(DimensionCodeShowActivity.this.context,
                                        "温馨提醒",
                                        "二维码生成失败",
                                        "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        }, "重试", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface arg0,
                                                                int arg1) {
                                                arg0.dismiss();
                                                requestQrCode(payWay);
                                            }
                                        }).show();
                                AppToast.show(DimensionCodeShowActivity.this.context, qrDto.getRetMessage());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 显示二维码，并开始轮询
         *
         * @param qrDto
         */
        private void showQrCode(String dimensionCode,
                                final CaptchQDCodeResponseDTO qrDto) {
            // Set before polling starts, so that from now on handleExit asks for confirmation
            // instead of finishing at once.
            qrShown = true;
            // The bitmap is 180 dp square, converted to pixels for the current screen density.
            Bitmap bitMap = CreateQRImage.createQRImage(dimensionCode,
                    DensityUtil.dip2px(DimensionCodeShowActivity.this.context, 180.0F),
                    DensityUtil.dip2px(DimensionCodeShowActivity.this.context, 180.0F),
                    DimensionCodeShowActivity.this);
            mIvDimensionCode.setImageBitmap(bitMap);
            // Both outcomes go through resultHandler: a timeout becomes a message with what set to
            // 3, and each tick runs one synchronous status query.
            pollingThread = new PollingThread(300000L,
                    new PollingThread.PollingThreadListener() {

                        @Override
                        public void onTimeout() {
                            // 查询超时，显示请等待通知
                            Message msg = new Message();
                            msg.what = 3;
                            resultHandler.sendMessage(msg);
                        }

                        @Override
                        public void onTick() {
                            // The order number and batch number from the QR response identify
                            // which payment is checked.
                            queryPayResult(resultHandler, qrDto.getOrderNumber(), qrDto.getBatchNo());
                        }
                    });
            pollingThread.start();
        }
    }

    /**
     * 轮询请求后台心跳返回交易结果
     *
     * @param mHandler
     * @param batchNo
     * @param orderNumber
     */
    final void queryPayResult(Handler mHandler, String orderNumber, String batchNo) {
        // 向外发送心跳
        DimensionOrderResultQueryRequestDTO req = new DimensionOrderResultQueryRequestDTO();
        req.setOrderNumber(orderNumber);
        req.setPayChannel(payWay);
        req.setBatchNo(batchNo);
        String request = MyGson.toJson(req);
        AppLog.debug("服务器轮询：", request);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", request);
        try {
            // The post runs synchronously on whichever thread calls this method.
            String r = new HHttp().doPost(ActionOfUrl.getUrl(
                    ActionOfUrl.JsonAction.POST_URL,
                    "merchantCollectMoneyAction/confirmPay.action"), params);
            // 解析服务器返回的json
            DimensionOrderResultQueryResponseDTO dto = MyGson.fromJson(
                    context, r, DimensionOrderResultQueryResponseDTO.class);
            // The server's return code becomes msg.what, so ResultHandler reads 0 as success, 1 as
            // failure and 3 as a timeout, and ignores any other code; the message text travels in
            // obj.
            Message msg = new Message();
            msg.obj = dto.getRetMessage();
            msg.what = dto.getRetCode();
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理退出
     */
    final void handleExit() {
        // Once a QR code is shown, leaving asks for confirmation because the customer may already
        // have paid; before that the activity just finishes.
        if (qrShown) {
            BaseDialog.createWithPositiveNegative(context, "温馨提醒",
                    "若客户已付款请等待交易结果或在‘账单’中查询", "取消",
                    new CancelExitListener(this), "确定", new ConfirmExitListener(this))
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    /**
     * ButterKnife binds only the top bar's left text view here, so the tv_tutorials case depends
     * on the span listener set in initPayInfo.
     */
    @OnClick(R.id.topBar_lfl_TextView)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBar_lfl_TextView:
                handleExit();
                break;
            case R.id.tv_tutorials:
                // Kept in a field so onDestroy can dismiss it.
                dialog = new TutorialsDialog(context, payWay);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimension_code_show);
        // Views must be injected before initPayInfo, which writes to mTvTip1 and mIvLogo and uses
        // mTvTutorials.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(
                R.string.dimension_code_activity_top_bar_title));
        // The left button is also wired directly to handleExit, alongside the @OnClick binding on
        // onClick.
        mTopBar.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleExit();
            }
        });

        CloseActivity.add(this);
        // The QR request starts last, after every view is bound and the top bar is set up.
        initPayInfo();
    }

    @Override
    protected void onDestroy() {
        // Clearing the running flag and the field stops the polling, and the null also makes
        // ResultHandler drop any later success or failure message.
        if (pollingThread != null) {
            pollingThread.setRunning(false);
            pollingThread = null;
        }
        // Dismissing an open tutorial dialog keeps it from outliving its activity window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The amount text is reset from the intent strings on every resume.
        mTvInt.setText(integerPart);
        mTvDecimal.setText(decimalPart);
    }

    /**
     * 处理轮询结果(0:支付成功; 1:支付失败; 3:轮询超时)
     */
    private static class ResultHandler extends Handler {

        /**
         * Held for the handler's whole lifetime, so messages can finish or redirect this activity.
         */
        private final DimensionCodeShowActivity activity;

        ResultHandler(DimensionCodeShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 交易成功
                    // 停止轮询
                    if (activity.pollingThread == null) {
                        break;
                    }
                    // Polling stops before the result screen opens, so no further tick can produce
                    // a second result.
                    activity.pollingThread.setRunning(false);
                    activity.pollingThread = null;
                    Bundle bundle = new Bundle();
                    // The success screen receives the amount in the same joined integer form built
                    // in initPayInfo.
                    bundle.putInt("money", activity.payAmount);
                    bundle.putBoolean("isSuccess", true);
                    activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle);
                    activity.finish();
                    break;
                case 1:// 交易失败
                    if (activity.pollingThread == null) {
                        break;
                    }
                    activity.pollingThread.setRunning(false);
                    activity.pollingThread = null;
                    Bundle bundle2 = new Bundle();
                    // The failure screen gets no amount, only the outcome flag.
                    bundle2.putBoolean("isSucess", false);
                    activity.openActivityWithExtras(ReceivablesResultActivity.class, bundle2);
                    activity.finish();
                    break;
                case 3: // 轮询超时
                    // The timeout case leaves pollingThread as it is and offers only an OK button,
                    // which finishes the activity.
                    BaseDialog.createWithPositive(activity, "温馨提醒",
                            "若客户已付款请等待交易结果或在‘账单’中查询", "确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    activity.finish();
                                }
                            }).show();
                    break;
                default:
                    break;
            }
        }

    }

}
