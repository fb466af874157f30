/*
 * Resolves a picked-content Uri to a filesystem path. getPath handles document Uris from the
 * external-storage and media providers, plain content Uris and file Uris. The media and content
 * cases go through getDataColumn, which reads the DATA column of the first matching row. The
 * result is null when no branch applies or the query finds nothing.
 */
package com.qm.ns.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 根据相册返回的Uri获取图片的文件路径(兼容4.4以上的文档Uri)
 *
 */
public class GetImagePathUtil {

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPath(Context context, Uri uri) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			// Document ids have the form type:rest. split[0] picks the branch, and split[1] is the
			// media row id or the path relative to the volume.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// Only the primary volume is resolved; other volume ids fall through to null.
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// Any type other than video, including audio, is looked up in the images table.
				Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[] { split[1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * 查询媒体库中的 _data 列
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
				selection, selectionArgs, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Only the first row is read, and the column lookup throws if DATA is missing from
				// the result.
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
