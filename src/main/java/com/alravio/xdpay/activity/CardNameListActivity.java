package com.alravio.xdpay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.CardNameListAdapter;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PmsSupportBankInfo;
import com.alravio.xdpay.jsondto.SearchSupportBankListRequestDTO;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the supported banks from the server. Tapping one returns its name and id to the caller.
 */
public class CardNameListActivity extends BaseActivity {
    @InjectView(R.id.card_lv)
    ListView mcard_lv;
    @InjectView(R.id.top_bar)
    TopBarView mTopBar;

    List<PmsSupportBankInfo> bankList;
    CardNameListAdapter bankAdapter;

    Context context = CardNameListActivity.this;
    /**
     * Stays true until a load succeeds, so every onResume requests the list again until it
     * arrives.
     */
    Boolean needsLoad = true;

    private Handler handler = new CardNameListActivity$1(this);

    /**
     * 获取银行卡列表
     */
    private void loadBankList(int requestType) {
        SearchSupportBankListRequestDTO requestDTO = new SearchSupportBankListRequestDTO();
        // One page of up to 200 entries; no further pages are requested.
        requestDTO.setPageNum("1");
        requestDTO.setPageSize("200");

        String requestJson = MyGson.toJson(requestDTO);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestJson);

        // The request type is passed to the task, and the task acts only on type 1.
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
        mcard_lv.setOnItemClickListener(new CardNameListActivity$2(this));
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

}
