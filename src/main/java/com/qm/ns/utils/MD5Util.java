/*
 * Computes an MD5 digest as lowercase hex. md5 encodes the string as UTF-8 and passes the bytes to
 * getMessageDigest.
 */
package com.qm.ns.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 *
 */
public class MD5Util {

	/**
	 * 密码加密
	 * @param str
	 * @return 32位小写MD5
	 */
	public static String md5(String str) {
		return getMessageDigest(str.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * 微信支付签名用
	 * @param buffer
	 * @return 32位小写MD5
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes the byte unsigned, so %02x always gives two digits: byte
				// -1 becomes ff and 10 becomes 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
