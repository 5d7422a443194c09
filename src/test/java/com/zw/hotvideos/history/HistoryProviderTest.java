/*
 * Tests the history ContentProvider declared in the manifest, through the application's
 * ContentResolver. Rows inserted into History.URI get sequential ids and can be queried, updated
 * and deleted, and History.URI reports a directory MIME type. A different path under the same
 * authority is answered with null or zero by every operation.
 */
package com.zw.hotvideos.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryProviderTest {

    /**
     * Builds the date and data columns of one history row.
     */
    private static ContentValues entry(String date, String data) {
        ContentValues values = new ContentValues();
        values.put(History.Colums.DATE, date);
        values.put(History.Colums.DATA, data);
        return values;
    }

    @Test
    public void providerDeclaredInManifestStoresHistory() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri first = resolver.insert(History.URI, entry("2026-12-01", "video/1"));
        Uri second = resolver.insert(History.URI, entry("2026-12-02", "video/2"));
        // On a fresh database, the first two rows get ids 1 and 2.
        assertEquals(ContentUris.withAppendedId(History.URI, 1), first);
        assertEquals(2, ContentUris.parseId(second));

        // Sorted by the date column, so the first row is the first entry inserted.
        try (Cursor cursor = resolver.query(History.URI, null, null, null, History.Colums.DATE)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            // The raw column names are _date and _data.
            assertEquals("2026-12-01", cursor.getString(cursor.getColumnIndexOrThrow("_date")));
            assertEquals("video/1", cursor.getString(cursor.getColumnIndexOrThrow("_data")));
        }
        // Only the row with id 2 matches the selection.
        assertEquals(1, resolver.update(History.URI, entry("2026-12-03", "video/3"), "_id = ?", new String[] {"2"}));
        // A null selection deletes both rows.
        assertEquals(2, resolver.delete(History.URI, null, null));
        assertEquals("vnd.android.cursor.dir/history", resolver.getType(History.URI));
    }

    @Test
    public void unknownUriGivesNullAndZero() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The same authority, but a path the provider does not match.
        Uri other = Uri.parse("content://com.zw.hotvideos.history/other");
        assertNull(resolver.insert(other, entry("d", "x")));
        assertNull(resolver.query(other, null, null, null, null));
        assertEquals(0, resolver.update(other, entry("d", "x"), null, null));
        assertEquals(0, resolver.delete(other, null, null));
        assertNull(resolver.getType(other));
    }
}
