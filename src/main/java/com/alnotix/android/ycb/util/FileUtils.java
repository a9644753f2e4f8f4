/*
 * Creates files for new photos and turns picked content into readable local paths. createImageFile
 * makes a uniquely named empty .jpg in the app's picture folder, falling back to internal storage.
 * getPath first accepts a file-scheme path, then tries lookups specific to each document provider
 * or the media data column. When none of these gives a readable file, it copies the content into
 * the cache folder. getDataColumn and copyToCache swallow their failures and return null, so
 * getPath yields either a path or null.
 */
package com.alnotix.android.ycb.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers for taking and picking photos.
 */
public class FileUtils {

    /**
     * Creates an empty file for a new photo in the app's picture folder (shared through the
     * app's file provider).
     */
    public static File createImageFile(Context context) throws IOException {
        // The time stamp has one-second resolution; createTempFile adds random digits, so two
        // photos taken in the same second still get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The external app folder is null when shared storage is unavailable, in which case the
        // internal files folder is used.
        if (storageDir == null) {
            storageDir = context.getFilesDir();
        }
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * The file path of a picked content, or null. Content that has no readable file path (e.g.
     * from a cloud provider) is copied into the app's cache folder first.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // External storage ids take the form "primary:DCIM/a.jpg"; only the primary volume
                // is handled, with the part after the colon taken relative to the external storage
                // root.
                String[] split = documentId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    String path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    // An unreadable path is not returned, so the lookup falls through to copying.
                    if (new File(path).canRead()) return path;
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // Download ids are expected to be numbers; a non-numeric id throws
                    // NumberFormatException, which is ignored, and the content is copied instead.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    String path = getDataColumn(context, contentUri, null, null);
                    if (path != null) return path;
                } catch (NumberFormatException ignored) {
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids take the form "image:42"; the last part is the row id that is looked
                // up in the external Files table.
                String[] split = documentId.split(":");
                String path = getDataColumn(context, MediaStore.Files.getContentUri("external"),
                        MediaStore.MediaColumns._ID + "=?", new String[]{split[split.length - 1]});
                if (path != null) return path;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            String path = getDataColumn(context, uri, null, null);
            if (path != null) return path;
        }
        // Reached whenever no readable path was found above, including for schemes other than file
        // and content.
        return copyToCache(context, uri);
    }

    /** The same as getPath. */
    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor, and a null cursor is allowed; any failure, such as
        // a missing column, ends in null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                // A path is returned only if the file can actually be read, so callers can open it
                // directly.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // The name comes from the current milliseconds and keeps no extension.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream means nothing could be opened, so the result is null.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
