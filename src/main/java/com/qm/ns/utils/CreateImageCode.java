/*
 * Encodes text as a 400x400 QR code with ZXing and copies the bit matrix into an ARGB_8888 Bitmap.
 */
package com.qm.ns.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 生成二维码图片
 *
 */
public class CreateImageCode {
	private static final int QR_WIDTH = 400;
	private static final int QR_HEIGHT = 400;

	/**
	 * @param text 二维码内容
	 * @return 二维码图片,内容为空或生成失败时为null
	 */
	public static Bitmap createImage(String text) {
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint lets non-ASCII text, such as Chinese, be encoded.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					// The index is row-major, so pixel (x, y) lands at y*400 + x; at (3, 2) that
					// is 803. Set modules become opaque black and the rest opaque white.
					pixels[y * QR_WIDTH + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
