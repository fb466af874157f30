/*
 * Shows a URL image in an ImageView through Universal Image Loader. It initialises the loader with
 * MyApplication.config on first use, so callers need no separate init.
 */
package com.qm.ns.utils.asynimageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.utils.MyApplication;

/**
 * 加载网络图片到ImageView
 *
 */
public class SetPictureUtil {

	public static void setPicture(String url, ImageView imageView, ImageView.ScaleType scaleType) {
		setPicture(url, imageView, ImageLoader.getInstance(), scaleType);
	}

	public static void setPicture(String url, ImageView imageView, ImageLoader imageLoader, ImageView.ScaleType scaleType) {
		// If MyApplication.onCreate has not run yet, config is still null at this point.
		if (!imageLoader.isInited()) {
			imageLoader.init(MyApplication.config);
		}
		// The scale type is set before displayImage, so the loaded image is drawn with it from the
		// start.
		imageView.setScaleType(scaleType);
		imageLoader.displayImage(url, imageView);
	}
}
