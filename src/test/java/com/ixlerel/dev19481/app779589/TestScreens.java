package com.ixlerel.dev19481.app779589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What the screens' tests share.
 */
final class TestScreens {

    private TestScreens() {
    }

    /**
     * Runs the main thread until the condition holds, while images decode on their own thread.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Stands in for the media store of a device with legacy storage, which keeps the file path
     * (_data) that the screens insert; Robolectric's own refuses it, as Android 10 and later do.
     */
    static void useLegacyMediaStore() {
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    public static class LegacyMediaStore extends ContentProvider {
        private final MatrixCursor rows = new MatrixCursor(new String[] {BaseColumns._ID, MediaStore.MediaColumns.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor found = new MatrixCursor(new String[] {BaseColumns._ID});
            for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
                if (rows.getString(1).equals(selectionArgs[0])) {
                    found.addRow(new Object[] {rows.getInt(0)});
                }
            }
            return found;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.addRow(new Object[] {rows.getCount() + 1, values.getAsString(MediaStore.MediaColumns.DATA)});
            return ContentUris.withAppendedId(uri, rows.getCount());
        }

        @Override
        public String getType(Uri uri) {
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

    /**
     * Builds a view's long-press menu as the window does, through the view's own listener.
     */
    static ContextMenuBuilder longPressMenu(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /**
     * Drops the app's one image cache, so that no image decoded by an earlier test is at hand.
     */
    static void resetImageCache() {
        ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
    }

    /**
     * Empties the entry at the position in the screen's photo_files array, as resources hand an
     * empty entry over: a string of its own, not the "" literal.
     */
    static void emptyPhotoEntry(Activity screen, int position) {
        Resources resources = screen.getResources();
        int photoFiles = resources.getIdentifier(screen.getClass().getSimpleName().replace("_Content", "")
                + "_photo_files", "array", screen.getPackageName());
        ReflectionHelpers.setField(screen, "mResources", new Resources(resources.getAssets(),
                resources.getDisplayMetrics(), resources.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                String[] items = resources.getStringArray(id);
                if (id == photoFiles) {
                    items[position] = new String();
                }
                return items;
            }
        });
    }

    /**
     * Puts a plain file where the app's files folder was, so that nothing can be written there.
     */
    static void loseFilesFolder(Activity screen) throws IOException {
        File files = screen.getFilesDir();
        assertTrue(files.delete() && files.createNewFile());
    }

    /**
     * @return the intent that a chooser offers.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
