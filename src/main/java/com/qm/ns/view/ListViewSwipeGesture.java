package com.qm.ns.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView条目的滑动手势：点击条目回调OnClickListView，向左滑动条目回调HalfSwipeListView
 * （SwipeType为Single时，滑过条目宽度的1/4）或FullSwipeListView（其他SwipeType，滑过条目宽度的一半），
 * 松手时列表已到底部则回调LoadDataForScroll。回调的position为ListView中的位置（含头部）。
 */
public class ListViewSwipeGesture implements View.OnTouchListener {
	public static int Single = 1;
	public int SwipeType;

	private ListView listView;
	private TouchCallbacks tCallbacks;
	private int touchSlop;
	private float downX;
	private float downY;
	private int downPosition = ListView.INVALID_POSITION;
	private View downView;
	private boolean swiping;
	private boolean moved;

	public interface TouchCallbacks {
		void FullSwipeListView(int position);

		void HalfSwipeListView(int position);

		void LoadDataForScroll(int count);

		void OnClickListView(int position);

		void onDismiss(ListView listView, int[] reverseSortedPositions);
	}

	public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
		this.listView = listView;
		this.tCallbacks = callbacks;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			swiping = false;
			moved = false;
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			downView = downPosition == ListView.INVALID_POSITION ? null
					: listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downView == null) {
				return false;
			}
			float deltaX = event.getX() - downX;
			float deltaY = event.getY() - downY;
			if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
				moved = true;
			}
			if (!swiping && deltaX < -touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				// 取消ListView自身对本次按下的处理（按下状态、点击、长按）
				MotionEvent cancelEvent = MotionEvent.obtain(event);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancelEvent);
				cancelEvent.recycle();
			}
			if (swiping) {
				downView.setTranslationX(Math.min(0, deltaX));
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				float distance = downX - event.getX();
				resetDownView();
				int width = listView.getWidth();
				if (SwipeType == Single) {
					if (distance > width / 4) {
						tCallbacks.HalfSwipeListView(downPosition);
					}
				} else if (distance > width / 2) {
					tCallbacks.FullSwipeListView(downPosition);
				}
				return true;
			}
			if (!moved && downPosition != ListView.INVALID_POSITION) {
				tCallbacks.OnClickListView(downPosition);
			}
			if (listView.getCount() > 0 && listView.getLastVisiblePosition() == listView.getCount() - 1) {
				tCallbacks.LoadDataForScroll(listView.getCount());
			}
			downView = null;
			return false;
		case MotionEvent.ACTION_CANCEL:
			resetDownView();
			return false;
		default:
			return false;
		}
	}

	private void resetDownView() {
		if (downView != null) {
			downView.setTranslationX(0);
			downView = null;
		}
		swiping = false;
	}
}
