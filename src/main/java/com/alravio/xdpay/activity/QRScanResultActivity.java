/*
 * Shows a QR payment in progress and polls the server until it reports success or failure, or
 * polling times out. onCreate binds the views, then loadOrderInfo reads the order extras, fills in
 * the amount, order number and channel logo, and startPolling launches a PollingThread. Each tick
 * sends a result query and posts the reply's code as a Message to resultHandler, which stops
 * polling and opens the result screen, or shows a dialog on timeout. pollingThread is shared by
 * the handler and onDestroy, which each stop it and set it to null.
 */
package com.alravio.xdpay.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.dialog.BaseDialog;
import com.alravio.xdpay.jsondto.DimensionOrderResultQueryRequestDTO;
import com.alravio.xdpay.jsondto.DimensionOrderResultQueryResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.HHttp;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.PollingThread;
import com.alravio.xdpay.utils.PollingThread.PollingThreadListener;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码支付中
 *
 */
public class QRScanResultActivity extends BaseActivity {

    @InjectView(R.id.tv_money)
    TextView mTvMoney;
    
    @InjectView(R.id.topBar)
    TopBarView mTopBar;
    @InjectView(R.id.tv_order)
    TextView mTvOrder;
    @InjectView(R.id.iv_logo)
    ImageView mIvLogo;
    /**
     * Order identifiers and channel come from the launching intent in loadOrderInfo and are sent
     * with every poll; payAmount is an integer that is divided by 100 for display.
     */
    private String batchNo;
    String orderNumber;
    private int payChannel;
    int payAmount;

    PollingThread pollingThread;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the activity. A what of 0 or 1 comes from the server's retCode and 3 comes from
     * the polling timeout; any other code is ignored, so polling goes on.
     */
    Handler resultHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            // 成功
                case 0:
                    // 暂停轮询
                    if (pollingThread == null) break;
                    // The null check above lets only the first success or failure message act.
                    // Later messages that were queued before the thread stopped find pollingThread
                    // null and are dropped, so the result screen opens once.
                    pollingThread.setRunning(false);
                    pollingThread = null;

                    Bundle extras = new Bundle();
                    extras.putInt("money", payAmount);
                    extras.putBoolean("isSuccess", true);
                    openActivityWithExtras(ReceivablesResultActivity.class, extras);

                    finish();
                    break;
                // 失败
                case 1:
                    // 暂停轮询
                    if (pollingThread == null) break;
                    pollingThread.setRunning(false);
                    pollingThread = null;
                    Bundle extras2 = new Bundle();
                    extras2.putBoolean("isSucess", false);
                    openActivityWithExtras(ReceivablesResultActivity.class, extras2);
                    finish();
                    break;
                    //增加轮询超时的时候反应
                case 3:
                    // This case leaves pollingThread set; the dialog's button finishes the
                    // activity, and onDestroy then stops polling.
                    BaseDialog.createWithPositive(QRScanResultActivity.this,
                            "温馨提醒", "若客户已付款请等待交易结果或在‘账单’中查询",
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
                    break;
            }
        };
    };
    
    /**
     * 取消
     */
    @OnClick(R.id.btn_cancel_pay)
    public void cancel(View v){
         // Both buttons dismiss the dialog. Only 确定 finishes the activity, which lets onDestroy
         // stop polling, while 取消 keeps waiting for the result.
         BaseDialog.createWithPositiveNegative(context,
                    "温馨提醒", "若若客户已付款请等待交易结果或在‘账单’中查询",
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }

                    }).show();
     }


    /**
     * 加载订单信息
     */
    private void loadOrderInfo() {
        // getExtras() must be non-null. Missing int extras read as 0, so an absent payChannel
        // falls to default and leaves the logo unchanged. Example: a payAmt of 1234 becomes
        // 12.34f, which reaches formatDecimal as the string "12.34".
        batchNo = getIntent().getExtras().getString("batchNo");
        orderNumber = getIntent().getExtras().getString("orderNumber");
        payAmount = getIntent().getExtras().getInt("payAmt");
        payChannel = getIntent().getExtras().getInt("payChannel");
        mTvMoney.setText(FormatTools.formatDecimal(payAmount / 100.0f + ""));

        switch (payChannel) {
            case 1:
                mIvLogo.setImageResource(R.drawable.weixin_pay);
                break;
            case 2:
                mIvLogo.setImageResource(R.drawable.alipay);
                break;
            case 3:
                mIvLogo.setImageResource(R.drawable.jd_pay);
                break;
            case 4:
                mIvLogo.setImageResource(R.drawable.baidu_pay);
                break;
            default:
                break;
        }


        // 开始轮询
        startPolling();
    }

    /**
     * 查询支付结果
     * 
     * @param handler
     * @param orderNo
     */
    private void queryPayResult(Handler handler, final String orderNo) {
        // Sends one blocking POST with the order number, channel and batch number as JSON under
        // the requestData key, and forwards the reply's retCode and retMessage to handler.
        final String url = "merchantCollectMoneyAction/confirmPay.action";

        /*封装请求参数实体*/
        
        DimensionOrderResultQueryRequestDTO requestDTO = new DimensionOrderResultQueryRequestDTO();
        requestDTO.setOrderNumber(orderNo);
        requestDTO.setPayChannel(payChannel);
        requestDTO.setBatchNo(batchNo);
        
        final String jsonString = MyGson.toJson(requestDTO);
        AppLog.debug("服务器轮询：",jsonString);
        
        
        Map<String, String> map = new HashMap<String, String>();
        map.put("requestData", jsonString);
        
        try {//发送请求
            // Any failure, including a null response DTO, is caught and only printed, so no
            // message is sent and the next tick simply queries again.
            String jsonResult = new HHttp().doPost(ActionOfUrl.getUrl(ActionOfUrl.JsonAction.POST_URL, url), map);
            
            DimensionOrderResultQueryResponseDTO responseDTO=
                    MyGson.fromJson(context, jsonResult, DimensionOrderResultQueryResponseDTO.class);
            
            Message msg = new Message();
            msg.obj=responseDTO.getRetMessage();
            msg.what=responseDTO.getRetCode();
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始轮询
     */
    private void startPolling() {
        mTvOrder.setText(orderNumber);
        // Every tick queries with the orderNumber field, and the timeout posts what 3 to
        // resultHandler.
        pollingThread = new PollingThread(300000, new PollingThreadListener() {
            /**
             * 轮询中
             */
            @Override
            public void onTick() {
                queryPayResult(resultHandler, orderNumber);
            }

            /**
             * 轮询超时
             */
            @Override
            public void onTimeout() {
                Message msg = new Message();
                msg.what = 3;
                resultHandler.sendMessage(msg);
            }
        });
        pollingThread.start();
    }

 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_qr_scan_result);
        // ButterKnife.inject must run before mTopBar and the other bound views are used.
        // loadOrderInfo comes last because it writes to those views and starts polling.
        ButterKnife.inject(this);
        // 初始化顶部bar
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.title_qr_scan_result));
        CloseActivity.add(this);
        
        loadOrderInfo();
    }
    
    @Override
    protected void onDestroy() {
        // Stopping here ends polling however the screen closes, including through the cancel
        // dialog.
        if (pollingThread != null) {
            pollingThread.setRunning(false);
            pollingThread = null;
        }
        super.onDestroy();
    }
}
