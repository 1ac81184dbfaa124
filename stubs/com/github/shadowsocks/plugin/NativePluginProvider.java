// Stand-in for the native-plugin library's base ContentProvider. The host app queries it for the
// plugin's files (path and mode of each one that populateFiles adds), calls it for the
// executable's path (getExecutable), and opens a file through it (openFile).
package com.github.shadowsocks.plugin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Routes the host app's query, call and openFile requests to the three abstract hooks; unlike the
 * library, whose openFile accepts only the read mode "r", this stub ignores the mode and passes
 * any request straight to openFile(uri).
 */
public abstract class NativePluginProvider extends ContentProvider {
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_MODE = "mode";
    public static final String METHOD_GET_EXECUTABLE = "getExecutable";
    public static final String KEY_PATH = "path";

    protected abstract void populateFiles(PathProvider provider);

    protected abstract String getExecutable();

    protected abstract ParcelFileDescriptor openFile(Uri uri) throws FileNotFoundException;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        PathProvider provider = new PathProvider();
        populateFiles(provider);
        MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_PATH, COLUMN_MODE});
        for (Map.Entry<String, Integer> file : provider.files.entrySet()) {
            cursor.addRow(new Object[] {file.getKey(), file.getValue()});
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_GET_EXECUTABLE.equals(method)) return super.call(method, arg, extras);
        Bundle result = new Bundle();
        result.putString(KEY_PATH, getExecutable());
        return result;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return openFile(uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
