/*
 * A ListView that grows a header row as the user drags down from the top and starts a refresh when
 * released past a set height. It loads more when scrolled to the bottom or when its footer text is
 * tapped. onTouchEvent tracks the drag and sizes the header, startRefresh and startLoadMore set
 * busy flags and call the IXListViewListener, and the caller ends each with stopRefresh or
 * stopLoadMore. The list registers itself as its own scroll listener and forwards events to any
 * listener set through setOnScrollListener.
 */
package com.qm.ns.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。列表第0项是下拉刷新的头部，所以条目位置从1开始。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Drag distance is divided by this, so the header grows slower than the finger: 90 px of drag
	 * adds 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderHintTextView;
	private TextView mHeaderTimeTextView;
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private LinearLayout mFooterView;
	private TextView mFooterHintTextView;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	/**
	 * -1 marks that no touch position is being tracked.
	 */
	private float mLastY = -1;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Calls the superclass directly because the overridden setOnScrollListener only stores an
		// outside listener.
		super.setOnScrollListener(this);
		float density = context.getResources().getDisplayMetrics().density;
		// 60 dp is the height the header holds while refreshing, and the height a release must
		// exceed to start a refresh.
		mHeaderViewHeight = (int) (60 * density);

		// 头部容器的高度随下拉改变，外面再包一层，ListView测量高度为0的头部时才不会按内容撑开
		LinearLayout headerWrapper = new LinearLayout(context);
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.BOTTOM);
		LinearLayout headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		mHeaderHintTextView = new TextView(context);
		mHeaderHintTextView.setText("下拉刷新");
		mHeaderTimeTextView = new TextView(context);
		mHeaderTimeTextView.setTextSize(12);
		mHeaderTimeTextView.setVisibility(View.GONE);
		headerContent.addView(mHeaderHintTextView);
		headerContent.addView(mHeaderTimeTextView);
		mHeaderView.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				mHeaderViewHeight));
		headerWrapper.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerWrapper);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterHintTextView = new TextView(context);
		mFooterHintTextView.setText("查看更多");
		mFooterHintTextView.setGravity(Gravity.CENTER);
		mFooterHintTextView.setMinHeight((int) (48 * density));
		mFooterHintTextView.setVisibility(View.GONE);
		mFooterHintTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView.addView(mFooterHintTextView);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部要在setAdapter之前加入，只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Toggling also clears a pending load state and resets the footer text.
		mPullLoading = false;
		mFooterHintTextView.setText("查看更多");
		mFooterHintTextView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHintTextView.setText("下拉刷新");
			setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHintTextView.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTimeTextView.setText("最近更新：" + time);
		mHeaderTimeTextView.setVisibility(View.VISIBLE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private int getVisibleHeight() {
		// Reads the layout height that setVisibleHeight maintains rather than the measured height,
		// so it reflects a change at once.
		return mHeaderView.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
		// Clamped at zero so that dragging up past the closed position cannot produce a negative
		// height.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHintTextView.setText("正在刷新...");
		setVisibleHeight(mHeaderViewHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignores calls while loading is disabled or while a load is still running, until
		// stopLoadMore.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHintTextView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// If ACTION_DOWN was not seen, the first move only sets the baseline and gives a delta
			// of zero.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header grows only at the top of the list, and only when it is already open or
			// the finger moves down. An open header shrinks as the finger moves up.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// For example, a drag from raw Y 10 to 400 adds 390 / 1.8 = 216 px, which is past
				// the 120 px threshold at density 2.
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderHintTextView.setText(getVisibleHeight() > mHeaderViewHeight ? "松开刷新数据" : "下拉刷新");
				// Keeps the list pinned to its top row while the header changes height.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing) {
				// On release or cancel, a header past the threshold starts a refresh; otherwise it
				// collapses.
				if (getVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				} else {
					setVisibleHeight(0);
				}
			}
			break;
		}
		// The event still reaches ListView, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
