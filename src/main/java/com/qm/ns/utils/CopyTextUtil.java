/*
 * Puts the given text on the system clipboard as a plain-text clip labelled text, replacing the
 * current primary clip.
 */
package com.qm.ns.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文本到剪贴板
 *
 */
public class CopyTextUtil {

	public static void copy(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
