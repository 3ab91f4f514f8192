/*
 * Shows a paged list of bank card records fetched from the server, reloads it on pull-down and
 * loads the next page on pull-up, and turns a tapped card into the next step of adding a credit
 * card. loadRecords builds a JSON request for one of three request types and runs it in a
 * NetCotnent task. onRequestFinish parses the reply and, by that same type, replaces the list,
 * appends to it, or forwards the chosen card. The extras Bundle from the starting intent collects
 * the tapped card's fields and the available count before AddCreditCardNextActivity starts.
 * pageNum, records and firstLoad are shared by the request builder and the reply handler, while
 * mHandler drives the loading dialog and the error placeholder.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.CreditCardListAdapter;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.BankCardHistoryRecordListRequestDTO;
import com.alravio.xdpay.jsondto.BankCardHistoryRecordListResponseDTO;
import com.alravio.xdpay.jsondto.GetTransNumberOfAvailableRequestDTO;
import com.alravio.xdpay.jsondto.GetTransNumberOfAvailableResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PmsTransHistoryRecord;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.TopBarView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信用卡列表
 */
public class CreditCardListActivity extends BaseActivity {
	/**
	 * Found with findViewById in onCreate rather than injected, before setupRefresh and
	 * setupItemClick use it.
	 */
	PullToRefreshListView listView;
	CreditCardListAdapter adapter;
	/**
	 * records is the list from the last successful first-page reply, and item taps index into it.
	 * moreRecords is the list from the last successful next-page reply.
	 */
	List<PmsTransHistoryRecord> records;
	List<PmsTransHistoryRecord> moreRecords;
	@InjectView(R.id.topBar)
	TopBarView mTopBar;
	@InjectView(R.id.iv)
	ImageView miv;
	
	String bankCardNumber;
	String timeNum;
	/**
	 * This activity itself, used as the context for toasts, the loading dialog and JSON parsing.
	 */
	Context mContext = this;
	/**
	 * Stays true until a first-page reply carries retCode 0, so onResume keeps reloading page 1
	 * until one succeeds.
	 */
	boolean firstLoad = true;
	/**
	 * Number of the last page requested. loadRecords(1) resets it to 1, loadRecords(2) advances it
	 * before sending, and a failed next-page reply steps it back.
	 */
	int pageNum = 1;
	Bundle extras = null;

	private void setupTopBarListener() {
		// The top bar's right image opens AddCreditCardActivity with the shared extras.
		mTopBar.rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreditCardListActivity.this,
						AddCreditCardActivity.class);
				intent.putExtras(extras);
				startActivity(intent);
			}
		});
	}

	/**
	 * requestType 1 loads the first page, 2 loads the next page, and 3 asks for the available
	 * count for bankCardNumber. The same number picks the branch in NetCotnent.onRequestFinish.
	 */
	private void loadRecords(int requestType) {
		String url;
		Map<String, String> params;
		// Types 1 and 2 send the same list request with page size 10; they differ only in whether
		// pageNum is reset or advanced. For example, after pages 1 and 2 have loaded, a pull-down
		// sets pageNum to 1, so the next pull-up asks for page 2 again.
		if (requestType == 1) {
			url = "pmsTransHistoryRecordAction/transHistoryRecordList.action";
			BankCardHistoryRecordListRequestDTO dto = new BankCardHistoryRecordListRequestDTO();
			pageNum = 1;
			dto.setPageNum(pageNum);
			dto.setBusinessCode(1);
			dto.setPageSize("10");
			// The DTO is serialized to JSON and sent as a single form field named requestData.
			String requestData = MyGson.toJson(dto);
			params = new HashMap<String, String>();
			params.put("requestData", requestData);
		} else if (requestType == 2) {
			// 分页查询
			url = "pmsTransHistoryRecordAction/transHistoryRecordList.action";
			BankCardHistoryRecordListRequestDTO dto = new BankCardHistoryRecordListRequestDTO();
			pageNum += 1;
			dto.setPageNum(pageNum);
			dto.setBusinessCode(1);
			dto.setPageSize("10");
			String requestData = MyGson.toJson(dto);
			params = new HashMap<String, String>();
			params.put("requestData", requestData);
		} else {
			// Any type other than 1 or 2 asks for the available count of the card last tapped,
			// which is held in bankCardNumber.
			url = "pmsTransHistoryRecordAction/getTransNumberOfAvailable.action";
			GetTransNumberOfAvailableRequestDTO dto = new GetTransNumberOfAvailableRequestDTO();
			dto.setBankCardNumber(bankCardNumber);
			dto.setBusinessCode(1);
			String requestData = MyGson.toJson(dto);
			params = new HashMap<String, String>();
			params.put("requestData", requestData);
		}
		// Parsed results arrive in onRequestFinish. mHandler receives the progress and failure
		// messages.
		new NetCotnent(CreditCardListActivity.this, mHandler, requestType,
				params).execute(url);
	}

	/**
	 * Taps map to records through position - 1, so position 1 reads records.get(0). This assumes
	 * one row sits before the data rows.
	 */
	private void setupItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("================", position + "");
				bankCardNumber = records.get(position - 1).getBankcardnumber();
				extras.putString("bank_name",
						records.get(position - 1).getBankname());
				extras.putString("city_id",
						records.get(position - 1).getCityid());
				extras.putString("pro", records.get(position - 1)
						.getProvinceid());
				extras.putString("real_name", records.get(position - 1)
						.getCardholdername());
				extras.putString("tail_number", records.get(position - 1)
						.getShortbankcardnumber());
				extras.putString("bank_code", records.get(position - 1)
						.getBankid());
				extras.putString("card_num", records.get(position - 1)
						.getBankcardnumber());
				// The card fields are copied into extras before the count request. The next screen
				// starts only from onRequestFinish, once that request returns retCode 0.
				loadRecords(3);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void setupRefresh() {
		// Mode.BOTH enables both pull-down and pull-up on the list.
		listView.setMode(Mode.BOTH);
		// 设置下拉刷新/上拉加载的文字
		if (listView.isHeaderShown()) {
			ILoadingLayout deLayout = listView.getLoadingLayoutProxy(false, true);
			deLayout.setRefreshingLabel("正在加载");
			deLayout.setReleaseLabel("放开刷新");
			deLayout.setPullLabel("下拉刷新");
		} else {
			ILoadingLayout deLayout = listView.getLoadingLayoutProxy(false, true);
			deLayout.setPullLabel("上拉加载");
			deLayout.setRefreshingLabel("正在加载");
			deLayout.setReleaseLabel("放开刷新");
		}
		// 设置最后刷新时间的状态
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The last-updated text is set once, to the time setupRefresh runs, through the proxy with
		// no arguments.
		listView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down resets the saved selection, empties records and reloads page 1. A
				// pull-up empties moreRecords and requests the next page.
				if (refreshView.isHeaderShown()) {
					BuildConfig.selectionPosition = 0;
					if (records != null) {
						records.removeAll(records);
					}
					loadRecords(1);
				} else {
					if (moreRecords != null) {
						moreRecords.removeAll(moreRecords);
					}
					loadRecords(2);
				}

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_card_list);
		ButterKnife.inject(this);
		InitApplication.getInstance().addActivity(this);
		// Read here because the item taps, the top bar button and the count reply all write into
		// this Bundle.
		extras = getIntent().getExtras();
		listView = (PullToRefreshListView) findViewById(R.id.lv);
		mTopBar.setActivity(this);
		mTopBar.setRightVisible(true);
		CloseActivity.add(this);
		adapter = new CreditCardListAdapter(this);
		mTopBar.setTitle(getResources().getString(R.string.titlt_credit_card));
		setupRefresh();
		setupItemClick();
		setupTopBarListener();
		// Only the up event of a touch on the placeholder image requests the first page again.
		// Returning true consumes the touch.
		miv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					loadRecords(1);
				}
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first page loads here. Later resumes
		// reload only while firstLoad is still true.
		if (firstLoad) {
			loadRecords(1);
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On error, the list is hidden and the placeholder is shown and made clickable.
			// msg.arg1 is passed to AppToast as the message, and onRefreshComplete ends any pull
			// in progress.
			case R.id.msg_show_error:
				if (mContext != null) {
					miv.setVisibility(View.VISIBLE);
				}
				miv.setClickable(true);
				listView.setVisibility(View.GONE);
				AppToast.show(mContext, msg.arg1);
				listView.setSelection(BuildConfig.selectionPosition);
				listView.onRefreshComplete();
				break;
			case R.id.msg_hide_loading:
				HProgress.dismissLoading();
				listView.onRefreshComplete();
				break;
			case R.id.msg_show_loading:
				if (mContext != null) {
					HProgress.showLoading(mContext, null);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Carries one request's type and parameters so its reply reaches the right branch. As an inner
	 * class, it reads and writes the activity's fields directly.
	 */
	public class NetCotnent extends NetAsyncTask {
		final CreditCardListActivity activity;
		private int requestType = 1;
		private String response;
		private Map<String, String> params;

		public NetCotnent(CreditCardListActivity activity, Handler handler,
				int requestType, Map<String, String> params) {
			super(handler);
			this.activity = activity;
			this.requestType = requestType;
			this.params = params;
			setProgressMode(1);
		}

		@Override
		protected String doRequest(String... paths) {
			// "0" means some body arrived and "1" means none. An empty body still returns "0", but
			// onRequestFinish then ignores it.
			response = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, paths[0], params);
			if (response != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void onRequestStart() {

		}

		@Override
		protected void onRequestFinish() {
			if (response == null || "".equals(response)) {
				// A next page that got no reply rolls back its increment too.
				if (requestType == 2)
					pageNum -= 1;
				return;
			}
			// Every reply is first parsed as a list response. Type 3 parses the same text again
			// below as a count response.
			BankCardHistoryRecordListResponseDTO myInfoResponse = MyGson
					.fromJson(activity.mContext, response,
							BankCardHistoryRecordListResponseDTO.class);

			switch (requestType) {
			case 1:
				if (myInfoResponse != null) {
					// Only retCode 0 counts as success; any other code shows retMessage.
					if (myInfoResponse.getRetCode().intValue() == 0) {
						firstLoad = false;
						records = myInfoResponse.getList();
						// An empty first page switches the screen to the placeholder image instead
						// of the list.
						if (records.size() == 0) {
							miv.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						} else {
							miv.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						adapter.setList(records);
						listView.setAdapter(adapter);
					} else {
						AppToast.show(mContext, myInfoResponse.getRetMessage());
					}
				}
				break;
			case 2:
				if (myInfoResponse != null) {
					if (myInfoResponse.getRetCode().intValue() == 0) {
						moreRecords = myInfoResponse.getList();
						adapter.addList(moreRecords);
						// Attaches the adapter if the list view reports none yet; otherwise it
						// refreshes the adapter already in place.
						if (listView.getRefreshableView().getAdapter() == null) {
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						// A rejected next page steps pageNum back so the next pull-up asks for the
						// same page; for example, pageNum 3 returns to 2.
						pageNum -= 1;
						AppToast.show(mContext, myInfoResponse.getRetMessage());
					}
				}
				break;
			case 3:
				GetTransNumberOfAvailableResponseDTO dto = MyGson
						.fromJson(activity.mContext, response,
								GetTransNumberOfAvailableResponseDTO.class);
				if (dto != null) {
					if (dto.getRetCode().intValue() == 0) {
						// The count is stored in extras as time_num, alongside the card fields
						// saved at the tap, and then the next screen starts.
						timeNum = dto.getCount();
						extras.putString("time_num", timeNum);
						Intent intent = new Intent(CreditCardListActivity.this,
								AddCreditCardNextActivity.class);
						intent.putExtras(extras);
						startActivity(intent);
					} else {
						AppToast.show(mContext, dto.getRetMessage());
					}
				}
				break;

			default:
				break;
			}
		}

	}
}
