// Stand-in for PullToRefreshExpandableListView of the handmark PullToRefresh library
// (com.handmark.pulltorefresh.library), which no Maven registry serves as a jar. Only the members
// the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableListView list = new ExpandableListView(context);
		// As in the library: an ExpandableListActivity finds its list by this id.
		list.setId(android.R.id.list);
		return list;
	}

	public void setSelection(int position) {
		getRefreshableView().setSelection(position);
	}
}
