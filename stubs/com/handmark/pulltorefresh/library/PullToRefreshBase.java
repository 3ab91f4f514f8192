// Stand-in for PullToRefreshBase of the handmark PullToRefresh library (com.handmark.pulltorefresh.library),
// which no Maven registry serves as a jar. Only the members the app calls, working plainly: a
// vertical LinearLayout holding the list, a text row at the list's start and one at its end, a
// refresh started by pulling past the list's start or end, by tapping a text row, or by
// setRefreshing().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** How far, in dp, a pull must go to start a refresh. */
	private static final int PULL_DISTANCE_DP = 60;

	private T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private final LoadingLabels mHeaderLabels;
	private final LoadingLabels mFooterLabels;
	private boolean mRefreshing;
	private boolean mFromStart = true;
	private float mDownY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderLabels = new LoadingLabels(context, true, "下拉刷新");
		mFooterLabels = new LoadingLabels(context, false, "上拉加载");
		mRefreshableView = createRefreshableView(context, attrs);
		// As in the library, the start row is the list's first row: list positions run one ahead
		// of the adapter's.
		ListView list = (ListView) mRefreshableView;
		list.addHeaderView(mHeaderLabels.view, null, false);
		list.addFooterView(mFooterLabels.view, null, false);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setMode(mMode);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		mHeaderLabels.view.setVisibility(mode.showHeaderLoadingLayout() ? VISIBLE : GONE);
		mFooterLabels.view.setVisibility(mode.showFooterLoadingLayout() ? VISIBLE : GONE);
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			public void setLastUpdatedLabel(CharSequence label) {
				if (includeStart) mHeaderLabels.lastUpdated = label;
				if (includeEnd) mFooterLabels.lastUpdated = label;
				refreshLabels();
			}

			public void setPullLabel(CharSequence label) {
				if (includeStart) mHeaderLabels.pull = label;
				if (includeEnd) mFooterLabels.pull = label;
				refreshLabels();
			}

			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) mHeaderLabels.refreshing = label;
				if (includeEnd) mFooterLabels.refreshing = label;
				refreshLabels();
			}

			public void setReleaseLabel(CharSequence label) {
				if (includeStart) mHeaderLabels.release = label;
				if (includeEnd) mFooterLabels.release = label;
				refreshLabels();
			}
		};
	}

	/**
	 * Whether the current (or last) refresh came from the list's start; true before any refresh.
	 */
	public final boolean isHeaderShown() {
		return mFromStart;
	}

	/** Starts a refresh from the list's start, as a pull down would. */
	public final void setRefreshing() {
		startRefresh(true);
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		refreshLabels();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Watches the gesture only; the list scrolls as usual.
		float pull = ev.getY() - mDownY;
		float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing) {
				mHeaderLabels.show(pull > distance ? mHeaderLabels.release : mHeaderLabels.pull);
				mFooterLabels.show(-pull > distance ? mFooterLabels.release : mFooterLabels.pull);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pull > distance && mMode.showHeaderLoadingLayout() && isAtStart()) {
				startRefresh(true);
			} else if (-pull > distance && mMode.showFooterLoadingLayout() && isAtEnd()) {
				startRefresh(false);
			} else {
				refreshLabels();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtStart() {
		AbsListView list = (AbsListView) mRefreshableView;
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private boolean isAtEnd() {
		AbsListView list = (AbsListView) mRefreshableView;
		int last = list.getChildCount() - 1;
		return last < 0 || (list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	private void startRefresh(boolean fromStart) {
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		mFromStart = fromStart;
		refreshLabels();
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void refreshLabels() {
		mHeaderLabels.show(mRefreshing && mFromStart ? mHeaderLabels.refreshing : mHeaderLabels.pull);
		mFooterLabels.show(mRefreshing && !mFromStart ? mFooterLabels.refreshing : mFooterLabels.pull);
	}

	/** The texts of one end and the row that shows them; a tap on the row starts a refresh. */
	private class LoadingLabels {
		final TextView view;
		CharSequence pull;
		CharSequence refreshing = "正在加载";
		CharSequence release = "放开刷新";
		CharSequence lastUpdated;

		LoadingLabels(Context context, final boolean start, CharSequence pull) {
			this.pull = pull;
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding, padding, padding);
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					startRefresh(start);
				}
			});
			show(pull);
		}

		void show(CharSequence state) {
			view.setText(lastUpdated == null ? state : state + "\n" + lastUpdated);
		}
	}
}
