/*
 * Shows a paged list of arrival records for one payment code, with pull-down to reload and pull-up
 * to load more. loadRecords sends page requests through NetCotnent with request code 1 (reload
 * from page 1) or 2 (next page). handleResponse, keyed by the same code, replaces or appends the
 * list and updates mPageNum and mPageCount. The handler shows and hides the loading indicator,
 * ends the pull-refresh animation and switches to the status layout on errors. Loads start from
 * onResume, or from queryByPaymentCode once the list view exists.
 */
package com.alravio.xdpay.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.ArrivalRecordAdapter;
import com.alravio.xdpay.jsondto.MyBillArrival;
import com.alravio.xdpay.jsondto.MyBillArrivalResponseDTO;
import com.alravio.xdpay.jsondto.MyBillRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@类说明   到账记录fragment
 */
@SuppressLint("HandlerLeak")
public class ArrivalRecordFragment extends BaseFragment {
	
	/**
	 * Shared with the adapter at setup. A page-1 response replaces it with the server's list, and
	 * page-2 responses append to that same list.
	 */
	private List<MyBillArrival> mRecords = new ArrayList<MyBillArrival>();
	
	@InjectView(R.id.question_detail_query_record_layoutStatus)
	LinearLayout mLayoutStatus;
	
	/**
	 * Becomes true only after a page-1 response that carries a page view; until then, every
	 * onResume reloads page 1.
	 */
	private boolean mHasLoaded;
	PullToRefreshListView mListView;
	private ArrivalRecordAdapter mAdapter;
	/**
	 * mPageCount is the total page count from the last response, and mPageNum is the last page
	 * loaded; pull-up compares the two.
	 */
	int mPageCount;
	int mPageNum;
	protected Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			// 显示加载框
			case R.id.msg_show_loading:
				// getActivity returns null once the fragment is detached, so the calls that need
				// it are skipped in that case.
				if(getActivity() != null){
					HProgress.showLoading(getActivity(), null);
				}
				break;
			// 关闭加载框并结束刷新
			case R.id.msg_hide_loading:
				HProgress.dismissLoading();
				// Also sent with a one-second delay when no page remains, so the pull-up animation
				// ends even though no request was made.
				mListView.onRefreshComplete();
				break;
			// 请求失败提示
			case R.id.msg_show_error:
				if(getActivity() != null){
					AppToast.show(getActivity(), msg.arg1);
				}
				// Any failure message replaces the list with the status layout.
				mListView.setVisibility(View.GONE);
				mLayoutStatus.setVisibility(View.VISIBLE);
				break;
			}
		};
	};


	private String mPaymentCode;

	private void setupAdapter() {
		mAdapter = new ArrivalRecordAdapter(getActivity(), mRecords);
		mListView.setAdapter(mAdapter);
		initPullToRefresh();
		
	}



	
	
	/**
	 * reqCode 1 resets mPageNum to 1 and asks for page 1. Any other code asks for mPageNum+1
	 * without changing mPageNum, which handleResponse increments only on success. Example: with
	 * pages 1 and 2 loaded, mPageNum is 2 and a pull-up requests page 3.
	 */
	private void loadRecords(int reqCode) {
		MyBillRequestDTO requestDTO = new MyBillRequestDTO();
		if(reqCode == 1){
			mPageNum = 1;
			requestDTO.setPageNum(mPageNum);
			requestDTO.setPaymentcode(mPaymentCode);
		}else{
			requestDTO.setPaymentcode(mPaymentCode);
			requestDTO.setPageNum(mPageNum+1);
		}
		// The DTO is serialized to JSON and sent as the single form field requestData.
		String reqContent = MyGson.toJson(requestDTO);
		Map<String,String> reqMap = new HashMap<String,String>();
		reqMap.put("requestData", reqContent);
				//异步获取账单信息等
		new NetCotnent(mHandler,reqCode,reqMap)
							.execute("billAction/billArriveList.action");
	}
	
	@SuppressWarnings("unchecked")
	private void initPullToRefresh() {
		// BOTH enables pull-down from the top and pull-up from the bottom; the two proxies below
		// label the header and the footer separately.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		//第一次从顶部下拉到底部刷新
		ILoadingLayout startLabel = mListView.getLoadingLayoutProxy(true,false);
		startLabel.setRefreshingLabel("正在加载");// 刷新时
		startLabel.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
		startLabel.setPullLabel("下拉刷新");// 刚下来时，显示的提示
		//第二次从底部上拉到顶部刷新
		ILoadingLayout endLabel = mListView.getLoadingLayoutProxy(false,true);
		endLabel.setPullLabel("上拉加载");// 刚下来时，显示的提示
		endLabel.setRefreshingLabel("正在加载");// 刷新时
		endLabel.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示

		// Formatted once when the list is set up, so the last-updated label keeps that time.
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		mListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);
		
		//上拉下拉刷新的监听器
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// isHeaderShown tells a pull-down apart from a pull-up.
				if(refreshView.isHeaderShown()){
					//从顶部下拉刷新事件 
					loadRecords(1);
				}else{
					//底部上拉刷新事件（上拉加载更多）
					if(mPageNum < mPageCount){
						// Example: with mPageNum 2 and mPageCount 3, this loads page 3. Once
						// mPageNum reaches 3, the else branch shows the no-more-data toast
						// instead.
						loadRecords(2);
					}else{
						AppToast.show(getActivity(), "没有更多数据");
						mHandler.sendEmptyMessageDelayed(R.id.msg_hide_loading,1000);
					}
				}
				
			}
		});
	}
	
	/**
	 * This code is sent with every later page request. Loading restarts from page 1; before the
	 * first view exists, onResume loads it.
	 */
	public void queryByPaymentCode(String paymentCode){
		this.mPaymentCode = paymentCode;
		if (mListView != null)
			loadRecords(1);
	}


	@Override
	protected void handleResponse(String respStr, int reqCode) {
		// A null or empty body is ignored, leaving the list and status views unchanged.
		if(respStr == null || "".equals(respStr)){
			return;
		}
		MyBillArrivalResponseDTO respDTO;
		switch (reqCode) {
		case 1:
			AppLog.debug("","账单返回："+respStr);
			// If parsing gives null, nothing on screen changes.
			respDTO = MyGson.fromJson(getActivity(),respStr, MyBillArrivalResponseDTO.class);
			if(respDTO != null){
				//返回正常 
				if(respDTO.getRetCode() == 0){
					if(respDTO.getPageView()!= null){
						mHasLoaded = true;//防止多次加载
						mListView.setVisibility(View.VISIBLE);
						mLayoutStatus.setVisibility(View.GONE);
						// Takes the response's list itself and hands it to the adapter, so later
						// appends go into this same list.
						mRecords = respDTO.getPageView().getRecordList();
						mPageCount = respDTO.getPageView().getPageCount();
						mAdapter.setList(mRecords);
						mAdapter.notifyDataSetChanged();
					}else{
						mListView.setVisibility(View.GONE);
						mLayoutStatus.setVisibility(View.VISIBLE);
					}
				}else{
					mListView.setVisibility(View.GONE);
					mLayoutStatus.setVisibility(View.VISIBLE);
					AppToast.show(getActivity(), respDTO.getRetMessage());
				}
			}
			break;
		case 2:
			AppLog.debug("","账单返回："+respStr);
			respDTO = MyGson.fromJson(getActivity(),respStr, MyBillArrivalResponseDTO.class);
			if(respDTO != null){
				//返回正常 
				if(respDTO.getRetCode() == 0){
					// A successful reply counts the page as loaded even when it carries no
					// records.
					mPageNum ++ ;
					if(mRecords == null)return;
					int lastIndex = mRecords.size();
					if(respDTO.getPageView() != null && respDTO.getPageView().getRecordList() != null){
						mRecords.addAll(respDTO.getPageView().getRecordList());
						mPageCount = respDTO.getPageView().getPageCount();
					}
					mAdapter.setList(mRecords);
					// lastIndex is the size before appending, so the selection moves to where the
					// new rows begin.
					mListView.setSelection(lastIndex+1);
					mAdapter.notifyDataSetChanged();
				}else{
					AppToast.show(getActivity(), respDTO.getRetMessage());
				}
			}
			break;
		default:
			break;
		}
	}



	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_arrival_record, container, false);
		// Injection fills mLayoutStatus. The list view is looked up by hand and must be set before
		// setupAdapter uses it.
		ButterKnife.inject(this, view);
		mListView = (PullToRefreshListView)view.findViewById(R.id.arrival_record_listview);
		setupAdapter();
		return view;
	}



	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 on each resume until the first successful load; after that, coming back
		// to the fragment keeps the records already shown.
		if(!mHasLoaded){
			loadRecords(1);
		}
	}

	

}
