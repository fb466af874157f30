package com.qm.ns.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 栏目横向滚动条：左右还有栏目时显示对应一侧的阴影
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View ll_content;
	private ImageView leftImage;
	private ImageView rightImage;
	private int mScreenWidth = 0;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int mScreenWidth, LinearLayout columnContent, ImageView leftShade,
			ImageView rightShade, RelativeLayout columnLayout) {
		this.mScreenWidth = mScreenWidth;
		ll_content = columnContent;
		leftImage = leftShade;
		rightImage = rightShade;
		updateShade();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShade();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateShade();
	}

	private void updateShade() {
		if (ll_content == null || leftImage == null || rightImage == null) {
			return;
		}
		int visibleWidth = getWidth() > 0 ? getWidth() : mScreenWidth;
		int left = getScrollX() > 0 ? View.VISIBLE : View.GONE;
		int right = ll_content.getWidth() - getScrollX() > visibleWidth ? View.VISIBLE : View.GONE;
		if (leftImage.getVisibility() != left) {
			leftImage.setVisibility(left);
		}
		if (rightImage.getVisibility() != right) {
			rightImage.setVisibility(right);
		}
	}
}
