/*
 * Checks, through the app's ContentResolver, the content provider rooted at ROOT. It must open a
 * gallery photo, answer a query with the OpenableColumns name and size, and report the photo's
 * MIME type. It must also throw FileNotFoundException with a fixed message for a path that has no
 * asset behind it.
 */
package com.ixlerel.dev19481.app779589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

/**
 * The provider that hands the grids' photos to other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    /**
     * A path after this root is an asset path: the gallery screen's folder, then the gallery
     * folder, then the file name.
     */
    private static final String ROOT = "content://com.ixlerel.dev19481.app779589.provider.FileAssetProvider/";

    @Test
    public void servesAndDescribesAnAssetAndRefusesAMissingOne() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = Uri.parse(ROOT + "Photogallery_1591665500_7b6b1781cc/gallery_1/photo_2.jpg");

        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(photo, "r")) {
            assertTrue(file.getLength() > 0);
            // The SIZE column must equal the descriptor's length, so an app that reads either
            // value gets the whole file.
            try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
                cursor.moveToFirst();
                assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(file.getLength(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
        assertEquals("image/jpeg", resolver.getType(photo));

        // A missing asset must fail on open; reaching fail() means the provider returned a
        // descriptor for it.
        Uri missing = Uri.parse(ROOT + "nothing.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message is checked word for word, with the full missing URI at its end.
            assertEquals("Unable to open file " + missing, e.getMessage());
        }
    }
}
