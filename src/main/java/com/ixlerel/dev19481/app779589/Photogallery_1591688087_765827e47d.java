/*
 * Shows a grid, or a list, of photo thumbnails. The file names come from a string-array resource,
 * and the images load from app assets through a shared image cache. A tap opens a separate content
 * activity at the tapped position. A long press builds a context menu whose item id carries the
 * adapter position and whose group id picks wallpaper or share. Setting a wallpaper may first ask
 * for external storage write permission, keeping the chosen position in a field until the result
 * arrives. The image then either streams straight into the wallpaper manager, or is copied to
 * public Pictures storage, registered in the media store and offered through an attach-data
 * chooser.
 */
package com.ixlerel.dev19481.app779589;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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

public class Photogallery_1591688087_765827e47d extends AndromoActivity implements PhotoClickListener {

    /**
     * Fixed once when the class loads, from the negated DeviceCheck.isRestricted() result. It is
     * read by the view holder, the context menu and both wallpaper methods; when false, no
     * wallpaper menu item is added and the wallpaper methods do nothing.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    /**
     * Always true as written, so the context menu is attached to every item even when wallpaper is
     * disabled.
     */
    private static boolean shareEnabled = true;
    int contentId = -1;
    private int pendingIndex = -1;
    /**
     * Set just before a direct WallpaperManager stream write and cleared on failure or when the
     * change broadcast arrives, so the success toast appears only for wallpapers this activity
     * set.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; it is an inner class so it can read
     * and clear wallpaperPending.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Computed in onCreate from the display size and passed to the adapter as the square thumbnail
     * size.
     */
    private int columnWidth = 0;
    /**
     * Used as the span count of the grid layout manager.
     */
    private int columnCount = 0;
    // 0: list, 1: grid
    private int layoutType = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Shared by all instances of the activity; used here only to decide whether the parent screen
     * can be reached.
     */
    private static ParentChecker parentChecker = new ParentChecker();

    @Override
    protected boolean isParentReachable() {
        // Passes the fixed key "material" to the shared checker along with this activity.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591688087_765827e47d_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperChanged = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, wallpaperChanged);

        // -1 means no content id was set, so the configured one is read.
        if (contentId == -1) {
            contentId = AppConfig.getContentId(this);
        }

        setToolbarTitle(R.string.Photogallery_1591688087_765827e47d_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            final float PHOTO_SPACING_DIP = 4.0f;
            // Starts from a third of the shorter screen side, counts how many such columns fit
            // across, adds one if a fraction is left, then widens the columns to share the width
            // evenly. On 1080 by 1920 pixels: min(360, 640) is 360, and 1080 / 360 is exactly 3,
            // so there are 3 columns of 360. On 1000 by 1920: min(333, 640) is 333, and 1000 / 333
            // is 3 but 3.003 is larger, so there are 4 columns of 250.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = (display.getWidth() / columnWidth);
            // Comparing the integer quotient with the real quotient detects a remainder. The count
            // is at least 3, because the width is at least three times columnWidth.
            if (columnCount < (display.getWidth() / (double) columnWidth)) {
                columnCount = columnCount + 1;
            }
            columnWidth = (display.getWidth() / columnCount);

            // The RecyclerView's own size does not depend on adapter contents, which lets it skip
            // relayout of itself when items change.
            recyclerView.setHasFixedSize(true);

            // set layout manager
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, columnWidth, this);
            // The 4 dip spacing is added only around grid cells; the list layout gets none.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, PHOTO_SPACING_DIP));
            }

            recyclerView.setAdapter(adapter);
        }

        // The same load is repeated from onDelayedAdLoad into the same container when the base
        // class signals a delayed load.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; a receiver left registered after destruction
        // would leak the activity.
        unregisterReceiver(wallpaperChangeReceiver);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    /**
     * Opens the content activity at the given position
     */
    public final void onPhotoClick(int position) {

        try {
            Class contentActivityClass = Class.forName("com.ixlerel.dev19481.app779589.Photogallery_1591688087_765827e47d_Content");
            Intent contentIntent = new Intent(this, contentActivityClass);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, contentIntent);
        } catch (ClassNotFoundException e) {
            // ignore
        }
    }

    /**
     * Holds one grid cell. It forwards taps to the click listener and builds the per-item context
     * menu, and it applies the thumbnail size as square layout params when the cell is created.
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View
            .OnCreateContextMenuListener {

        private PhotoClickListener clickListener;
        ImageView thumbnail = null;

        public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
            super(itemView);

            this.clickListener = clickListener;

            itemView.setOnClickListener(this);

            // No context menu listener is attached when both actions are off, so a long press then
            // shows nothing.
            if (wallpaperEnabled || shareEnabled) {
                itemView.setOnCreateContextMenuListener(this);
            }

            thumbnail = itemView.findViewById(R.id.thumbnail);
            if (thumbnail != null) {
                // Width and height both equal thumbnailSize, so each cell is a square one column
                // wide.
                thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Read at click time rather than stored at bind time, so it reflects moves since
                // binding; it may be RecyclerView.NO_POSITION and is passed on as is.
                int position = getAdapterPosition();
                clickListener.onPhotoClick(position);
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The adapter position is stored as each item's id, which is how onContextItemSelected
            // learns which photo was pressed. Group ids 1 and 3 mark wallpaper and share, and both
            // items may appear together.
            int imagePosition = getAdapterPosition();
            menu.setHeaderTitle(R.string.photo_context_menu_title);
            if (wallpaperEnabled) {
                menu.add(1, imagePosition, 0, R.string.photo_context_menu_wallpaper);
            }

            if (shareEnabled) {
                menu.add(3, imagePosition, 0, R.string.photo_context_menu_share);
            }
        }
    }

    /**
     * Shared between the menu handler and the permission dialog's listener; the value 2 marks a
     * wallpaper permission request and is matched in onRequestPermissionsResult.
     */
    int requestCode;
    /**
     * Keeps the photo chosen for wallpaper across the asynchronous permission request so the
     * result callback can still use it.
     */
    private int selectedPosition;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        // getAdapterPosition returns NO_POSITION when the holder has no current position. Such
        // items fall through to the superclass.
        if (position != RecyclerView.NO_POSITION) {

            // No menu built in this activity adds group 2, and it is consumed without action;
            // other groups go to the superclass.
            switch (item.getGroupId()) {
                case 1:
                    // wallpaper
                    if (wallpaperEnabled) {
                        requestCode = 2;
                        selectedPosition = position;
                        // Without write permission the request is made first, and setAsWallpaper
                        // runs later from onRequestPermissionsResult; with permission it runs at
                        // once.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When the system says a rationale should be shown, a dialog explains
                            // it, and only the OK button triggers the request; Cancel leaves the
                            // wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String permissionsRationale = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1591688087_765827e47d.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    requestCode);
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this).setMessage(permissionsRationale).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        requestCode
                                );
                            }
                        } else {
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    // Returns true even when wallpaper is disabled, so the event counts as
                    // consumed either way.
                    return true;
                case 2:
                    return true;
                case 3:
                    // share
                    if (shareEnabled) {
                        shareImage(position);
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The requestCode parameter hides the field of the same name; only 2 is handled here.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position saved when the menu item was chosen; a denial does nothing
                    // further.
                    setAsWallpaper(selectedPosition);
                }
                return;
            }
            default:
                // call super since we don't recognize the request code
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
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
     * Binds thumbnails for the file names in one string array. The item count is that array's
     * length, and every view holder gets the same size and click listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        /**
         * Thumbnails are named from this array, while getAssetPath reads a second array; both are
         * indexed by the same position.
         */
        int photoArrayResId = R.array.Photogallery_1591688087_765827e47d_photo_index_files;
        Resources resources;
        String[] photoNames;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(PhotoViewHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {
                // For an entry "a.jpg" this gives the asset path under the gallery_2 folder. The
                // path is stored as the view's tag before the cache lookup, and the tag is cleared
                // once a cached bitmap is shown directly. When the cache returns null, the image
                // is left to the callback.
                String photoFilePath = "Photogallery_1591688087_765827e47d/gallery_2/" + photoNames[position];
                ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, photoFilePath);
                holder.thumbnail.setTag(photoFilePath);
                BitmapDrawable cachedBmp = imageCache.getBitmap(photoFilePath, callback);
                if (cachedBmp != null) {
                    holder.thumbnail.setImageDrawable(cachedBmp);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Names are read once here, and both getItemCount and binding use that array.
         */
        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoArrayResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }
    }

    // wallpaper support
    private String getAssetPath(int position) {
        // Maps a position to an asset path under the gallery folder, or to an empty string when
        // the array entry is empty; callers treat the empty string as no image. The position must
        // lie within the array, or indexing throws.
        final Resources resources = getResources();
        String[] photoNames = resources.getStringArray(R.array.Photogallery_1591688087_765827e47d_photo_files);
        return !"".equals(photoNames[position]) ? "Photogallery_1591688087_765827e47d/gallery_2/" + photoNames[position] : "";
    }

    // wallpaper support
    private void setAsWallpaper(int position) {
        // On Gingerbread and later, or when WallpaperHelper prefers a chooser, the image goes
        // through attachPhotoAsWallpaper. Otherwise the asset is streamed straight into
        // WallpaperManager.
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
                attachPhotoAsWallpaper(position);
            } else {
                String wallpaperName = getAssetPath(position);
                if (wallpaperName != "") {
                    try {
                        // Set before the write so the change receiver shows the success toast. It
                        // is cleared below if opening or writing fails, so a later unrelated
                        // change shows nothing.
                        wallpaperPending = true;
                        // try-with-resources closes the asset stream whether or not setStream
                        // succeeds.
                        try (InputStream inputStream = getResources().getAssets().open(wallpaperName)) {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        }

                        getActivityTitleForAnalytics();

                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }

        }
    }

    /**
     * Attempts to attach a content image as a wallpaper via the Wallpaper Manager Intent. Images are first saved to public external storage and then
     * looked up in, or added to, the Media Store.
     */
    // wallpaper support
    private void attachPhotoAsWallpaper(int position) {
        // Copies the asset to public Pictures storage and turns the copy's path back into a media
        // store content URI. That URI goes, through a chooser, to any app that accepts
        // ACTION_ATTACH_DATA.
        if (wallpaperEnabled) {
            final String wallpaperName = getAssetPath(position);
            if (wallpaperName != "") {
                // wallpaperEnabled is true here, so the copy is named wallpaper with the asset's
                // extension, numbered when that name is taken.
                Uri photoUri = copyPhotoToPictures(position, wallpaperEnabled);
                // getPath drops the file scheme from the returned URI, leaving the absolute path
                // used for the media store lookup.
                File publicImageFile = new File(photoUri.getPath());
                Uri wallpaperMediaStoreUri = findOrInsertMediaUri(this, publicImageFile);
                // A null URI means no media row matched and the file was not on disk, so nothing
                // is launched.
                if (wallpaperMediaStoreUri != null) {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(wallpaperMediaStoreUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // Read and write grants let the receiving app open the media store item.
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // When no app accepts the chooser, WallpaperHelper gets the first chance
                        // to handle it. Otherwise the asset is streamed into WallpaperManager as
                        // in the direct path, with the same pending flag and failure toast.
                        if (WallpaperHelper.canHandleFallback()) {
                            WallpaperHelper.handleFallback(this);
                        } else {
                            try {
                                if (wallpaperName != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream inputStream = getResources().getAssets().open(wallpaperName)) {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        }

                                        getActivityTitleForAnalytics();

                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an image row whose DATA column equals the file's absolute path and builds its
     * content URI from the row id, for example EXTERNAL_CONTENT_URI plus "/42". If no row matches
     * and the file exists, a new row holding only the path is inserted and its URI returned; if
     * the file is missing it returns null. The cursor is closed by try-with-resources.
     */
    private static Uri findOrInsertMediaUri(Context context, File mediaFile) {
        String filePath = mediaFile.getAbsolutePath();

        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                return Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else {
                if (mediaFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return context.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Copies the asset for a position into a fixed subfolder of the public Pictures directory and
     * returns a file URI to the copy, or null when the asset path is empty. A failed copy deletes
     * the partial file and shows a toast but still returns the URI.
     */
    private Uri copyPhotoToPictures(int position, boolean useDefaultPhotoName) {
        String sourcePath = getAssetPath(position);
        Uri photoUri = null;
        File photoFile = null;
        if (sourcePath != "") {
            Uri sourceUri = Uri.parse(sourcePath);
            if (sourceUri != null) {
                String fileName = sourceUri.getLastPathSegment();
                // The extension keeps its dot: for gallery_2/sunset.png, fileName is sunset.png
                // and fileExtension is .png.
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                String defaultPhotoName = fileName;
                // With useDefaultPhotoName the copy is named wallpaper plus that extension, for
                // example wallpaper.png; otherwise the asset's own name is kept. The empty-name
                // branches fall back to .jpg.
                if (useDefaultPhotoName) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        defaultPhotoName = "wallpaper";
                    } else {
                        // use default photo name
                        defaultPhotoName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        // use default photo name
                        defaultPhotoName = "image";
                        fileExtension = ".jpg";
                    }
                }
                File picturesDirectory;
                // From Froyo on, the public Pictures directory comes from the platform; older
                // releases build the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator
                            + "Cartoon Fan Art Wallpapers");
                } else {
                    picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator
                            + "Cartoon Fan Art Wallpapers");
                }

                // mkdirs creates any missing parent folders. Its result is not checked, so a
                // failure shows up only when the copy cannot open the file.
                if (!picturesDirectory.exists()) {
                    picturesDirectory.mkdirs();
                }

                String picturesPath = picturesDirectory.getAbsolutePath();
                String destinationPath = null;
                if (picturesPath != null) {
                    // Picks a name not yet on disk and returns it as a file URI string, which
                    // Uri.parse and getPath turn back into a plain path.
                    destinationPath = uniqueFileName(picturesPath, defaultPhotoName, fileExtension);
                }
                if (destinationPath != null) {
                    photoUri = Uri.parse(destinationPath);
                    if (photoUri != null) {
                        photoFile = new File(photoUri.getPath());
                    }
                }

                if (photoFile != null) {
                    try {
                        // openFd needs an uncompressed asset; any IOException from it or from the
                        // copy lands in the catch below.
                        AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(sourcePath);
                        copyAssetToFile(assetFileDescriptor, photoFile);
                        // Asks the media scanner to index the new file so galleries can list it.
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                        sendBroadcast(mediaScannerIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partial copy is removed and the user is told.
                        photoFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return photoUri;
    }

    private static String uniqueFileName(String path, String defaultFileNamePrefix, String fileExtension) {
        String fileName = defaultFileNamePrefix + fileExtension;
        int fileNumber = 0;
        File file = new File(path, fileName);
        while (file.exists()) {
            fileNumber++;
            fileName = defaultFileNamePrefix + fileNumber + fileExtension;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * Streams the asset into the destination file in 8 KB chunks until read returns -1,
     * overwriting any existing content. Errors from reading, writing or closing are printed and
     * rethrown so the caller can clean up, and the input is closed before the output.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destinationFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * Fires on every wallpaper change in the system, including ones made by other apps, so the
     * pending flag is what limits the toast to this activity's own requests.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    // share support
    private boolean shareImage(int position) {
        // Builds an ACTION_SEND chooser whose stream is a content URI formed from the app's asset
        // provider authority plus the asset path, so the receiving app reads the image through
        // that provider. Returns false and launches nothing when sharing is off or the array entry
        // is empty.
        Intent shareIntent = null;

        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type is always image/jpeg, whatever the asset's extension.
            shareIntent.setType("image/jpeg");
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev19481.app779589.provider.FileAssetProvider/" + assetPath));
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            } else {
                shareIntent = null;
            }
        }

        if (shareIntent != null) {
            startActivity(shareIntent);
            return true;
        }

        return false;
    }
}
