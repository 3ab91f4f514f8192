/*
 * Shows the POS terminals bound to the current merchant, fetched through NetCotnent when the
 * screen resumes. A reply with retCode 0 fills the PosListAdapter and clears firstLoad, so later
 * resumes skip the request. A failed or missing reply leaves firstLoad set, and the next onResume
 * asks again. The miv image takes the list's place when the reply holds no terminals or the
 * handler reports a network error.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.PosListAdapter;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MerchantsTheBindingPosResponseDTO;
import com.alravio.xdpay.jsondto.MerchantsThePmsPosInfoResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl.JsonAction;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.TopBarView;

import java.util.List;
import java.util.Map;

/**
 * 商户绑定的POS机列表
 * 
 */

public class PosListActivity extends BaseActivity {
	
	
	@InjectView(R.id.class_title) TopBarView mTopBar;
	@InjectView(R.id.pos_list) ListView mpos_list;
	@InjectView(R.id.iv) ImageView miv;
	
	Context context = this;
	List<MerchantsThePmsPosInfoResponseDTO> merchantPosList;
	PosListAdapter adapter;
	boolean firstLoad = true;
	/**
	 * On a network error the placeholder image is shown and the list hidden before the error is
	 * toasted.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//网络请求错误提示
			case R.id.msg_show_error:
				if(context!=null){
					miv.setVisibility(View.VISIBLE);
				}
				mpos_list.setVisibility(View.GONE);
				AppToast.show(context, msg.arg1);
				break;
			//加载提示框
			case R.id.msg_show_loading:
				if(context!=null){
					HProgress.showLoading(context, null);
				}
				break;
				//取消进度提示框
			case R.id.msg_hide_loading:
				HProgress.dismissLoading();
				break;
			default:
				break;
			}
		}
	};
	private void queryPosList(int type){
		// This request sends no parameters. Type 0 is the only type onRequestFinish handles.
		NetCotnent operation = new NetCotnent(handler,type,null);
		operation.execute(new String[]{"pmsMerchantPosAction/searchMerchantPosInfo.action"});
	}
	public class NetCotnent extends NetAsyncTask {
		private String response;//返回结果
		private int requestType = 1;  
		private Map<String, String> params;  
		
		public NetCotnent(Handler handler,int requestType,Map<String, String> params){
			super(handler);
			this.params = params;
			this.requestType = requestType;
			setProgressMode(1);
		}
		@Override
		protected String doRequest(String... args0) {
			response = httpRequester.post(JsonAction.POST_URL,args0[0],params);
			return null != response ? "0" : "1";
		}
		@Override
		protected void onRequestStart() {
			
		}
		@Override
		protected void onRequestFinish() {
			if(null == response || "".equals(response)){
				return;
			}
			switch(requestType){
				case 0:
					MerchantsTheBindingPosResponseDTO info = MyGson.fromJson(context,response, MerchantsTheBindingPosResponseDTO.class);
					// The empty check runs before retCode is read, so an empty terminal list shows
					// the placeholder even when the reply's code is non-zero.
					if(null != info && info.getPmsPosInfo().size()==0){
						miv.setVisibility(View.VISIBLE);
						mpos_list.setVisibility(View.GONE);
					}
					if(null != info){
						int retCode = info.getRetCode();
						if(retCode == 0){
							// Cleared only on success, and that is what stops onResume from
							// loading again.
							firstLoad = false;
							merchantPosList = info.getPmsPosInfo();
							if(merchantPosList.size() > 0){
								miv.setVisibility(View.GONE);
								mpos_list.setVisibility(View.VISIBLE);
							}
							// The adapter built in onCreate receives the list on each success, and
							// setAdapter is repeated every time.
							adapter.setItems(merchantPosList);
							mpos_list.setAdapter(adapter);
						} else{
							AppToast.show(context, info.getRetMessage());
						}
					} 
					break;
			}
		}
	 }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_list_activity);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.pos_msg10));
		// Created here, before the first onResume, because onRequestFinish calls setItems on it.
		adapter = new PosListAdapter(this);
		// The list stays disabled; nothing in this class enables it again.
		mpos_list.setEnabled(false);
	}


	@Override
	protected void onResume() {
		super.onResume();
		//再次调用接口获取数据
		if(firstLoad){
			// onResume also runs on the first show after onCreate, so the first load happens here.
			// Coming back from another screen reloads only if no load has succeeded yet.
			queryPosList(0);
		}
	}
	
}
