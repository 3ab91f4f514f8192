/*
 * Shows a paged, pull-to-refresh list of bill records, always requested with trade type code "1",
 * and opens a detail screen when a record is tapped. loadPage and loadDetail send JSON requests
 * through NetCotnent with code 1 (first page), 2 (next page) or 3 (detail), and handleResponse
 * switches on those codes to replace the list, append to it or open DealRecordDetailActivity. The
 * handler turns loading and error messages into the progress dialog, the end of the pull gesture
 * and the status layout. onResume requests page 1 until a first page with at least one record has
 * loaded.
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

/**
 * Suppresses the HandlerLeak lint for the anonymous Handler below, which holds a reference to this
 * fragment.
 */
@SuppressLint("HandlerLeak")
public class DealRecordFragment extends BaseFragment {
	PullToRefreshListView listView;
	private DealRecordAdapter adapter;
	/**
	 * Set only by a first-page response with a non-empty record list. While it is false, onResume
	 * requests page 1 again.
	 */
	private boolean hasLoaded;
	@InjectView(R.id.layout_deal_records_status)
	LinearLayout mLayoutStatus;
	/**
	 * The no-argument Handler runs its messages on the thread that constructs the fragment.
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
				HProgress.dismissLoading();
				// Also ends the pull gesture, so the header or footer leaves its refreshing state.
				listView.onRefreshComplete();
				break;

			case R.id.msg_show_error:// 请求失败
				if (getActivity() != null)
					AppToast.show(getActivity(), msg.arg1);
				// Any error hides the list, even when earlier pages are already shown.
				listView.setVisibility(View.GONE);
				mLayoutStatus.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	/**
	 * pageCount comes from the latest response and pageNum is the last page appended. Both start
	 * at 0, so a footer pull before any load makes no request.
	 */
	int pageCount;
	int pageNum;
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
				// Subtracts one to map the list position to a records index, so position 3 reads
				// records.get(2). Rows whose isRoot is 1 open nothing.
				MyBillDealRecordInfo info=records.get(position - 1);
				if(info.getIsRoot()!=1){//是根账单跳过
				loadDetail(info.getOrderId());
				}
			}
		});
	}

	private void loadPage(int next) {
		MyBillRequestDTO req = new MyBillRequestDTO();
		req.setTradetypecode("1");
		// A refresh restarts at page 1. A next-page request asks for pageNum + 1 without changing
		// pageNum, and case 2 of handleResponse advances it on success. With pageNum 2, it
		// requests page 3.
		if (next == 1) {
			pageNum = 1;
			req.setPageNum(pageNum);
		} else {
			req.setPageNum(pageNum + 1);
		}

		String data = MyGson.toJson(req);
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("requestData", data);
		// next (1 or 2) picks the handleResponse branch that replaces or appends.
		new NetCotnent(handler, next, mapParams).execute("billAction/billList.action");

	}

	private void loadDetail(String orderId) {
		
		MyBillRequestDTO req = new MyBillRequestDTO();
		req.setOrderId(orderId);
		String data = MyGson.toJson(req);
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("requestData", data);
		// Code 3 sends the reply to the branch that opens the detail screen.
		new NetCotnent(handler, 3, mapParams)
				.execute("billAction/billDetail.action");
	}

	private void setupPullToRefresh() {

		// 设置刷新模式、提示文字和最后更新提示
		listView.setMode(Mode.BOTH);
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setRefreshingLabel("正在加载");
		startLabels.setReleaseLabel("放开刷新");
		startLabels.setPullLabel("下拉刷新");

		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("放开刷新");

		String label = DateUtils.formatDateTime(getActivity(), System

		.currentTimeMillis(),

		DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE

				| DateUtils.FORMAT_ABBREV_ALL);

		// The last-updated text records when the list was set up, and nothing here updates it on
		// later refreshes.
		listView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				if (refreshView.isHeaderShown()) {
					loadPage(1);
				}

				else {

					// Footer pulls stop at the last page. With pageNum 4 and pageCount 4 no
					// request is made, so the delayed hide message ends the footer's refreshing
					// state after one second.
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

	@Override
	protected void handleResponse(String result, int next) {
		// A null or empty result is ignored.
		if (result != null && !"".equals(result)) {
			switch (next) {
			case 1:
				AppLog.log("", "账单返回：" + result);
				MyBillResponseDTO textDTO = MyGson.fromJson(getActivity(),
						result, MyBillResponseDTO.class);
				if (textDTO != null) {
					if (textDTO.getRetCode() != 0) {
						AppToast.show(getActivity(), textDTO.getRetMessage());
					} else {
						// An empty first page counts as nothing to show. The status layout appears
						// and hasLoaded stays false, so the next resume asks again.
						if (textDTO.getPageView() != null&&textDTO.getPageView().getRecordList().size()>0) {
							hasLoaded=true;
							listView.setVisibility(View.VISIBLE);
							mLayoutStatus.setVisibility(View.GONE);
							// records is replaced by the response's list, which the click listener
							// and later appends then use.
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
						// pageNum advances on any successful reply, before the returned records
						// are checked.
						pageNum++;
						if (records != null) {
							// The old size drives the scroll. With 10 rows, setSelection(11) shows
							// the first appended record, given the one-row offset.
							int position = records.size();
							if(response.getPageView().getRecordList()!=null){
							records.addAll(response.getPageView()
									.getRecordList());				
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
						// Passed to DealRecordDetailActivity as a Serializable extra under
						// deal_record_detail.
						MyBillDetail detail = resp.getBillDetail();
						Bundle bundle = new Bundle();
						bundle.putSerializable("deal_record_detail", detail);
						openActivityWithExtras(DealRecordDetailActivity.class,
								bundle);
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
		// Binds mLayoutStatus before initList, so the handler and responses can use it.
		ButterKnife.inject(this, v);
		// listView must be assigned before initList, which sets its adapter and listeners.
		listView = (PullToRefreshListView) v.findViewById(R.id.listview_deal_record);
		initList();
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		if(!hasLoaded)
			loadPage(1);
	}
}
