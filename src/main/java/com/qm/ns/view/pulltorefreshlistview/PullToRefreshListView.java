/*
 * Supplies PullToRefreshBase with a ListView whose first row is the base's header layout, and lets
 * a pull begin only when the list shows its top. Setting the adapter and the item-click listener
 * goes straight to that inner list.
 */
package com.qm.ns.view.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的ListView。刷新头部是列表的第0项，所以条目位置从1开始。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// Passing false makes the header row unselectable. The list is new here, so the header is
		// added before any adapter.
		listView.addHeaderView(getHeaderLayout(), null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		// With no laid-out rows nothing can be scrolled off above, so an empty list can still be
		// pulled.
		if (mRefreshableView.getChildCount() == 0) {
			return true;
		}
		// The first child's top sitting at or below the top padding means no part of the first row
		// is hidden above.
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
