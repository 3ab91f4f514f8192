/*
 * Lists records fetched from the server and starts a payment from the one the user taps. onCreate
 * binds the views, attaches an adapter to the records list and keeps the launching intent's
 * extras. Every onResume sends request 1, and handleResponse swaps the returned list into both
 * records and the adapter. A tap copies that record's card details into the kept extras and opens
 * the amount input screen, while the add button opens the add screen.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.CreditCardPaymentsAdapter;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.ChooseRecordResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.RecordInfo;
import com.alravio.xdpay.jsondto.SearchSupportBankListRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditCardPaymentsActivity  extends BaseActivity{
    private CreditCardPaymentsAdapter adapter;
    /**
     * Passed to the adapter at creation and again on each successful reply, so the item click
     * listener can index it with the tapped list position.
     */
    List<RecordInfo> records = new ArrayList<>();
    @InjectView(R.id.topBar)
    TopBarView mTopBar;
    @InjectView(R.id.listView)
    ListView mListView;
    /**
     * The launching intent's extras, which the item click listener adds card keys to and passes
     * on. Values the input screen reads, such as fee_info, travel through with them.
     */
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_choose_transaction_account);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.credit_card_payments));
        CloseActivity.add(this);
        adapter = new CreditCardPaymentsAdapter(context,records);
        mListView.setAdapter(adapter);
        loadExtras();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refetches the list each time the screen returns
        // to the front, such as after the add screen closes.
        requestRecords(1);
    }

    private void loadExtras(){
        extras=getIntent().getExtras();
    }

    /**
     * 请求交易历史记录
     *
     * @param requestId 请求标识
     */
    private void requestRecords(int requestId){
        SearchSupportBankListRequestDTO dto=new SearchSupportBankListRequestDTO();
        // Asks for the first 200 entries in a single request.
        dto.setPageNum("1");
        dto.setPageSize("200");
        dto.setBusinessCode("1");
        String json= MyGson.toJson(dto);
        Map<String, String> params=new HashMap<String, String>();
        params.put("requestData", json);
        new NetCotnent(handler, requestId, params).execute(new String[]{"pmsTransHistoryRecordAction/transHistoryRecordList.action"});
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners(){
        mListView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    @Override
    protected void handleResponse(String result, int requestId) {
        // A null or empty reply is ignored, leaving the current list on screen.
        if (null != result && !"".equals(result)) {
            switch (requestId) {
                case 1:
                    ChooseRecordResponseDTO dto = MyGson.fromJson(context, result,
                            ChooseRecordResponseDTO.class);
                    if (dto != null) {
                        if (dto.getRetCode()==0) {
                            records = dto.getList();
                            // A successful reply with no list becomes an empty list, so the
                            // adapter and the click listener never receive null.
                            if(null==records){
                                records = new ArrayList<>();
                            }
                            adapter.setData(records);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any non-zero code keeps the old list and shows the server's message.
                            AppToast.show(context, dto.getRetMessage());
                        }
                    }
                    break;
            }
        }
    }


    @OnClick(R.id.add)
    public void add(View view){
        openActivity(AddCreditCardPaymentsActivity.class);
    }

    private static class RecordItemClickListener implements AdapterView.OnItemClickListener {
        final CreditCardPaymentsActivity activity;

        RecordItemClickListener(CreditCardPaymentsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position indexes records directly because the adapter was handed that
            // same list.
            RecordInfo info = activity.records.get(position);
            activity.extras.putString("collectName", info.getCardholdername());
            activity.extras.putString("collectBankName", info.getBankname());
            activity.extras.putString("collectAccNo", info.getBankcardnumber());
            activity.extras.putString("collectBankCode", info.getBankid());
            activity.openActivityWithExtras(CreditCardPaymentsInputActivity.class, activity.extras);
        }
    }

}
