/*
 * Lists the merchant's bound bank cards in a pull-to-refresh list, ten per page, and opens other
 * screens for a tapped card or the state bar. loadCards builds a page request and runs it on a
 * NetCotnent task, whose onRequestFinish either replaces the list (type 1) or appends a page (type
 * 2). The task signals start, end and failure through handler11, which toggles the loading dialog,
 * ends the refresh and, on failure, swaps the list for the empty image. BuildConfig.authState
 * decides in onResume whether the list is shown and loaded.
 */
package com.alravio.xdpay.activity;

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
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.CardListAdapter;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.BindingBankCardListRequestDTO;
import com.alravio.xdpay.jsondto.BindingBankCardListResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PmsMerchantBindingcardInfo;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.TopBarView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingCardActivity extends BaseActivity {
	/**
	 * Holds the last page requested: loadCards resets it to 1 or adds one, and a failed next-page
	 * reply takes one off again.
	 */
	int pageNum = 1;
	PullToRefreshListView listView;
	@InjectView(R.id.iv)
	ImageView miv;
	@InjectView(R.id.iv_line)
	ImageView miv_line;
	Context context11 = this;
	/**
	 * bindingCards holds the page-1 reply and is the list that item clicks index into, while
	 * moreCards holds only the latest next page, which goes to the adapter.
	 */
	List<PmsMerchantBindingcardInfo> bindingCards;
	List<PmsMerchantBindingcardInfo> moreCards;
	CardListAdapter adapter;
	/**
	 * Cleared by the first successful page-1 reply, so onResume loads page 1 only until then.
	 */
	boolean firstLoad = true;

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.state)
	LinearLayout mState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindingcard);
		// An authState of "0" opens the pre-authentication screen on top, but onCreate still runs
		// to the end and leaves this activity underneath.
		if (BuildConfig.authState.equals("0")){
			startActivity(new Intent(this,AuthenticationBeforeActivity.class));
		}
		// Fields marked @InjectView are only bound here, after setContentView, so none of them may
		// be used earlier.
		ButterKnife.inject(this);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		initBackButton();
		mTopBar.setTitle(getResources().getString(R.string.BindingCard));
		mTopBar.setRightVisible(true);
		adapter =new CardListAdapter(BindingCardActivity.this);
		initPullRefresh();
		initListListener();
		
		mTopBar.rightImage.setVisibility(View.GONE);

		// Only the up event of a touch on the image starts a page-1 request.
		// Returning true consumes the event.
		miv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					loadCards(1);
				}
				return true;
			}
		});
	}

	/**
	 * Shows the back button for a "type" extra of "1" and hides it when the extra is missing. Any
	 * other value leaves the top bar's default.
	 */
	private void initBackButton() {
		if (getIntent().getStringExtra("type") != null) {
			if (getIntent().getStringExtra("type").equals("1")) {
				mTopBar.setLeftVisible(true);
			}
		} else {
			mTopBar.setLeftVisible(false);
		}

	}

	/**
	 * Created on the main thread and given to each NetCotnent task, so the cases below run on that
	 * thread and may touch views.
	 */
	private Handler handler11 = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// request started
			case R.id.msg_show_loading:
				if (context11 != null) {
					HProgress.showLoading(context11, null);
				}
				break;
			// request finished
			case R.id.msg_hide_loading:
				HProgress.dismissLoading();
				listView.onRefreshComplete();
				break;
			// request failed
			case R.id.msg_show_error:
				// On failure the empty image replaces the list. Its touch listener from onCreate
				// retries page 1 when the image is tapped.
				if (context11!=null){
					miv.setVisibility(View.VISIBLE);
				}
				miv.setClickable(true);
				listView.setVisibility(View.GONE);
				AppToast.show(context11, msg.arg1);
				listView.onRefreshComplete();
				break;
			}
		}

	};

	// 1 reloads the first page, anything else loads the next page
	private void loadCards(int tag_progress) {
		BindingBankCardListRequestDTO request = new BindingBankCardListRequestDTO();
		// Example: after pages 1 and 2, a pull-up raises pageNum to 3 and asks for page 3, while a
		// pull-down resets it to 1. The page size is always "10".
		if (tag_progress == 1) {
			pageNum = 1;
			request.setPageNum(1);
			request.setPageSize("10");
		} else {
			pageNum++;
			request.setPageNum(pageNum);
			request.setPageSize("10");
		}

		String str = MyGson.toJson(request);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", str);
		// tag_progress becomes the task's requestType. loadCards is only called with 1 or 2, the
		// two cases that onRequestFinish handles.
		NetCotnent task = new NetCotnent(BindingCardActivity.this, handler11,
				tag_progress, params);
		task.execute(new String[] { "pmsMerchantBindingcardInfoAction/bindingCardList.action" });
	}

	private void initListListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long l) {
				Log.d("================", " " + i);
				Intent intent = new Intent(BindingCardActivity.this,
						DrawingsDetailActivity.class);
				// Position i is one past the card index, so tapping position 1 opens
				// bindingCards.get(0) with its bank, short number, clrMerc and settlement name.
				intent.putExtra("cardname",
						bindingCards.get(i-1).getHeadquartersbank());
				intent.putExtra("cardnum", bindingCards.get(i-1)
						.getShortbankcardnumber());
				intent.putExtra("card_num", bindingCards.get(i-1).getClrMerc());
				intent.putExtra("username", bindingCards.get(i-1).getSettlementname());
				startActivity(intent);
			}
		});
	}

	private void initPullRefresh() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// Both branches label the same proxy, getLoadingLayoutProxy(false, true), and only the
		// pull text differs between them.
		if (listView.isHeaderShown()) {
			ILoadingLayout startLabels = listView.getLoadingLayoutProxy(false, true);
			startLabels.setRefreshingLabel("正在加载");// 刷新时
			startLabels.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
			startLabels.setPullLabel("下拉刷新");// 刚下来时，显示的提示
		} else {
			ILoadingLayout startLabels = listView.getLoadingLayoutProxy(false, true);
			startLabels.setPullLabel("上拉加载");// 刚下来时，显示的提示
			startLabels.setRefreshingLabel("正在加载");// 刷新时
			startLabels.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
		}
		String label = null;
		label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshView.isHeaderShown()) {
					// Calling removeAll with the list itself empties it in place before reloading.
					if (bindingCards != null) {
						bindingCards.removeAll(bindingCards);
					}
					loadCards(1);
				} else {
					if (moreCards != null) {
						moreCards.removeAll(moreCards);
					}
					loadCards(2);
				}
			}

		});
	}

	/**
	 * Wired to the state bar by the view injector. An authState of "1" opens the
	 * post-authentication screen, and any other value opens the pre-authentication one.
	 */
	@OnClick(R.id.state)
    public void onStateClick(){
		if(BuildConfig.authState.equals("1")) {
			startActivity(new Intent(this, AuthenticationAfterActivity.class));
		}else {
			startActivity(new Intent(this, AuthenticationBeforeActivity.class));
		}
    }

	public class NetCotnent extends NetAsyncTask {
		final BindingCardActivity activity;
		private int requestType = 1;
		private String responseBody;
		private Map<String, String> params = null;

		public NetCotnent(BindingCardActivity activity, Handler hander,
				int requestType, Map<String, String> params) {
			super(hander);
			this.activity = activity;
			this.requestType = requestType;
			this.params = params;
			setProgressMode(1);
		}

		@Override
		protected void onRequestStart() {
		}

		@Override
		protected String doRequest(String... arg0) {
			responseBody = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, arg0[0], params);
			// This returns "1" for no body and "0" otherwise. onRequestFinish reads responseBody
			// itself, not this value.
			return (responseBody == null ? "1" : "0");
		}

		@Override
		protected void onRequestFinish() {
			if (responseBody != null && !"".equals(responseBody)) {
				BindingBankCardListResponseDTO response = MyGson
						.fromJson(context11, responseBody,
								BindingBankCardListResponseDTO.class);
				switch (requestType) {
				case 1:
					if (response != null) {
						if (response.getRetCode() == 0) {
							firstLoad = false;
							bindingCards = response.getList();
							// Only an authState of "60" switches between the empty image and the
							// list here. In any other state their visibility is left unchanged.
							if(BuildConfig.authState.equals("60")) {
								if (bindingCards.size() == 0) {
									miv.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								} else {
									miv.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
								}
							}
							adapter.setCards(bindingCards);
							listView.setAdapter(adapter);
						} else {
							AppToast.show(context11, response.getRetMessage());
						}
					}
					break;
				case 2:
					if (response != null) {
						if (response.getRetCode() == 0) {
							moreCards = response.getList();
							adapter.addCards(moreCards);
							// A next page may arrive before any page-1 reply has attached the
							// adapter, so it is attached here if missing. Otherwise the list is
							// told its data changed.
							if (listView.getRefreshableView().getAdapter() == null) {
								listView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						} else {
							// Undo the increment from loadCards so the next pull-up asks for the
							// same page again.
							pageNum--;
							AppToast.show(context11, response.getRetMessage());
						}
					}
					break;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only an authState of "2" shows cards: the state bar and its divider are hidden, and page
		// 1 loads while firstLoad still holds. Any other state hides the list and shows the state
		// bar, which leads to authentication.
		if(BuildConfig.authState.equals("2")) {
			mState.setVisibility(View.GONE);
			miv_line.setVisibility(View.GONE);
			if (firstLoad){
				loadCards(1);
			}
		}else{
			mTopBar.rightImage.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			mState.setVisibility(View.VISIBLE);
			miv_line.setVisibility(View.VISIBLE);
		}

	}

}
