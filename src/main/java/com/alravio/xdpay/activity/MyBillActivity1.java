/*
 * Drives a bill screen with three tabs, one plain and two that open drop-down lists, each tab
 * showing one of three reused fragments in fl_content. A tab click goes to onClick, then
 * applyState: the deal tab switches at once, while the arrival and sort tabs open a
 * MyBillPopupWindow and only change currentState when an item is picked. Each popup's dismiss
 * listener then either commits the pick by computing an index and calling selectTab, or restores
 * the look of the previous state. The two boolean flags, the indices and currentState are shared
 * between these listeners.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.fragment.ArrivalRecordFragment;
import com.alravio.xdpay.fragment.ChildRecordFragment;
import com.alravio.xdpay.fragment.DealRecordFragment;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.ActionOfUrl.JsonAction;
import com.alravio.xdpay.popupwindow.MyBillPopupWindow;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单
 */
public class MyBillActivity1 extends FragmentActivity {
	@InjectView(R.id.iv_arrival_record)
	ImageView mIvArrivalRecord;
	@InjectView(R.id.layout_arrival_record)
	LinearLayout mLayoutArrivalRecord;
	@InjectView(R.id.layout_tab)
	LinearLayout mLayoutTab;
	@InjectView(R.id.tv_deal_record)
	TextView mTvDealRecord;
	@InjectView(R.id.topBar)
	TopBarView mTopBar;
	@InjectView(R.id.layout_deal_record)
	LinearLayout mLayoutDealRecord;
	@InjectView(R.id.layout_sort)
	LinearLayout mLayoutSort;
	@InjectView(R.id.iv_sort)
	ImageView mIvSort;
	@InjectView(R.id.tv_sort)
	TextView mTvSort;
	@InjectView(R.id.tv_arrival_record)
	TextView mTvArrivalRecord;

	enum State {
		DEAL, // 成交记录被选中, 其他两项都未被选中
		ARRIVAL, // 到帐记录被选中，成交 记录肯定没选中
		SORT// 分类被选中,成交 记录也没选中
	};

	/**
	 * Set to the sort list position plus one, so the first item gives 1 and the sixth ("水煤电")
	 * gives 6; sent as a string to childFragment.
	 */
	int sortIndex;
	/**
	 * Set to the arrival list position plus seven: "T+0提现" at position 0 gives 7, "T+1" at
	 * position 1 gives 8; sent as a string to arrivalFragment.
	 */
	int arrivalIndex;

	/**
	 * One animation instance shared by both arrows; startAnimation on either restarts it, and
	 * resetTabs clears it from both.
	 */
	RotateAnimation arrowAnimation;

	MyBillPopupWindow arrivalPopup, sortPopup;

	/**
	 * Holds the last committed tab; opening a popup does not change it, so a popup dismissed
	 * without a pick can restore it.
	 */
	State currentState = State.DEAL;
	/**
	 * Set only by an arrival item click and cleared in the dismiss listener, letting that listener
	 * tell a pick from a plain dismiss.
	 */
	boolean arrivalSelected;
	boolean sortSelected;
	List<String> sortItems = new ArrayList<String>();
	List<String> arrivalItems = new ArrayList<String>();

	/**
	 * Each fragment is created once and reused; showFragment skips a fragment that is already
	 * added.
	 */
	private DealRecordFragment dealFragment = new DealRecordFragment();
	private ArrivalRecordFragment arrivalFragment = new ArrivalRecordFragment();
	private ChildRecordFragment childFragment = new ChildRecordFragment();

	@OnClick({ R.id.layout_arrival_record, R.id.layout_deal_record,
			R.id.layout_sort })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_arrival_record:
			applyState(State.ARRIVAL);
			break;
		case R.id.layout_sort:
			applyState(State.SORT);
			break;
		case R.id.layout_deal_record:
			applyState(State.DEAL);

			break;
		}
	}

	/**
	 * DEAL applies at once; ARRIVAL and SORT build a fresh popup on every call and only style the
	 * tab, leaving currentState unchanged until an item is picked.
	 */
	private void applyState(State state) {

		switch (state) {
		case DEAL:
			currentState = State.DEAL;

			resetTabs();

			// Leaving the drop-down tabs puts their labels back to the default texts, dropping any
			// picked item name.
			mTvSort.setText("分类");
			mTvArrivalRecord.setText("到账记录");

			mLayoutDealRecord
					.setBackgroundResource(R.drawable.bill_tab_left_checked);
			mTvDealRecord.setTextColor(getResources().getColor(R.color.bill_tab_text_checked));

			selectTab(1);

			break;

		case ARRIVAL:
			// A new popup replaces the field each time, so the item click's dismiss call acts on
			// the popup just shown.
			arrivalPopup = new MyBillPopupWindow(MyBillActivity1.this,
					arrivalItems, new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							mTvArrivalRecord.setText(arrivalItems.get(position));

							arrivalSelected = true;
							currentState = State.ARRIVAL;
							arrivalIndex = position + 7;

							arrivalPopup.dismiss();

						}
					});

			arrivalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// A pick just happened: the arrow is marked chosen, the arrival fragment is
					// shown with the new arrivalIndex, and the sort label returns to its default.
					if (arrivalSelected) {
						arrivalSelected = false;
						mIvArrivalRecord
								.setImageResource(R.drawable.bill_arrow_chosen);
						mIvArrivalRecord.startAnimation(arrowAnimation);

						selectTab(2);

						mTvSort.setText("分类");

					} else if (currentState == State.ARRIVAL) {
						mIvArrivalRecord
								.setImageResource(R.drawable.bill_arrow_chosen);
						mIvArrivalRecord.startAnimation(arrowAnimation);

					} else {
						// Dismissed without a pick from another tab: restore the sort highlight
						// and fragment, or, since DEAL is the only other state, rerun
						// applyState(DEAL).
						if (currentState == State.SORT) {
							selectTab(3);

							resetTabs();

							mLayoutSort
									.setBackgroundResource(R.drawable.bill_tab_right_checked);
							mTvSort.setTextColor(getResources().getColor(
									R.color.bill_tab_text_checked));

							mIvSort.setImageResource(R.drawable.bill_arrow_selected);

						} else {
							applyState(currentState);
						}

						mIvArrivalRecord
								.setImageResource(R.drawable.bill_arrow_restore);
						mIvArrivalRecord.startAnimation(arrowAnimation);
					}
				}
			});
			// The popup hangs below the whole tab row rather than below the tapped tab.
			arrivalPopup.showAsDropDown(mLayoutTab);

			resetTabs();

			mLayoutArrivalRecord
					.setBackgroundResource(R.drawable.bill_tab_middle_checked);
			mTvArrivalRecord
					.setTextColor(getResources().getColor(R.color.bill_tab_text_checked));

			mIvArrivalRecord.setImageResource(R.drawable.bill_arrow_selected);
			mIvArrivalRecord.startAnimation(arrowAnimation);

			break;

		case SORT:
			sortPopup = new MyBillPopupWindow(MyBillActivity1.this, sortItems,
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							mTvSort.setText(sortItems.get(position));

							sortSelected = true;
							currentState = State.SORT;
							sortIndex = position + 1;

							sortPopup.dismiss();
						}
					});
			sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Mirrors the arrival listener: a pick shows childFragment with the new
					// sortIndex and returns the arrival label to its default.
					if (sortSelected) {
						sortSelected = false;

						mTvArrivalRecord.setText("到账记录");

						mIvSort.setImageResource(R.drawable.bill_arrow_chosen);
						mIvSort.startAnimation(arrowAnimation);

						selectTab(3);

					} else if (currentState == State.SORT) {
						mIvSort.setImageResource(R.drawable.bill_arrow_chosen);
						mIvSort.startAnimation(arrowAnimation);

					} else {
						// Without a pick, restores the arrival highlight and fragment, or reruns
						// applyState for DEAL, the only other state.
						if (currentState == State.ARRIVAL) {
							selectTab(2);
							resetTabs();

							mLayoutArrivalRecord
									.setBackgroundResource(R.drawable.bill_tab_middle_checked);
							mTvArrivalRecord.setTextColor(getResources()
									.getColor(R.color.bill_tab_text_checked));

							mIvArrivalRecord
									.setImageResource(R.drawable.bill_arrow_selected);

						} else {
							applyState(currentState);
						}

						mIvSort.setImageResource(R.drawable.bill_arrow_restore);
						mIvSort.startAnimation(arrowAnimation);
					}
				}
			});
			sortPopup.showAsDropDown(mLayoutTab);

			resetTabs();

			mLayoutSort.setBackgroundResource(R.drawable.bill_tab_right_checked);
			mTvSort.setTextColor(getResources().getColor(R.color.bill_tab_text_checked));

			mIvSort.setImageResource(R.drawable.bill_arrow_selected);
			mIvSort.startAnimation(arrowAnimation);

			break;
		}

	}

	private void initArrowAnimation() {
		// Turns the arrow half a turn about its centre; fillAfter keeps it turned after the 500 ms
		// run until clearAnimation.
		arrowAnimation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowAnimation.setFillAfter(true);
		arrowAnimation.setDuration(500);
	}

	/**
	 * The order of items fixes the indices: a list position is mapped to sortIndex or arrivalIndex
	 * by adding 1 or 7.
	 */
	private void initData() {
		// 初始化两个List数组
		sortItems.add("商户收款");
		sortItems.add("转账汇款");
		sortItems.add("信用卡还款");
		sortItems.add("话费充值");
		sortItems.add("加油卡充值");
		sortItems.add("水煤电");

		arrivalItems.add("T+0提现");
		arrivalItems.add("T+1");

		// Shows the deal fragment first, matching the DEAL default of currentState.
		selectTab(1);// 显示交易记录

	}

	// 重置之前选中的tab
	final void resetTabs() {
		mLayoutDealRecord.setBackgroundResource(R.drawable.bill_tab_left_unchecked);
		mTvDealRecord.setTextColor(getResources().getColor(R.color.bill_tab_text_normal));

		mLayoutArrivalRecord
				.setBackgroundResource(R.drawable.bill_tab_middle_unchecked);
		mTvArrivalRecord
				.setTextColor(getResources().getColor(R.color.bill_tab_text_normal));
		mIvArrivalRecord.setImageResource(R.drawable.bill_arrow_normal);
		mIvArrivalRecord.clearAnimation();

		mLayoutSort.setBackgroundResource(R.drawable.bill_tab_right_unchecked);
		mTvSort.setTextColor(getResources().getColor(R.color.bill_tab_text_normal));
		mIvSort.setImageResource(R.drawable.bill_arrow_normal);
		mIvSort.clearAnimation();

	}

	// 显示所选tab对应的Fragment
	public void selectTab(int tab_id) {
		switch (tab_id) {
		case 1:// 交易记录
			showFragment(dealFragment);
			break;
		case 2:// 到账记录
			arrivalFragment.queryByPaymentCode(arrivalIndex + "");
			showFragment(arrivalFragment);
			break;
		case 3:// 分类
			childFragment.setTradeTypeCode(sortIndex + "");
			showFragment(childFragment);
			break;
		}

	}

	public void showFragment(Fragment fragment) {
		// Already in fl_content, with its new code from selectTab: replacing it with itself removes it.
		if (fragment.isAdded())
			return;
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// replace removes whatever fragment fl_content held before adding this one; commit
		// schedules the change rather than running it at once.
		fragmentTransaction.replace(R.id.fl_content, fragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, which looks its views up.
		super.setContentView(R.layout.act_my_bill);

		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.my_bill));
		mTopBar.setRightText("账单说明");
		// The top bar's right text opens SimpleWebActivity with a page URL built by ActionOfUrl
		// and a flag asking for a header.
		mTopBar.setRightTvClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MyBillActivity1.this,
						SimpleWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(
						"web_url",
						ActionOfUrl.getUrl(JsonAction.POST_URL,
								"agreement/FBZDSM000000.html"));
				bundle.putBoolean("isNeedHeader", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		CloseActivity.add(this);
		// initData calls selectTab(1), so the deal fragment is shown before any tab click.
		initData();
		// The arrow animation is built here, before any popup can start it.
		initArrowAnimation();
	}
}
