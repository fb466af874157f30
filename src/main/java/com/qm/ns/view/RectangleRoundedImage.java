package com.qm.ns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形图片
 */
public class RectangleRoundedImage extends ImageView {
	private Path path = new Path();
	private RectF rect = new RectF();
	private float radius;

	public RectangleRoundedImage(Context context) {
		this(context, null);
	}

	public RectangleRoundedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
