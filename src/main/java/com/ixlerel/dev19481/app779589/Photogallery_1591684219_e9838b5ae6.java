/*
 * Shows a grid of photo thumbnails bundled in the app's assets, opens a detail activity when one
 * is tapped, and offers set-as-wallpaper and share actions through a long-press context menu.
 * onCreate sizes square cells from the display and attaches PhotoAdapter, whose PhotoViewHolder
 * sends taps to onPhotoClick and builds a context menu where the item id carries the adapter
 * position and the group id carries the action. onContextItemSelected asks for storage permission
 * first, keeping the position in pendingPosition so onRequestPermissionsResult can resume
 * setAsWallpaper. On newer devices the wallpaper path copies the asset into a public Pictures
 * folder, resolves a MediaStore uri and opens a "set as" chooser; otherwise it writes the asset
 * straight to WallpaperManager. The wallpaperPending flag is shared with a receiver, registered in
 * onCreate and removed in onDestroy, that shows a success toast after a direct write.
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

public class Photogallery_1591684219_e9838b5ae6 extends AndromoActivity implements PhotoClickListener {
    /**
     * One static checker is shared by every instance of this activity and is used only by
     * isParentReachable.
     */
    private static AndromoActivity.ParentChecker parentHelper = new AndromoActivity.ParentChecker();

    /**
     * -1 means the content id has not been loaded yet; onCreate fetches it from AppConfig only
     * while it still holds this value.
     */
    int contentId = -1;

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected boolean isParentReachable() {
        // Whether up navigation can reach a parent is left to the shared checker, keyed with
        // "material".
        return parentHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The candidate parent activities come from a string array resource, not from the
        // manifest.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591684219_e9838b5ae6_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    //region ## Permission Handling ##
    int pendingRequestCode;

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        // Request code 2 is the value onContextItemSelected stores in pendingRequestCode for the
        // wallpaper action; any other code goes to the base activity unchanged.
        switch (requestCode) {
            case 2:
                // An empty grantResults array, as when the request is interrupted, is treated like
                // a denial, so no wallpaper is set and pendingPosition is left as it was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                else {
                    // permission denied
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    //endregion

    //region ## Callbacks ##
    @Override
    public void onPhotoClick(int itemPosition) {
        try {
            String className = "com.ixlerel.dev19481.app779589.Photogallery_1591684219_e9838b5ae6_Content";
            // The detail activity is resolved by name at run time; if that class cannot be loaded,
            // the exception is caught and the tap has no effect.
            Class contentClass = Class.forName(className);
            Intent intent = new Intent(this, contentClass);

            // CLEAR_TOP brings back an existing detail activity in the task and drops the
            // activities above it, so repeated taps do not pile up copies.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The detail activity receives the tapped adapter position under the "index_position"
            // key.
            intent.putExtra("index_position", itemPosition);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Maps an adapter position to an asset path inside the gallery_0 folder by using the
     * photo_files array; an empty entry gives an empty path, which every caller checks before
     * acting. Thumbnails come from a separate array, so both arrays must list the photos in the
     * same order.
     */
    private String getPhotoPath(int index) {
        String filePath = "";
        String[] items = getResources().getStringArray(R.array.Photogallery_1591684219_e9838b5ae6_photo_files);
        if (!"".equals(items[index]))
            filePath = "Photogallery_1591684219_e9838b5ae6/gallery_0/" + items[index];

        return filePath;
    }

    private int selectedIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager write and set back to false if that write
     * fails; WallpaperSetReceiver shows its toast only while this is true. The chooser path never
     * sets it, so no success toast follows a wallpaper applied by another app.
     */
    private boolean wallpaperPending = false;

    private void setAsWallpaper(int itemPosition) {
        if (wallpaperEnabled) {
            // On API 9 and above, or when WallpaperHelper prefers a chooser, all work goes to
            // setAsWallpaperWithFallback; only older devices take the direct stream write below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
                setAsWallpaperWithFallback(itemPosition);
                return;
            }

            String fileName = getPhotoPath(itemPosition);
            if (fileName != "") {
                try {
                    wallpaperPending = true;
                    // try-with-resources closes the asset stream even when setStream throws.
                    try (InputStream ims = getResources().getAssets().open(fileName)) {
                        WallpaperManager.getInstance(this).setStream(ims);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    // Clearing the flag here stops a later wallpaper change made outside this
                    // screen from showing the success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the asset to public storage, gets a MediaStore content uri for the copy and offers it
     * through an ACTION_ATTACH_DATA chooser. It relies on the storage permission that
     * onContextItemSelected obtains before calling.
     */
    private void setAsWallpaperWithFallback(int itemPosition) {
        if (!wallpaperEnabled)
            return;

        String fileName = getPhotoPath(itemPosition);
        if (fileName != "") {
            // wallpaperEnabled is known to be true at this point, so the copy is named with the
            // "wallpaper" prefix.
            Uri fileUri = copyPhotoToPictures(itemPosition, wallpaperEnabled);
            Uri wallpaperUri = findOrInsertMediaUri(this, new File(fileUri.getPath()));
            // A null result means no file was left to register, so no chooser opens;
            // copyPhotoToPictures has already shown a failure toast in that case.
            if (wallpaperUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(wallpaperUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grant flags let whichever app is picked read the MediaStore uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // If no app can take the chooser, WallpaperHelper's fallback runs when it is
                    // available; otherwise the asset is written directly, as on old devices.
                    if (WallpaperHelper.canHandleFallback()) {
                        WallpaperHelper.handleFallback(this);
                        return;
                    }

                    try {
                        if (fileName != "") {
                            try {
                                wallpaperPending = true;
                                try (InputStream ims = getResources().getAssets().open(fileName)) {
                                    WallpaperManager.getInstance(this).setStream(ims);
                                }
                                getActivityTitleForAnalytics();
                            } catch (IOException ex) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch (NullPointerException ne) {}
                }
            }
        }
    }

    /**
     * Looks for a MediaStore image row whose DATA column equals the file's absolute path and
     * builds a content uri from its id, for example id 42 gives the external images uri with "/42"
     * appended. If there is no row but the file exists, it inserts a row holding only the path and
     * returns the uri from insert. It returns null when there is neither a row nor a file. A null
     * cursor is treated like an empty result, and the cursor is closed by try-with-resources.
     */
    private static Uri findOrInsertMediaUri(Context cxt, File file) {
        String path = file.getAbsolutePath();
        try (Cursor imageCursor = cxt.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { path },
                null
        )) {
            if (imageCursor != null && imageCursor.moveToFirst()) {
                int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return cxt.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        }
    }

    private Uri copyPhotoToPictures(int itemPosition, boolean isWallpaper) {
        String fileName = getPhotoPath(itemPosition);
        Uri destinationUri = null;
        if (fileName != "") {
            Uri uri = Uri.parse(fileName);
            if (uri != null) {
                String photoFileName = uri.getLastPathSegment();

                String suffix = photoFileName.substring(photoFileName.lastIndexOf("."));
                String prefix = photoFileName;

                if (isWallpaper) {
                    if (photoFileName != null && !"".equals(photoFileName)) {
                        suffix = photoFileName.substring(photoFileName.lastIndexOf("."));
                        prefix = "wallpaper";
                    }
                    else {
                        suffix = ".jpg";
                        prefix = "wallpaper";
                    }
                }
                else if (photoFileName == null || "".equals(photoFileName)) {
                    suffix = ".jpg";
                    prefix = "image";
                }

                File picturesDir = null;
                // From Froyo on, the platform gives the public Pictures directory; older releases
                // build the same path by hand from the external storage root. Both use the same
                // fixed subfolder name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Cartoon Fan Art Wallpapers");
                }
                else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + Environment.DIRECTORY_PICTURES +
                            File.separator + "Cartoon Fan Art Wallpapers");
                }
                // If the folder cannot be created, the copy below fails with an IOException and is
                // handled there.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                String saveDirectory = picturesDir.getAbsolutePath();
                if (saveDirectory != null) {
                    saveDirectory = buildUniqueFileName(saveDirectory, prefix, suffix);
                }
                if (saveDirectory != null) {
                    destinationUri = Uri.parse(saveDirectory);
                }

                File destFile = null;
                if (destinationUri != null) {
                    destFile = new File(destinationUri.getPath());
                }
                if (destFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package. After a
                        // failed copy the URI is still returned, and findOrInsertMediaUri then
                        // yields null since no file is left.
                        copyAssetToFile(getResources().getAssets().openFd(fileName), destFile);

                        // The media scanner broadcast asks the system to index the new file so
                        // gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri));
                    } catch (IOException e) {
                        // The partially written file is deleted and the user gets a failure toast.
                        e.printStackTrace();
                        // The partial copy is removed and the user is told.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return destinationUri;
    }

    private static String buildUniqueFileName(String directory, String filename, String extension) {
        String newFilename = filename + extension;
        File newFile = new File(directory, newFilename);
        for (int i = 1; newFile.exists(); i++) {
            newFilename = filename + i + extension;
            newFile = new File(directory, newFilename);
        }
        return "file://" + directory + File.separator + newFilename;
    }

    /**
     * Copies the asset through an 8 KB buffer until read returns -1. Both streams are closed in
     * finally, and any IOException is logged and then rethrown so the caller can delete the
     * partial file and warn the user.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File destFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            for (;;) {
                int count = in.read(buf);
                if (count == -1) {
                    break;
                }
                out.write(buf, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    //endregion

    //region ## Receivers and Helpers ##
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Declared as an inner class so it can read and clear the activity's wallpaperPending flag.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Resetting the flag means one direct write produces at most one success toast.
                wallpaperPending = false;
            }
        }
    }
    //endregion

    //region ## Content Menu ##
    private static boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    /**
     * Like wallpaperEnabled above, this is a static value set once when the class loads. The
     * static PhotoViewHolder reads both flags to decide which menu entries to add, and whether to
     * attach a context menu at all.
     */
    private static boolean shareEnabled = true;

    /**
     * Holds the chosen position while a permission dialog is on screen, so
     * onRequestPermissionsResult knows which photo to use.
     */
    private int pendingPosition;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item's id carries the adapter position and its group id carries the action (1
        // wallpaper, 3 share), as set in onCreateContextMenu.
        final int position = item.getItemId();
        // A NO_POSITION item id (-1) comes from a holder that had no adapter position when its
        // menu was built; such items are passed to the base class.
        if (position != RecyclerView.NO_POSITION) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1:
                    if (wallpaperEnabled) {
                        // Request code 2 must match the case that onRequestPermissionsResult
                        // handles.
                        pendingRequestCode = 2;
                        pendingPosition = position;
                        // Write access to external storage is needed because the wallpaper path
                        // first copies the photo into the public Pictures folder.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            // should we show a rationale?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // yes, show a dialog
                                String message = getString(R.string.file_save_permission_request);

                                // One listener serves both buttons: OK makes the system request
                                // with the stored request code, and Cancel does nothing, so no
                                // wallpaper is set.
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Photogallery_1591684219_e9838b5ae6.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        pendingRequestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // permission denied
                                                break;
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            }
                            else {
                                // ask for permission
                                ActivityCompat.requestPermissions(
                                        this,
                                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        pendingRequestCode
                                );
                            }
                        }
                        else {
                            // we already have the permission
                            setAsWallpaper(position);
                        }
                    }
                    break;

                // Group 2 is consumed without any action; the menu is never given this group.
                case 2:
                    break;

                case 3:
                    if (shareEnabled) {
                        Intent intent = null;

                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String fileName = getPhotoPath(position);
                            if (fileName != "") {
                                // The share stream is a content uri under the app's
                                // FileAssetProvider authority, with the asset path appended, so
                                // the asset is shared without copying it to storage.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev19481.app779589.provider.FileAssetProvider/" + fileName));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                            else {
                                // An empty asset path leaves intent as null, so nothing is
                                // started.
                                intent = null;
                            }
                        }

                        if (intent != null)
                            startActivity(intent);
                    }

                    break;

                default:
                    return super.onContextItemSelected(item);
            }

            // Groups 1, 2 and 3 report the event as handled even when their action is turned off.
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region ## Activity Lifecycle ##
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver listens for wallpaper changes for the whole life of the activity; onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (contentId == -1) {
            contentId = AppConfig.getContentId(this);
        }

        setToolbarTitle(R.string.Photogallery_1591684219_e9838b5ae6_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // The cell side starts at a third of the shorter screen edge, and the span count is
            // rounded up so cells shrink to fill the width exactly. For 1080x1920: min(360, 640) =
            // 360, 1080/360 = 3 spans, width 360. For 1920x1080: min(640, 360) = 360, 1920/360 =
            // 5, but 5 < 5.33 gives 6 spans, so width = 1920/6 = 320.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemWidth;
            if (spanCount < (double)display.getWidth() / itemWidth)
                spanCount++;
            itemWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    // use a grid layout manager
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                default:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // The final itemWidth becomes the side length of each square thumbnail.
            adapter = new PhotoAdapter(this, itemWidth, this);

            // The spacing decoration is added only in grid mode.
            if (layoutMode == 1)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));

            recyclerView.setAdapter(adapter);
        }

        // The content ad goes into contentAdLayout; onDelayedAdLoad loads it into the same place
        // again.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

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
    //endregion

    //region ## Recycler View Adapter ##
    private int itemWidth = 0;
    private int spanCount = 0;
    /**
     * 0 selects a linear list, 1 a grid, and any other value falls back to the linear list.
     */
    private int layoutMode = 1;

    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;

    /**
     * Serves one cell per entry of the photo_index_files array, loading thumbnails through the
     * shared ImageCache and sizing each cell to the given square side.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        private PhotoClickListener clickListener;
        private final LayoutInflater inflater;

        /**
         * This thumbnail array and the photo_files array used by getPhotoPath are both indexed by
         * the same adapter position.
         */
        int photoArrayResId = R.array.Photogallery_1591684219_e9838b5ae6_photo_index_files;

        String photoFiles[];

        Resources resources;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);

            imageCache = ImageCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayResId);

            thumbnailSize = thumbSize;
            clickListener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int listPosition) {
            PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // The asset path is used both as the cache key and as the view's tag.
                final String thumbName = "Photogallery_1591684219_e9838b5ae6/gallery_0/" + photoFiles[listPosition];

                final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(viewHolder.thumbnail, thumbName);
                // The tag records which asset this view is waiting for. When the cache returns a
                // bitmap at once, it is shown and the tag is cleared; otherwise the view keeps the
                // tag, and the result is left to the ImageLoadCallback passed to getBitmap.
                viewHolder.thumbnail.setTag(thumbName);
                BitmapDrawable cachedBitmap = imageCache.getBitmap(thumbName, imageLoadCallback);
                if (cachedBitmap != null) {
                    viewHolder.thumbnail.setImageDrawable(cachedBitmap);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            final View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            // Each holder receives the thumbnail size and the activity as click listener, so every
            // cell has the same square size and sends taps to onPhotoClick.
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private PhotoClickListener clickListener;

            public PhotoViewHolder(View view, int thumbSize, PhotoClickListener listener) {
                super(view);

                clickListener = listener;
                view.setOnClickListener(this);

                // When both actions are turned off, no context menu listener is attached, so a
                // long press shows no menu.
                if (wallpaperEnabled || shareEnabled)
                    view.setOnCreateContextMenuListener(this);

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // LinearLayout parameters are used, so the thumbnail's parent in
                    // index_grid_entry must be a LinearLayout.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public void onClick(View v) {
                // notify the click listener
                if (clickListener != null) {
                    // The position is read when the tap happens, not when the cell was bound, so
                    // it stays correct after items move.
                    int itemPosition = getAdapterPosition();
                    clickListener.onPhotoClick(itemPosition);
                }
            }

            @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id, and the group ids 1 (wallpaper) and 3
                // (share) tell onContextItemSelected which action to run.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled)
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }
    }
    //endregion


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        // After the base class's delayed ad handling, the content ad is loaded again into the same
        // layout used in onCreate.
        super.onDelayedAdLoad();

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }
}
