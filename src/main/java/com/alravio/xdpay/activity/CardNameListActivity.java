/*
 * Lists the supported banks and returns the one the user taps to the caller. onResume starts a
 * CardNameListActivity$NetCotnent request while needsLoad is true. That task fills bankList,
 * bankAdapter and mcard_lv and sets needsLoad to false, so leaving and returning after a good load
 * does not fetch again. MessageHandler, passed to the task, shows errors as toasts and shows or
 * hides the loading indicator. Tapping row n returns that bank's name as "cardName" and its id as
 * "bankCode" with result code -1, the value of Activity.RESULT_OK, and then finishes.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.CardNameListAdapter;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PmsSupportBankInfo;
import com.alravio.xdpay.jsondto.SearchSupportBankListRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.List;

public class CardNameListActivity extends BaseActivity {
    @InjectView(R.id.card_lv)
    ListView mcard_lv;
    @InjectView(R.id.top_bar)
    TopBarView mTopBar;

    /**
     * Package-private so that CardNameListActivity$NetCotnent can assign the list, the adapter and
     * needsLoad directly.
     */
    List<PmsSupportBankInfo> bankList;
    CardNameListAdapter bankAdapter;

    Context context = CardNameListActivity.this;
    Boolean needsLoad = true;

    /**
     * Created while the activity object is built, so the no-argument Handler constructor ties it
     * to that thread's Looper.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * 获取银行卡列表
     */
    private void loadBankList(int requestType) {
        // Requests page 1 with up to 200 entries in one call; there is no paging beyond that.
        SearchSupportBankListRequestDTO requestDTO = new SearchSupportBankListRequestDTO();
        requestDTO.setPageNum("1");
        requestDTO.setPageSize("200");

        String requestJson = MyGson.toJson(requestDTO);

        // The request DTO is sent as JSON inside the single form field "requestData".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestJson);

        new CardNameListActivity$NetCotnent(this, handler, requestType, params)
                .execute(new String[]{"payCmmtufitAction/searchBankList.action"});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardnamelist);
        // 初始化注入框架
        ButterKnife.inject(this);
        mTopBar.setActivity(CardNameListActivity.this);
        // 将activity暂存于实例中
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.bankname));

        //点击事件
        mcard_lv.setOnItemClickListener(new BankItemClickListener(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (needsLoad)
        {
            loadBankList(1);
        }
    }

    /**
     * Uses resource ids as message codes; msg_show_error hands msg.arg1 to AppToast.show, and
     * unknown codes are ignored. Showing the error or the loading indicator is skipped when the
     * activity's context is null.
     */
    private static class MessageHandler extends Handler {
        final CardNameListActivity activity;

        MessageHandler(CardNameListActivity target) {
            activity  = target;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.msg_show_error:
                    // 显示提示信息
                    if (this.activity.context != null) {
                        AppToast.show(this.activity.context, msg.arg1);
                    }
                    break;
                case R.id.msg_show_loading:
                    // 显示进度条
                    if (this.activity.context != null) {
                        HProgress.showLoading(this.activity.context, null);
                    }
                    break;
                case R.id.msg_hide_loading:
                    // 隐藏进度条
                    HProgress.dismissLoading();
                    break;
                default:
                    break;
            }
        }
    }

    private static class BankItemClickListener
            implements AdapterView.OnItemClickListener {
        final CardNameListActivity activity;

        BankItemClickListener(CardNameListActivity target) {
            activity  = target;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // The position indexes bankList directly, which matches the rows because the adapter
            // was built from that same list.
            String bankName = this.activity.bankList.get(position).getBankname();

            Log.d("++++++", "" + this.activity.bankList.get(position).getBankname());
            intent.putExtra("cardName", bankName);
            intent.putExtra("bankCode", this.activity.bankList.get(position).getBankid());
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }

}
