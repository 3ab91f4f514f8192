// Stand-in for ILoadingLayout of the handmark PullToRefresh library (com.handmark.pulltorefresh.library),
// which no Maven registry serves as a jar. Only the members the app calls.
package com.handmark.pulltorefresh.library;

/**
 * The texts of a pull-to-refresh indicator.
 */
public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
