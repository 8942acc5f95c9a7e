/*
 * Resolves a picked Uri to a File. A file Uri maps straight to its path. Any other Uri is streamed
 * into cache/pick under the provider's display name, the Uri's last path segment or a timestamp
 * name.
 */
package cn.selvolix.commonbiz.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a File that can be uploaded.
 */
public class ContentUriUtil {

    /**
     * A file: Uri gives its file; a content: Uri is copied into the app's cache folder under the
     * document's display name. Returns null when the Uri cannot be read.
     */
    public static File getFile(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        String name = getDisplayName(context, uri);
        if (TextUtils.isEmpty(name)) {
            // Used when neither the display name nor the last path segment gives text, e.g.
            // "file_" plus the current milliseconds.
            name = "file_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "pick");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Only the last name segment is kept, so the copy sits directly in pick; a later pick with
        // the same name overwrites it.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getDisplayName(Context context, Uri uri) {
        // Asks the provider for its display name column; when there is no row or the query fails,
        // the Uri's last path segment is used.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.getLastPathSegment();
    }
}
