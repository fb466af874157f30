/*
 * Wraps a bitmap for SubsamplingScaleImageView. The bitmap factory rejects null with a
 * NullPointerException, and getBitmap is package-private so that view can read it.
 */
package com.qm.ns.view.subsamplingscaleimageView;

import android.graphics.Bitmap;

/**
 * SubsamplingScaleImageView要显示的图片
 */
public final class ImageSource {
	private final Bitmap bitmap;

	private ImageSource(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static ImageSource bitmap(Bitmap bitmap) {
		if (bitmap == null) {
			throw new NullPointerException("Bitmap must not be null");
		}
		return new ImageSource(bitmap);
	}

	Bitmap getBitmap() {
		return bitmap;
	}
}
