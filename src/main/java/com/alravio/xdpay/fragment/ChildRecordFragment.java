/*
 * Shows a paged, pull-to-refresh list of bill records filtered by a trade type code, and opens a
 * detail screen when a record is tapped. loadPage and loadDetail send JSON requests through
 * NetCotnent with code 1 (first page), 2 (next page) or 3 (detail), and handleResponse switches on
 * those codes to replace the list, append to it or open DealRecordDetailActivity. The handler
 * turns loading and error messages into the progress dialog, the end of the pull gesture and the
 * status layout. onResume keeps requesting page 1 until a first page has loaded.
 */
package com.alravio.xdpay.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.activity.DealRecordDetailActivity;
import com.alravio.xdpay.adapter.DealRecordAdapter;
import com.alravio.xdpay.jsondto.MyBillDealRecordInfo;
import com.alravio.xdpay.jsondto.MyBillDetail;
import com.alravio.xdpay.jsondto.MyBillRequestDTO;
import com.alravio.xdpay.jsondto.MyBillResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildRecordFragment extends BaseFragment {
	/**
	 * Sent with every list request, and null until setTradeTypeCode is called.
	 */
	private String tradeTypeCode;
	PullToRefreshListView listView;
	private DealRecordAdapter adapter;
	/**
	 * Becomes true after the first page response that carries a page view. Until then, onResume
	 * requests page 1 again and an error replaces the list with the status layout.
	 */
	private boolean hasLoaded;
	@InjectView(R.id.layout_deal_records_status)
	LinearLayout mLayoutStatus;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * these view changes run on that thread.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case R.id.msg_show_loading:// 开始请求
				if (getActivity() != null)
					HProgress.showLoading(getActivity(), null);
				break;
			case R.id.msg_hide_loading:// 加载结束
				// Also ends the pull gesture, so the header or footer stops showing its refreshing
				// label.
				HProgress.dismissLoading();
				listView.onRefreshComplete();
				break;

			case R.id.msg_show_error:// 请求失败
				if (getActivity() != null)
					AppToast.show(getActivity(), msg.arg1);
				// An error after a page has loaded leaves the existing rows on screen.
				if (!hasLoaded) {
					listView.setVisibility(View.GONE);
					mLayoutStatus.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};
	/**
	 * pageCount is the total from the last response and pageNum is the last page appended. Both
	 * start at 0, so a footer pull before any load makes no request.
	 */
	int pageCount;
	int pageNum;
	/**
	 * Replaced by each successful first-page response, so the click listener and appends read this
	 * field each time.
	 */
	List<MyBillDealRecordInfo> records = new ArrayList<MyBillDealRecordInfo>();

	private void initList() {
		adapter = new DealRecordAdapter(getActivity(), records);
		listView.setAdapter(adapter);
		setupPullToRefresh();
		// 设置Item点击监听事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// Subtracts one to turn the list position into a records index: tapping position 3
				// reads records.get(2). Rows whose isRoot is 1 open nothing.
				MyBillDealRecordInfo info=records.get(position - 1);
				if(info.getIsRoot()!=1){//是根账单跳过
				loadDetail(info.getOrderId());
				}
			}
		});
	}

	private void loadPage(int next) {
		MyBillRequestDTO req = new MyBillRequestDTO();
		// A refresh restarts at page 1. A next-page request asks for pageNum + 1 but leaves
		// pageNum unchanged, because only a successful case-2 response advances it. For example,
		// pageNum 2 requests page 3, and pageNum becomes 3 when that page arrives.
		if (next == 1) {
			pageNum = 1;
			req.setPageNum(pageNum);
			req.setTradetypecode(tradeTypeCode);
		} else {
			req.setTradetypecode(tradeTypeCode);
			req.setPageNum(pageNum + 1);
		}

		String data = MyGson.toJson(req);
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("requestData", data);
		new NetCotnent(handler, next, mapParams).execute("billAction/billList.action");

	}

	private void setupPullToRefresh() {

		// 设置刷新模式、提示文字和最后更新提示
		listView.setMode(Mode.BOTH);
		// (true, false) targets only the pull-down header, and (false, true) only the pull-up
		// footer.
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setRefreshingLabel("正在加载");
		startLabels.setReleaseLabel("放开刷新");
		startLabels.setPullLabel("下拉刷新");

		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("放开刷新");

		// The last-updated text is stamped once, when the list is set up, and is not refreshed on
		// later pulls.
		String label = DateUtils.formatDateTime(getActivity(), System

		.currentTimeMillis(),

		DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE

				| DateUtils.FORMAT_ABBREV_ALL);

		listView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A header pull reloads page 1. A footer pull fetches the next page only while
				// pageNum is below pageCount. With pageNum 3 and pageCount 3 it shows a toast
				// instead, and the delayed hide message ends the footer's refreshing state after
				// one second because no request is made.
				if (refreshView.isHeaderShown()) {
					loadPage(1);
				}

				else {

					if (pageNum<pageCount) {
						loadPage(2);
					} else {
						AppToast.show(getActivity(), "没有更多数据");
						handler.sendEmptyMessageDelayed(
								R.id.msg_hide_loading, 1000);
					}

				}

			}

		});

	}

	final void loadDetail(String orderId) {
		MyBillRequestDTO req = new MyBillRequestDTO();
		req.setOrderId(orderId);
		String data = MyGson.toJson(req);
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("requestData", data);
		// Code 3 sends the reply to the handleResponse branch that opens the detail screen.
		new NetCotnent(handler, 3, mapParams)
				.execute("billAction/billDetail.action");
	}

	public void setTradeTypeCode(String tradeTypeCode) {
		this.tradeTypeCode = tradeTypeCode;
		// Requests at once, so a new trade type replaces the list with its own first page. Before
		// the first view exists, onResume loads it.
		if (listView != null)
			loadPage(1);
	}

	@Override
	protected void handleResponse(String result, int next) {
			// A null or empty result is ignored, and the list stays as it was.
			if (result != null && !"".equals(result)) {
				switch (next) {
				case 1:
					AppLog.log("", "账单返回：" + result);
					MyBillResponseDTO textDTO = MyGson.fromJson(getActivity(),
							result, MyBillResponseDTO.class);
					if (textDTO != null) {
						// Any nonzero retCode only shows the returned message and leaves the list
						// unchanged.
						if (textDTO.getRetCode() != 0) {
							AppToast.show(getActivity(), textDTO.getRetMessage());
						} else {
							if (textDTO.getPageView() != null) {
								hasLoaded=true;
								listView.setVisibility(View.VISIBLE);
								mLayoutStatus.setVisibility(View.GONE);
								// The returned list replaces records outright, so later appends go
								// into this new list.
								records = textDTO.getPageView().getRecordList();
								pageCount = textDTO.getPageView().getPageCount();
								adapter.setList(records);
								adapter.notifyDataSetChanged();
							} else {
								listView.setVisibility(View.GONE);
								mLayoutStatus.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				case 2:
					AppLog.log("", "账单返回：" + result);
					MyBillResponseDTO response = MyGson.fromJson(getActivity(),
							result, MyBillResponseDTO.class);
					if (response != null) {
						if (response.getRetCode() != 0) {
							AppToast.show(getActivity(), response.getRetMessage());
						} else {
							// pageNum advances only when a page view came back, so a failed append
							// asks for the same page again.
							if (response.getPageView() != null)
								pageNum++;	
							if (records != null && response.getPageView() != null) {
								// The old size drives the scroll. With 10 rows before the append,
								// setSelection(11) lands on the first new record, given the
								// one-row offset.
								int position = records.size();
								if(response.getPageView().getRecordList()!=null){
								records.addAll(response.getPageView()
										.getRecordList());
					
									// pageCount is updated only when records came back.
									pageCount = response.getPageView().getPageCount();
								}
								adapter.setList(records);
								listView.setSelection(position + 1);
								adapter.notifyDataSetChanged();
							}
						}
					}
					break;
				case 3:
					AppLog.log("", "账单返回：" + result);
					MyBillResponseDTO resp = MyGson.fromJson(getActivity(),
							result, MyBillResponseDTO.class);
					if (resp != null) {
						if (resp.getRetCode() != 0) {
							AppToast.show(getActivity(), resp.getRetMessage());
						} else {
							// The detail is passed as a Serializable extra under
							// deal_record_detail.
							MyBillDetail detail = resp.getBillDetail();
							Bundle bundle = new Bundle();
							bundle.putSerializable("deal_record_detail", detail);
							openActivityWithExtras(
									DealRecordDetailActivity.class, bundle);
						}
					}
					break;
				}
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fg_deal_record, container, false);
		// Binds mLayoutStatus before any handler message or response can use it.
		ButterKnife.inject(this, v);
		// listView must be assigned before initList, which sets its adapter and listeners.
		listView = (PullToRefreshListView) v.findViewById(R.id.listview_deal_record);
		initList();
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Requests page 1 on every resume until a first page has loaded. After that, returning
		// from the detail screen keeps the current list.
		if(!hasLoaded)
			loadPage(1);
	}
}
