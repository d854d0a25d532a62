/*
 * Checks that RealPathClass.getPathFromURI turns a file URI, external-storage document URIs and a
 * content URI into file paths. A document on a volume other than primary yields null. For the
 * content case, MediaProvider is registered under the authority media.fonts, so the resolver query
 * reaches it and returns a _data column.
 */
package com.galvorio.smessagescustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealPathClassTest {

    /** A media provider: each row's _data is its path under /storage/media. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Only query is reached by the test; the other overrides return empty values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One _data row per query, whatever projection or selection is passed.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{"/storage/media" + uri.getPath()});
            return cursor;
        }
    }

    @Test
    public void findsTheFileBehindEachKindOfUri() {
        Context context = RuntimeEnvironment.getApplication();
        RealPathClass realPath = new RealPathClass();
        assertEquals("/sdcard/Fonts/a.ttf", realPath.getPathFromURI(context, Uri.parse("file:///sdcard/Fonts/a.ttf")));
        // The document id "primary:Download/a.ttf" maps to the external storage directory plus
        // "/Download/a.ttf", the part after the colon.
        assertEquals(Environment.getExternalStorageDirectory() + "/Download/a.ttf", realPath.getPathFromURI(context,
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Download/a.ttf")));
        // A card's document is not on the primary storage, and no provider answers for it.
        assertNull(realPath.getPathFromURI(context,
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "0A1B-2C3D:Fonts/a.ttf")));

        ProviderInfo info = new ProviderInfo();
        info.authority = "media.fonts";
        Robolectric.buildContentProvider(MediaProvider.class).create(info);
        assertEquals("/storage/media/fonts/b.ttf", realPath.getPathFromURI(context, Uri.parse("content://media.fonts/fonts/b.ttf")));
    }
}
