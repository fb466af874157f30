/*
 * Shows one bitmap scaled to the view's width with its aspect ratio kept, and lets the user drag
 * vertically when the scaled image is taller than the view. onMeasure and onDraw both take the
 * height from getScaledHeight, and onTouchEvent scrolls the view within the part that overflows.
 */
package com.qm.ns.view.subsamplingscaleimageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按控件宽度缩放显示图片，图片比控件高时可上下拖动查看
 */
public class SubsamplingScaleImageView extends View {
	private Bitmap bitmap;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Rect src = new Rect();
	private Rect dst = new Rect();
	private float lastY;

	public SubsamplingScaleImageView(Context context) {
		super(context);
	}

	public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(ImageSource imageSource) {
		bitmap = imageSource.getBitmap();
		// Resets the scroll so a new image starts at its top, since an old offset could exceed the
		// new image's range.
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	private int getScaledHeight(int width) {
		if (bitmap == null || bitmap.getWidth() == 0) {
			return 0;
		}
		// Widening to long keeps height times width from overflowing int. For example, a 1000x3000
		// bitmap at width 360 gives 1080.
		return (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(getScaledHeight(width), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		dst.set(0, 0, getWidth(), getScaledHeight(getWidth()));
		canvas.drawBitmap(bitmap, src, dst, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int maxScroll = getScaledHeight(getWidth()) - getHeight();
		// With no bitmap, or an image that fits, there is nothing to scroll, so the default
		// handling applies.
		if (bitmap == null || maxScroll <= 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int y = getScrollY() + (int) (lastY - event.getY());
			// Clamps to the range 0..maxScroll. For example, a scaled 1080 in a 640-high view
			// allows 0..440, and moving the finger up 100 px scrolls down 100.
			scrollTo(0, Math.max(0, Math.min(maxScroll, y)));
			lastY = event.getY();
			break;
		}
		return true;
	}
}
