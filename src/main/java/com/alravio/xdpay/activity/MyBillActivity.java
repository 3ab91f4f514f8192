/*
 * Shows the user's bills as a pull-to-refresh expandable list, ten per page, and opens a detail
 * screen for a tapped entry. loadBills builds a paging request and starts a NetCotnent task. Its
 * onRequestFinish parses the reply and either replaces the list (mode 1) or appends to the adapter
 * (mode 2). The handler shows and hides loading and the error image. The activity and the task
 * share pageNum and needLoad: needLoad stops page-1 reloads on resume once a page-1 reply was
 * parsed, and pageNum is moved back when a next-page request brings nothing to add.
 */
package com.alravio.xdpay.activity;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.MyBillAdapter;
import com.alravio.xdpay.adapter.MyBillAdapter.OnExpendingInter;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyBillListRequestDTO;
import com.alravio.xdpay.jsondto.MyBillListResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.TopBarView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的账单：点击账单各详情界面
 */
public class MyBillActivity extends ExpandableListActivity implements
		OnExpendingInter {
	/**
	 * Groups from the last page-1 reply. Each group's "list" entry holds the child maps that are
	 * read on a child click.
	 */
	List<HashMap<String, Object>> bills;
	/**
	 * The last next-page reply, which is appended to the adapter.
	 */
	List<HashMap<String, Object>> moreBills;

	PullToRefreshExpandableListView listView;

	@InjectView(R.id.empty_image)
	ImageView miv;
	@InjectView(R.id.activitiy_bill_activity_topbar)
	TopBarView mTopBar;

	MyBillAdapter adapter;
	Context context = this;
	/**
	 * The last requested page. It is raised before a mode-2 request and lowered again when that
	 * page comes back empty, with a nonzero code or with no list to add it to.
	 */
	int pageNum = 1;
	/**
	 * Stays true until a page-1 reply is parsed; while it is true, each onResume reloads page 1.
	 */
	Boolean needLoad = true;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Switches on three message ids: show loading, hide loading and show error.
			switch (msg.what) {
			case R.id.msg_show_loading:// 数据请求开始

				if (context != null) {
					HProgress.showLoading(context, null);
				}
				break;
			case R.id.msg_hide_loading:// 数据请求结束
				HProgress.dismissLoading();
				// When a request ends, the list returns to the shared stored position and the pull
				// indicator stops.
				listView.setSelection(BuildConfig.selectionPosition);
				listView.onRefreshComplete();
				break;
			case R.id.msg_show_error:// 数据请求失败
				if (context != null) {
					// On failure the image is made clickable and the list is hidden. msg.arg1 is
					// passed to AppToast as the text to show.
					miv.setVisibility(View.VISIBLE);
				}
				miv.setClickable(true);
				listView.setVisibility(View.GONE);
				AppToast.show(context, msg.arg1);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.bill_activity);
		// listView is found before injection and is not an injected field.
		listView = (PullToRefreshExpandableListView) this
				.findViewById(R.id.expandableListView);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.my_bill));
		setupPullToRefresh();
		setItemClickListener();
		// Only the up event of a touch on the empty image requests page 1 again. Returning true
		// consumes the event.
		miv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					loadBills(1);
				}
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// selectionPosition is a static shared value. It is reset here so the next instance does
		// not restore this one's position.
		BuildConfig.selectionPosition = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needLoad) {
			loadBills(1);
		}
	}

	/**
	 * 点击事件
	 */
	private void setItemClickListener() {
		// 为列表项的子项添加事件监听
		ExpandableListView refreshableView = (ExpandableListView) listView
				.getRefreshableView();
		refreshableView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@SuppressWarnings("unchecked")
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The child map comes from the "list" entry of bills' group at groupPosition, at
				// childPosition. tradeCode "3", "1", "2" and "4" open the gas, credit, phone and
				// personal-payment detail screens. Any other code opens BillDrawingActivity only
				// when tradeName equals the order_withdraw string; otherwise nothing opens. Each
				// screen gets orderId.
				Map<String, Object> map = ((ArrayList<Map<String, Object>>) bills
						.get(groupPosition).get("list")).get(childPosition);
				String orderId = (String) map.get("orderId");
				String tradeName = (String) map.get("tradeName");
				String tradeCode = (String) map.get("tradeCode");
				if (tradeCode.equals("3")) {
					Intent i = new Intent(MyBillActivity.this,
							BillGasDetailsActivity.class);
					i.putExtra("orderId", orderId);
					startActivity(i);
				} else if (tradeCode.equals("1")) {
					Intent i = new Intent(MyBillActivity.this,
							BillCreditDetailsActivity.class);
					i.putExtra("orderId", orderId);
					startActivity(i);
				} else if (tradeCode.equals("2")) {
					Intent i = new Intent(MyBillActivity.this,
							BillPhoneDetailsActivity.class);
					i.putExtra("orderId", orderId);
					startActivity(i);
				} else if (tradeCode.equals("4")) {
					Intent i = new Intent(MyBillActivity.this,
							BillPersonPayActivity.class);
					i.putExtra("orderId", orderId);
					startActivity(i);
				} else if (tradeName.equals(getString(R.string.order_withdraw))) {
					Intent i = new Intent(MyBillActivity.this,
							BillDrawingActivity.class);
					i.putExtra("orderId", orderId);
					startActivity(i);
				}

				// Returning false leaves the click unconsumed.
				return false;
			}

		});
	}

	/**
	 * 上拉、下拉刷新
	 */
	private void setupPullToRefresh() {

		// Mode.BOTH enables both the header pull, which reloads page 1, and the footer pull, which
		// asks for the next page.
		listView.setMode(Mode.BOTH);
		// The last-updated label is the time this method runs, and it is not refreshed later.
		String label = DateUtils.formatDateTime(MyBillActivity.this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);

		// 设置拉动时的文字
		if (listView.isHeaderShown()) {
			// Both branches get the footer proxy (header false, footer true) and set the same
			// refreshing and release labels; only the pull label differs.
			ILoadingLayout indicatorLayout = listView.getLoadingLayoutProxy(false,
					true);
			indicatorLayout.setRefreshingLabel("正在加载");
			indicatorLayout.setReleaseLabel("放开刷新");
			indicatorLayout.setPullLabel("下拉刷新");
		} else {
			ILoadingLayout indicatorLayout = listView.getLoadingLayoutProxy(false,
					true);
			indicatorLayout.setPullLabel("上拉加载");
			indicatorLayout.setRefreshingLabel("正在加载");
			indicatorLayout.setReleaseLabel("放开刷新");
		}

		// 为该组件设置刷新事件
		listView.setOnRefreshListener(new OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ExpandableListView> refreshView) {
				// A header pull resets the stored position, empties bills in place and reloads
				// page 1. A footer pull empties moreBills and asks for the next page.
				if (refreshView.isHeaderShown()) {
					BuildConfig.selectionPosition = 0;
					if (bills != null) {
						bills.removeAll(bills);
					}
					loadBills(1);
				} else {
					if (moreBills != null) {
						moreBills.removeAll(moreBills);
					}
					loadBills(2);
				}

			}
		});
	}

	/**
	 * 请求账单信息
	 * 
	 * @param mode
	 *            请求模式，1：刷新界面，2：刷新更多
	 */
	final void loadBills(int mode) {
		MyBillListRequestDTO req = new MyBillListRequestDTO();
		// pageNum moves with each request: mode 1 resets it to 1, and mode 2 raises it first. For
		// example, after page 1, two footer pulls ask for pages 2 and 3. If page 3 comes back
		// empty, onRequestFinish lowers pageNum to 2, so the next pull asks for 3 again.
		if (mode == 1) {
			pageNum = 1;
			req.setPageNum(1);
			req.setPageSize("10");
		} else {
			pageNum = pageNum + 1;
			req.setPageNum(pageNum);
			req.setPageSize("10");
		}
		String requestData = MyGson.toJson(req);
		AppLog.debug("验证请求：", requestData);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", requestData);
		// onRequestFinish switches on the mode passed here.
		new NetCotnent(handler, mode, params)
				.execute("myBillAction/myBillList.action");
	}

	/**
	 * As an inner class it reads and updates the activity's pageNum, needLoad, bills and adapter
	 * when a request finishes.
	 */
	public class NetCotnent extends NetAsyncTask {
		private String response;
		private int mode = 1;
		private Map<String, String> params;

		public NetCotnent(Handler handler, int mode,
				Map<String, String> params) {
			super(handler);
			this.params = params;
			this.mode = mode;
			this.setProgressMode(1);
		}

		@Override
		protected String doRequest(String... urls) {

			// urls[0] is the action path, which is posted with params to
			// ActionOfUrl.JsonAction.POST_URL.
			response = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, urls[0],
					params);
			// Returns "0" when a body came back and "1" otherwise. The body itself stays in
			// response for onRequestFinish.
			return response != null ? "0" : "1";
		}

		@Override
		protected void onRequestStart() {
		}

		@Override
		protected void onRequestFinish() {
			if (response == null || "".equals(response)) {
				if (mode == 2) {
					pageNum = pageNum - 1;
				}
				return;
			}
			MyBillListResponseDTO resp = MyGson.fromJson(context,
					response, MyBillListResponseDTO.class);

			switch (mode) {
			case 1:
				if (resp != null) {
					if (resp.getRetCode() == 0) {
						// needLoad is cleared both on success and on a nonzero code, so onResume
						// reloads only while no page-1 reply has been parsed.
						needLoad = false;
						bills = resp.getMap();
						// 根据数据是否为0进行显示与隐藏
						if (bills.size() == 0) {
							// Unlike in the error case, the image shown for an empty list is made
							// not clickable.
							miv.setVisibility(View.VISIBLE);
							miv.setClickable(false);
							listView.setVisibility(View.GONE);
						} else {
							miv.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						// Each page-1 reply builds a new adapter. The activity is passed both as
						// context and as the OnExpendingInter callback.
						adapter = new MyBillAdapter(MyBillActivity.this, MyBillActivity.this);
						adapter.setData(bills);
						setListAdapter(adapter);
					} else {
						needLoad = false;
						AppToast.show(context, resp.getRetMessage());
					}
				}
				break;
			case 2:
				if (resp != null) {
					if (resp.getRetCode() == 0) {
						moreBills = resp.getMap();
						if (adapter == null) {
							pageNum = pageNum - 1;
							break;
						}
						adapter.addData(moreBills);
						setListAdapter(adapter);
					} else {
						pageNum = pageNum - 1;
						AppToast.show(context, resp.getRetMessage());
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called through OnExpendingInter; expands the group at index tab on the list inside the
	 * pull-to-refresh wrapper.
	 */
	@Override
	public void expandGroup2(int tab) {
		((ExpandableListView) listView.getRefreshableView()).expandGroup(tab);
	}
}
