/*
 * Serves files from the app's assets folder through content URIs, where the URI path without its
 * leading slash names the asset. openAssetFile and openTypedAssetFile both open that asset with
 * AssetManager.openFd and turn any IOException into a FileNotFoundException with a localized
 * message. query reports the asset's name, size when known, MIME type and data columns. The
 * AssetManager is taken once in onCreate and shared by every later call, while deletes, inserts
 * and updates change nothing.
 */
package com.ixlerel.dev19481.app779589;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    
    private AssetManager assetManager;
    
    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        // Assume asset manager should always be available
        return true;
    }
    
    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        return null;
    }
    
    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode)
            throws FileNotFoundException {
        
        // Strips the leading slash: a URI with path /img/a.jpg opens the asset img/a.jpg.
        final String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            // openFd returns a descriptor with an offset and length inside the APK; a missing
            // asset raises IOException, rethrown below as FileNotFoundException.
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }
    
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        
        // The MIME filter and options are ignored; the asset opens exactly as in openAssetFile.
        final String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }
    
    /**
     * Formats the unable_to_open_file string resource with the URI, using the application instance
     * rather than this provider's context.
     */
    private static String buildOpenErrorMessage(final Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
    
    @Override
    public int delete(final Uri uri, final String selection, String[] selectionArgs) {
        // No deletes here
        return 0;
    }
    
    @Override
    public String getType(final Uri uri) {
        // Every URI reports image/jpeg whatever the asset holds, matching the MIME type query puts
        // in its row.
        return "image/jpeg";
    }
    
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // No inserts here
        return null;
    }
    
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        
        // Stays 0 when the asset cannot be opened or has zero length, which drops the size column
        // below.
        long assetSize = 0;
        final String fileName = uri.getPath().substring(1);
        if (fileName != null) {
            try {
                // The descriptor is opened only to read its length and closed at once; a failed
                // close is ignored because the length is already known.
                final AssetFileDescriptor fd = assetManager.openFd(fileName);
                if (fd != null) {
                    assetSize = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            } catch (IOException e) {
                // ignore
            }
        }
        
        // The size column is only reported when the asset size is known
        final String[] CURSOR_COLUMNS = (assetSize == 0)
                ? new String[] {
                        OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA }
                : new String[] {
                        OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        
        final MatrixCursor cursor = new MatrixCursor(CURSOR_COLUMNS);
        // Row values follow the column order chosen above: for path /img/a.jpg of 2048 bytes the
        // row is a.jpg, 2048, image/jpeg, a.jpg, so the data column holds the last path segment,
        // not a filesystem path.
        if (assetSize == 0) {
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        } else {
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment() });
        }
        return cursor;
    }
    
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selectionArgs) {
        
        // No updates allowed for assets
        return 0;
    }
}
