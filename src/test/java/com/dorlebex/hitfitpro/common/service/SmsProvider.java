/*
 * Plays the phone's SMS store for the tests. put records one message as the newest and registers
 * this provider under the "sms" authority. Every query, whatever its uri, projection, selection or
 * sort order, returns a cursor holding that one row, or no row before any put. insert, delete,
 * update and getType store nothing.
 */
package com.dorlebex.hitfitpro.common.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/** The phone's SMS store as the tests need it: content://sms/inbox answers its newest message. */
public class SmsProvider extends ContentProvider {

    /**
     * Static, so it is shared by every instance: each put registers a new provider, and that
     * provider still sees the row. It is null until the first put.
     */
    private static Object[] newest;

    /** Makes this the newest inbox message; read is 1 for a read one. */
    public static void put(String address, String body, long date, int read) {
        // The values go in the column order that query declares: address, body, read, date.
        newest = new Object[]{address, body, read, date};
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"address", "body", "read", "date"});
        // With no put yet, the cursor keeps its four columns but has no rows.
        if (newest != null) {
            cursor.addRow(newest);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
