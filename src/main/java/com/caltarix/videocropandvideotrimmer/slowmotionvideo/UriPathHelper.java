/*
 * Resolves an Android Uri to a filesystem path string, or null when no path is found. Document
 * Uris from the external storage, downloads and media providers first become either a direct path
 * or a content Uri with an optional _id selection. Content Uris are then looked up through the
 * DATA column, and file Uris give their own path.
 */
package com.caltarix.videocropandvideotrimmer.slowmotionvideo;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public class UriPathHelper {
	@SuppressLint("NewApi")
	public static String getPath(Context context, Uri uri) throws URISyntaxException {
		String selection = null;
		String[] selectionArgs = null;
		// Uri is different in versions after KITKAT (Android 4.4), we need to
		// deal with different Uris.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
			if (isExternalStorageDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(":");
				// split[1] is the part after the volume prefix; the volume name is not used, so
				// the path is always built under the primary external storage directory.
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if (isDownloadsDocument(uri)) {
				// An id that is not a plain number gives null. The rewritten Uri then goes through
				// the content query below.
				final String id = DocumentsContract.getDocumentId(uri);
				try {
					uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(id));
				} catch (NumberFormatException e) {
					return null;
				}
			} else if (isMediaDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				// type is the prefix before the colon and split[1] the row id; an unknown type
				// keeps the document Uri but still adds the _id selection.
				final String type = split[0];
				if ("image".equals(type)) {
					uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				selection = "_id=?";
				selectionArgs = new String[] { split[1] };
			}

		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			try {
				String[] projection = { MediaStore.Images.Media.DATA };
				try (Cursor cursor = context.getContentResolver().query(uri, projection, selection,
						selectionArgs, null)) {
					// A null cursor or a missing column throws into the catch below and gives
					// null; an empty result falls through to the final null.
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst()) {
						return cursor.getString(columnIndex);
					}
				}
			} catch (Exception e) {
				return null;
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;

	}

	/**
	 * These authority checks choose the branch in getPath.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

}
