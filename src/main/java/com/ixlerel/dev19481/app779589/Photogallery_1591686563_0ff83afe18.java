/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open, share or set each
 * photo as the wallpaper. onCreate sizes square cells from the display and hands them to
 * PhotoAdapter, whose view holders send taps to onPhotoClick and build a per-item context menu.
 * Menu choices come back through onContextItemSelected keyed by adapter position; sharing points a
 * content URI at the asset, while the wallpaper path may first ask for storage permission and then
 * either writes the asset through WallpaperManager or exports it to public storage for a system
 * "set as" chooser. WallpaperReceiver and the wallpaperPending flag together decide when a success
 * toast appears.
 */
package com.ixlerel.dev19481.app779589;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev19481.app779589.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1591686563_0ff83afe18 extends AndromoActivity implements PhotoClickListener {
    /* Declare basic and global properties/fields. */
    private static final boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    /**
     * These two flags gate the context menu entries and the wallpaper and share actions; the
     * wallpaper flag is false whenever DeviceCheck reports a restricted device.
     */
    private static final boolean shareEnabled = true;

    /* Declare parent activity properties. */
    private static ParentChecker parentResolver = new ParentChecker();
    /**
     * Delegates to the single static ParentChecker with the fixed key "material".
     */
    protected boolean isParentReachable() {
        return parentResolver.isReachable(this, "material");
    }
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /* Declare detail activity properties if child activity. */
    protected boolean isDetailActivity() {return false;}

    /* Declare activity title. Used for analytics. */
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1591686563_0ff83afe18_activity_title);
    }
    protected String getActivityTypeForAnalytics() {return "Photo Index";}

    /* Enable toolbar/actionbar. */
    protected boolean isToolbarEnabled() {return true;}

    /* Custom window color handling. */
    protected boolean getHandleCustomWindowColor() {return false;}

    @Override
    protected void setContentView() {
        /* Inflate main view. */
        setContentView(R.layout.photo_index_main);
    }

    int contentId = -1;
    private int savedPosition = -1;
    /**
     * Set just before a direct WallpaperManager write and cleared if that write fails or once
     * WallpaperReceiver sees the change broadcast, so the success toast shows only while such a
     * write is outstanding.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver hears wallpaper changes
        // for the whole life of the activity.
        registerReceiver(wallpaperReceiver, filter);

        // -1 marks the id as unset; the content id is read from AppConfig only in that case.
        if (contentId == -1) {
            contentId = AppConfig.getContentId(this);
        }

        /* Init toolbar. */
        setToolbarTitle(R.string.Photogallery_1591686563_0ff83afe18_activity_title);

        recyclerView = findViewById(R.id.recycler);
        // Cell size, span count and the adapter are set up only when the layout has a recycler;
        // otherwise adapter stays null.
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The cell starts at a third of the shorter display side. For a 1920x1080 display:
            // min(640, 360) = 360, and 1920 / 360 = 5 columns by integer division.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemWidth;
            // Rounds the column count up when the width doesn't divide evenly: 5 < 5.33, so 6
            // columns.
            if (spanCount < (double) display.getWidth() / itemWidth) {
                ++spanCount;
            }
            // Shrinks cells so the columns fill the width exactly: 1920 / 6 = 320 pixels. For
            // 1080x1920, 360 divides 1080 exactly, giving 3 columns of 360.
            itemWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);
            // layoutType is fixed at grid here; any value other than the two known types falls
            // back to a linear list.
            switch (layoutType) {
                case LAYOUT_TYPE_LINEAR:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LAYOUT_TYPE_GRID:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, itemWidth, this);
            // Only the grid layout gets spacing between cells.
            if (layoutType == LAYOUT_TYPE_GRID) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        /* Request and show ads. */
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; skipping it would leave the receiver registered
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both are computed in onCreate from the display size and used for the grid span and the
     * square thumbnail size.
     */
    private int itemWidth = 0, spanCount = 0;
    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private int layoutType = LAYOUT_TYPE_GRID;
    private static final int LAYOUT_TYPE_LINEAR = 0;
    private static final int LAYOUT_TYPE_GRID = 1;

    PhotoAdapter adapter;
    /**
     * Binds one square thumbnail per entry of the index file array, loading bitmaps through the
     * shared ImageCache and passing taps to the PhotoClickListener it was given.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * width is the square cell size from onCreate; listener receives the tapped adapter
             * position.
             */
            public PhotoViewHolder(View itemView, int width, PhotoClickListener listener) {
                super(itemView);

                clickListener = listener;
                itemView.setOnClickListener(this);

                // The context menu is registered only if it would have at least one entry to show.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail to a width-by-width square so every cell matches the
                    // grid column size.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
            }


            /* Implements click listener callback. */
            private PhotoClickListener clickListener;
            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // May be RecyclerView.NO_POSITION if the holder is no longer bound; it is
                    // passed on unchanged.
                    int adapterPosition = getAdapterPosition();
                    clickListener.onPhotoClick(adapterPosition);
                }
            }

            ImageView thumbnail = null;
            /**
             * Each menu item carries the adapter position as its item id and the action as its
             * group id, which onContextItemSelected decodes; the group numbers here must match the
             * cases there.
             */
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int adapterPosition = getAdapterPosition();
                final int groupIdWallpaper = 1;
                final int groupIdShare = 3;
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(groupIdWallpaper, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(groupIdShare, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        /**
         * Thumbnail names come from the index array, while getPhotoPath reads a separate
         * photo_files array; both are indexed by the same position.
         */
        int photoArrayRes = R.array.Photogallery_1591686563_0ff83afe18_photo_index_files;
        private int itemWidth;
        private PhotoClickListener clickListener;
        /**
         * The file list is read once here, so getItemCount and binding use this snapshot.
         */
        public PhotoAdapter(Context context, int width, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayRes);
            itemWidth = width;
            clickListener = listener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View gridEntry = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(gridEntry, itemWidth, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;
            if (vh == null) {
                return;
            }
            if (vh.thumbnail == null) {
                return;
            }
            // Thumbnails live under one asset folder; the array entry supplies the file name
            // within it.
            final String ASSET_ROOT = "Photogallery_1591686563_0ff83afe18/gallery_3/";
            final String imagePath = ASSET_ROOT + photoFiles[position];
            ImageLoadCallback callback = new ImageLoadCallback(vh.thumbnail, imagePath);
            // The tag records which path this view is waiting for while the cache loads it
            // asynchronously through the callback.
            vh.thumbnail.setTag(imagePath);
            // A non-null result is a cache hit, so the image is set at once and the pending tag is
            // cleared.
            BitmapDrawable bitmapDrawable = this.imageCache.getBitmap(imagePath, callback);
            if (bitmapDrawable != null) {
                vh.thumbnail.setImageDrawable(bitmapDrawable);
                vh.thumbnail.setTag(null);
            }
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Requests the content ad again into the same layout used in onCreate.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        /* Request and show ads. */
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position set in onCreateContextMenu. It is NO_POSITION when
        // the holder had no adapter position, and then the item falls through to the superclass.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            // Group 1 is the wallpaper entry and group 3 the share entry, as added in
            // onCreateContextMenu; group 2 is consumed without action.
            switch (item.getGroupId()) {
                case 1:	// Wallpaper setting
                    if (wallpaperEnabled) {
                        // The code and position are stored because the permission result arrives
                        // later in onRequestPermissionsResult, which reads pendingPosition.
                        pendingRequestCode = REQUEST_CODE_ACCESS_WRITE_EXTERNAL_STORAGE_WALLPAPER;
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the platform advises a rationale, a dialog explains the request
                            // first and asks for the permission only if the user confirms.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String requestMessage = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The same listener serves both buttons; cancel simply
                                        // dismisses without requesting.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1591686563_0ff83afe18.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingRequestCode);
                                        }
                                    }
                                };
                                /* Show the permission rationale dialog. */
                                new AlertDialog.Builder(this).setMessage(requestMessage).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        pendingRequestCode);
                            }
                        } else {
                            // Permission is already granted, so the wallpaper is set right away.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    return true;
                case 2:
                    return true;
                case 3:	// Share
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The share intent declares a JPEG stream regardless of the asset's
                            // extension.
                            shareIntent.setType("image/jpeg");
                            String photoPath = getPhotoPath(position);
                            // An empty path means the array has no file for this position, so
                            // nothing is started.
                            if (photoPath != "") {
                                // The stream URI is the provider authority followed by the asset
                                // path, e.g.
                                // ".../FileAssetProvider/Photogallery_.../gallery_3/name.jpg".
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev19481.app779589.provider.FileAssetProvider/" + photoPath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the wallpaper request code is handled here and returns without calling super; any
        // other code goes to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ACCESS_WRITE_EXTERNAL_STORAGE_WALLPAPER: {
                // An empty results array, which can happen if the request was interrupted, is
                // treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the full asset path for a position, or an empty string when the array entry is
     * empty; callers test for that empty string.
     */
    private String getPhotoPath(int position) {
        final String ASSET_ROOT = "Photogallery_1591686563_0ff83afe18/gallery_3/";
        // Reads the full-size photo array, not the thumbnail index array the adapter uses.
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1591686563_0ff83afe18_photo_files);
        String photoPath = "";
        if (!"".equals(photoFiles[position])) {
            photoPath = ASSET_ROOT + photoFiles[position];
        }
        return photoPath;
    }

    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // The direct WallpaperManager write happens only below Gingerbread when
            // WallpaperHelper doesn't prefer the chooser; every other case goes through
            // openSetAsChooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Set before the write so the change broadcast that follows triggers the
                        // success toast.
                        wallpaperPending = true;
                        try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // On failure the flag is cleared so a later unrelated wallpaper change
                        // shows no success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                openSetAsChooser(position);
            }
        }
    }

    /**
     * Exports the photo to public storage, finds or creates its MediaStore entry and offers it
     * through an ACTION_ATTACH_DATA chooser; if no activity can handle the chooser it uses
     * WallpaperHelper's fallback or writes the asset directly.
     */
    private void openSetAsChooser(int position)
    {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // The exported file URI is turned into a MediaStore content URI because the attach
                // intent is given a media URI rather than the file path.
                Uri uri = exportPhoto(position, wallpaperEnabled);
                File photoFile = new File(uri.getPath());
                Uri attachUri = getOrInsertMediaUri(this, photoFile);
                if (attachUri != null) {
                    Intent openIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    openIntent.setDataAndType(attachUri, "image/*");
                    openIntent.putExtra("mimeType", "image/*");
                    // Grants the receiving app access to the media URI for this intent.
                    openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    openIntent = Intent.createChooser(openIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent itself, after wrapping.
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(openIntent);
                    } catch (ActivityNotFoundException e) {
                        // Starting chooser failed, use system picker or offline method
                        if (WallpaperHelper.canHandleFallback()) {
                            WallpaperHelper.handleFallback(this);
                        } else {
                            // Use WallpaperManager
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Same direct write as in setAsWallpaper, so the
                                        // receiver's toast confirms success.
                                        wallpaperPending = true;
                                        try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /** Helper method to apply for {@link Intent#ACTION_ATTACH_DATA} */
    private static Uri getOrInsertMediaUri(Context context, File file) {
        // Looks up the image by its absolute path in the DATA column; the first matching row's _ID
        // is appended to the external images URI, e.g. id 42 gives ".../images/media/42".
        Uri attachUri = null;
        String path = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                attachUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else {
                // Not present, insert a new record.
                if (file.exists()) {
                    // With no matching row, a new one is inserted with just the path, but only if
                    // the file exists; otherwise the result is null and the caller skips the
                    // chooser.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    attachUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    attachUri = null;
                }
            }
        } finally {
            // The cursor is closed in finally so it is released even if the query or insert
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return attachUri;
    }

    /**
     * Copies the photo's asset to a uniquely named file in a fixed folder under the public
     * Pictures directory, asks the media scanner to index it and returns the file URI.
     */
    private Uri exportPhoto(int position, boolean isWallpaper) {
        String photoPath = getPhotoPath(position);
        if (photoPath == "") {
            return null;
        }
        Uri uri = Uri.parse(photoPath);
        if (uri == null) {
            return null;
        }

        String lastPathSegment = uri.getLastPathSegment();
        // The extension runs from the last dot of the file name, e.g. "p7.png" gives ".png".
        String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
        String displayName = "";
        // For wallpaper export the name becomes "wallpaper" with the original extension, so
        // "p7.png" is saved as "wallpaper.png", or a numbered variant if taken.
        if (isWallpaper) {
            if (lastPathSegment == null || "".equals(lastPathSegment)) {
                displayName = "wallpaper";
                extension = ".jpg";
            } else {
                extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                lastPathSegment = "wallpaper";
                displayName = lastPathSegment;
            }
        } else {
            if (lastPathSegment == null || "".equals(lastPathSegment)) {
                displayName = "image";
                extension = ".jpg";
            } else {
                displayName = lastPathSegment;
            }
        }

        File photoSaveDirectory;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
            // From Froyo the public Pictures directory is asked for directly; before that the same
            // path is built from the external storage root.
            photoSaveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cartoon Fan Art Wallpapers");
        }
        else
        {
            photoSaveDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Cartoon Fan Art Wallpapers");
        }

        // Creates the folder and any missing parents before a unique name is chosen inside it.
        if (!photoSaveDirectory.exists()) {
            photoSaveDirectory.mkdirs();
        }
        String directoryPath = photoSaveDirectory.getAbsolutePath();
        String filePath = null;
        if (directoryPath != null) {
            filePath = uniqueFilePath(directoryPath, displayName, extension);
        }
        Uri fileUri = null;
        File photoSaveFile = null;
        if (filePath != null) {
            fileUri = Uri.parse(filePath);
            if (fileUri != null) {
                photoSaveFile = new File(fileUri.getPath());
            }
        }

        if (photoSaveFile != null) {
            try {
                // Reads the asset through a file descriptor and streams it into the target file.
                copyAssetToFile(getResources().getAssets().openFd(photoPath), photoSaveFile);
                // Tells the media scanner about the new file so it appears in galleries and
                // MediaStore queries.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
                // The partial copy is removed and the user is told.
                photoSaveFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        return fileUri;
    }

    private static String uniqueFilePath(String directory, String displayName, String extension) {
        String tempDisplayName = displayName + extension;
        File file = new File(directory, tempDisplayName);
        int tries = 0;
        // Counts up until a free name is found: if "wallpaper.png" exists, tries "wallpaper1.png",
        // then "wallpaper2.png", and so on.
        while (file.exists()) {
            tries++;
            tempDisplayName = displayName + tries + extension;
            file = new File(directory, tempDisplayName);
        }
        return "file://" + directory + File.separator + tempDisplayName;
    }

    /**
     * Copies in 8 KB chunks through buffered streams; any I/O error is printed and rethrown so
     * exportPhoto can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor inputFd, File targetFile) throws IOException {
        byte[] buffer = new byte[8192];
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(inputFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            // read returns -1 at end of stream; only the bytes actually read are written from each
            // chunk.
            for (int length; (length = inputStream.read(buffer)) != -1; ) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The input is closed before the output; closing the buffered output also flushes its
            // remaining bytes to the file.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Listens for the system wallpaper-changed broadcast and turns it into a success toast only
     * when this activity set the wallpaper directly.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private void showWallpaperSetToast(Context context) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        }

        /**
         * Clearing the flag after the toast means one write yields at most one toast.
         */
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                showWallpaperSetToast(context);
                wallpaperPending = false;
            }
        }
    }

    /* Declare member for pending activity requests. */
    int pendingRequestCode;

    /* Declare request codes. */
    private static final int REQUEST_CODE_ACCESS_WRITE_EXTERNAL_STORAGE_WALLPAPER = 2;

    /**
     * Position chosen from the context menu, kept until the storage permission result arrives.
     */
    private int pendingPosition;

    /**
     * Opens the content activity for the tapped photo if that class exists in the app; if it can't
     * be found the tap does nothing.
     */
    @Override
    public final void onPhotoClick(int position) {
        final String className = "com.ixlerel.dev19481.app779589.Photogallery_1591686563_0ff83afe18_Content";
        Class<?> launchClass = null;
        try {
            // The class is looked up by name at run time, so this compiles even if that activity
            // isn't present.
            launchClass = Class.forName(className);
        } catch(ClassNotFoundException e) {
            launchClass = null;
        }
        if (launchClass != null) {
            Intent intent = new Intent(this, launchClass);
            // CLEAR_TOP reuses an existing instance of the content activity in the task, and
            // index_position tells it which photo to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        }
    }
}
