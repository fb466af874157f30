/*
 * Image helpers: stepwise JPEG quality compression, video frame extraction with
 * MediaMetadataRetriever, and a blocking URL download that delegates to GetBitmapByUrlUtil.
 */
package com.qm.ns.utils.asynimageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.qm.ns.utils.GetBitmapByUrlUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片处理工具
 *
 */
public class PicUtil {

	/**
	 * 压缩图片质量,直到不超过100KB
	 * @param image
	 * @return
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Lowers quality by 10 per pass until the output is at most 100 whole KB or quality
		// reaches 10. Because the check is in whole KB, up to 103423 bytes passes. Dimensions
		// never change, so a large image can stay over the limit even at quality 10.
		while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/**
	 * 获取视频的缩略图
	 * @param videoPath 本地视频路径
	 * @return 获取失败时为null
	 */
	public static Bitmap getVideoThumbnail(String videoPath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			// With no time argument, the platform picks a representative frame.
			return retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// Runs whether or not extraction failed, so the retriever is always released.
				retriever.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 下载网络图片(阻塞,须在子线程调用)
	 * @param url
	 * @return
	 */
	public static Bitmap getbitmap(String url) {
		return GetBitmapByUrlUtil.getBitmap(url);
	}
}
