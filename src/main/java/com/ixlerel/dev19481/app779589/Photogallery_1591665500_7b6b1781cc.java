/*
 * Shows a grid of photo thumbnails read from app assets, and lets the user open a photo, set it as
 * wallpaper or share it from a long-press menu. onCreate sizes square columns from the display and
 * attaches a PhotoAdapter. The adapter's view holders report taps back through onPhotoClick and
 * build the context menu, whose group id chooses the action in onContextItemSelected. Wallpaper
 * needs storage write permission first; after that, setAsWallpaper either copies the asset into
 * the public pictures folder and hands a media store uri to a chooser, or streams the asset
 * straight to WallpaperManager. The wallpaperPending flag, shared with WallpaperReceiver, is
 * raised only for the direct stream, so the success toast follows only those sets.
 */
package com.ixlerel.dev19481.app779589;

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

/**
 * Implements PhotoClickListener so the adapter's view holders can call back into onPhotoClick with
 * the tapped position.
 */
public class Photogallery_1591665500_7b6b1781cc extends AndromoActivity implements PhotoClickListener {

    /**
     * The value -1 means not loaded yet; onCreate fills it from AppConfig only while it still
     * holds -1.
     */
    int contentId = -1;

    /**
     * Whether setting wallpaper is enabled: true unless DeviceCheck.isRestricted() reports true,
     * read once when the class loads. It gates the wallpaper menu entry and every wallpaper path,
     * not the runtime permission check.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isRestricted();

    /**
     * Gates the share menu entry and the share action. Together with wallpaperEnabled, it decides
     * whether view holders register a context menu at all.
     */
    private static boolean canShare = true;

    private int selectedPosition = -1;

    /*
     * Parent checker
     */
    private static ParentChecker parentChecker = new ParentChecker();

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    PhotoAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set to true just before a direct WallpaperManager stream and cleared on IOException or once
     * WallpaperReceiver reacts. This keeps a wallpaper change made elsewhere from showing the
     * success toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Final so that the instance registered in onCreate is the same one unregistered in onDestroy,
     * which unregisterReceiver requires.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Side length in pixels of each square thumbnail, computed in onCreate from the display size
     * and the column count.
     */
    private int columnWidth = 0;
    private int columnCount = 0;

    /**
     * The value 1 picks a grid with spacing; 0 or any other value picks a single-column list.
     */
    private int layoutType = 1;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591665500_7b6b1781cc_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the receiver for broadcasting when the actual wallpaper has changed
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole life of the activity, so every wallpaper change broadcast
        // reaches WallpaperReceiver until onDestroy removes it.
        registerReceiver(wallpaperReceiver, intentFilter);

        if (contentId == -1) {
            contentId = AppConfig.getContentId(this);
        }

        // set the title to be shown on the toolbar
        setToolbarTitle(R.string.Photogallery_1591665500_7b6b1781cc_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            // Starts from a third of the shorter display side. For 1080x1920: min(360, 640) = 360,
            // count = 1080 / 360 = 3, no round-up, width = 360. For 1000x1920: min(333, 640) =
            // 333, count = 3, and 3 < 3.003 rounds it up to 4, so width = 1000 / 4 = 250.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            columnCount = display.getWidth() / columnWidth;
            // Rounds the column count up whenever the integer division dropped a remainder, so the
            // columns are never wider than the starting width.
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount++;
            }

            // Spreads the final column count over the full display width; only the
            // integer-division remainder, under columnCount pixels, is left over.
            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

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

            // The adapter gets columnWidth as the square thumbnail size and this activity as the
            // listener that receives taps.
            adapter = new PhotoAdapter(this, columnWidth, this);

            // Spacing is added only in grid mode, with a spacing of 4 passed to the decoration.
            if (layoutType == 1) {
                float columnSpacing = 4;
                GridSpacingDecoration itemDecoration = new GridSpacingDecoration(this, columnSpacing);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setAdapter(adapter);
        }

        // onDelayedAdLoad repeats this same call into the same container.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister the wallpaper intent broadcaster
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
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The item id is the adapter position, and NO_POSITION marks a holder that was not bound
        // when the menu opened. Such items are handed to the superclass.
        if (id == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // Group ids come from onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is
        // accepted and does nothing, and any other group goes to the superclass.
        int groupId = item.getGroupId();
        switch (groupId) {
            case 1:
                if (wallpaperEnabled) {
                    // Both values are kept in fields because the permission result arrives later
                    // in onRequestPermissionsResult. That method matches code 2 and reads
                    // pendingItemId.
                    permissionRequestCode = 2;
                    pendingItemId = id;

                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When Android advises a rationale, the request is sent only from the
                        // dialog's OK button; Cancel closes the dialog without requesting.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1591665500_7b6b1781cc.this,
                                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(Photogallery_1591665500_7b6b1781cc.this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, clickListener)
                                    .setNegativeButton(android.R.string.cancel, clickListener)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is set at once without a
                        // round trip through onRequestPermissionsResult.
                        setAsWallpaper(pendingItemId);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (canShare) {
                    Intent intent = null;

                    if (canShare) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");

                        // getPhotoPath gives an empty string when the array entry for this
                        // position is empty. In that case the intent is dropped and no share
                        // starts.
                        String file = getPhotoPath(id);
                        if (file != "") {
                            // The stream uri is the provider authority followed by the
                            // asset-relative path, for example
                            // .../Photogallery_1591665500_7b6b1781cc/gallery_1/cat.jpg. The type
                            // is fixed to image/jpeg, and the intent is wrapped in a chooser.
                            intent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.ixlerel.dev19481.app779589.provider.FileAssetProvider/"
                                            .concat(file)));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }

                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        // Reports the item as handled for groups 1 to 3, even when the matching action was
        // disabled and nothing ran.
        return true;
    }

    int permissionRequestCode;

    private int pendingItemId;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {

        switch (requestCode) {
            case 2:
                // An empty result array, as when the request is interrupted, counts as a denial,
                // and nothing happens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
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

    private String getPhotoPath(int i) {
        // Reads a different string array from the one the adapter shows. Context menu ids are
        // adapter positions, so both arrays must list the photos in the same order for an action
        // to reach the tapped photo.
        final String[] photoFiles = getResources()
                .getStringArray(R.array.Photogallery_1591665500_7b6b1781cc_photo_files);

        String filepath = "";

        // Indexes the array directly, so i must be a valid position; an out-of-range value throws
        // ArrayIndexOutOfBoundsException. Example: entry cat.jpg gives
        // Photogallery_1591665500_7b6b1781cc/gallery_1/cat.jpg.
        final String filename = photoFiles[i];

        if (!"".equals(filename)) {
            filepath = "Photogallery_1591665500_7b6b1781cc" + "/gallery_1/" + filename;
        }

        return filepath;
    }

    private void setAsWallpaper(int i) {
        if (wallpaperEnabled) {
            // The chooser path runs on Gingerbread and newer or whenever WallpaperHelper prefers
            // it. Direct streaming runs only on older builds where the helper does not prefer the
            // chooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
                setWallpaperWithChooser(i);
            } else {
                String filepath = getPhotoPath(i);

                if (filepath != "") {
                    try {
                        // The flag is raised before setStream so the change broadcast it causes
                        // shows the success toast. On failure it is lowered again so a later
                        // unrelated change stays silent.
                        wallpaperPending = true;
                        try (InputStream ims = getResources().getAssets().open(filepath)) {
                            WallpaperManager.getInstance(this).setStream(ims);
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
     * Copies the asset to shared storage, turns the copy into a media store uri and offers it
     * through an ACTION_ATTACH_DATA chooser. It falls back to the helper or to a direct stream
     * when no app accepts that action.
     */
    private void setWallpaperWithChooser(int i) {
        if (wallpaperEnabled) {
            String filepath = getPhotoPath(i);

            if (filepath != "") {
                // wallpaperEnabled is always true inside this guard, so the copy is always
                // named "wallpaper" with the asset's extension.
                Uri outputFileUri = copyPhotoToStorage(i, wallpaperEnabled);
                // The file uri's path is turned back into a File so the media store can be
                // searched by absolute path.
                Uri finalUri = findOrInsertMediaUri(this, new File(outputFileUri.getPath()));
                // A null uri means no media row was found and none could be inserted; in that case
                // nothing is launched.
                if (finalUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(finalUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app is chosen read the media uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // The ActivityNotFoundException handler is reached when no app handles the
                        // chooser intent. The helper fallback wins when it is available; otherwise
                        // the asset is streamed directly, as in setAsWallpaper.
                        if (WallpaperHelper.canHandleFallback()) {
                            WallpaperHelper.handleFallback(this);
                        } else {
                            try {
                                if (filepath != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream ims = getResources().getAssets().open(filepath)) {
                                            WallpaperManager.getInstance(this).setStream(ims);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                                // Do nothing
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up a media store image row whose DATA column equals the file's absolute path. If none
     * exists but the file does, it inserts a row holding only that path.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        Uri mediaUri = null;

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            mediaUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both the found and the insert branch before the uri is returned.
        if (cursor != null) {
            cursor.close();
        }

        return mediaUri;
    }

    // Copies the photo asset to the public pictures folder under a free name and returns its file uri
    private Uri copyPhotoToStorage(int i, boolean nameAsWallpaper) {
        String inputFile = getPhotoPath(i);
        Uri outputUri = null;
        Uri photoFile = null;

        if (inputFile != "") {
            photoFile = Uri.parse(inputFile);
            if (photoFile != null) {
                String filename = photoFile.getLastPathSegment();
                // The extension keeps its leading dot, so it can be appended straight to a base
                // name.
                String extension = filename.substring(filename.lastIndexOf("."));

                // With nameAsWallpaper the base name becomes "wallpaper" and the extension
                // is kept. For example, gallery_1/cat.png becomes wallpaper.png, or wallpaper1.png
                // if that name is taken.
                if (nameAsWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (filename != null && !"".equals(filename)) {
                        // Do nothing
                    } else {
                        filename = "image";
                        extension = ".jpg";
                    }
                }

                File targetDir = null;
                // The public pictures directory API exists from Froyo on. Older builds build the
                // same Pictures path under the storage root by hand, so both lead to the same
                // app-named subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Cartoon Fan Art Wallpapers");
                } else {
                    targetDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            Environment.DIRECTORY_PICTURES + File.separator + "Cartoon Fan Art Wallpapers");
                }
                // The folder is created on first use, since the copy below needs it to exist.
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                String outputFile = uniqueFileUri(targetDir.getAbsolutePath(), filename, extension);

                if (outputFile != null) {
                    outputUri = Uri.parse(outputFile);
                    File toFile = null;
                    if (outputUri != null) {
                        toFile = new File(outputUri.getPath());
                    }

                    if (toFile != null) {
                        try {
                            // openFd works only for assets stored uncompressed in the package. A
                            // compressed asset throws an IOException here and takes the cleanup
                            // branch.
                            copyAssetToFile(getResources().getAssets().openFd(inputFile), toFile);

                            // The scan broadcast asks the media scanner to index the new file, so
                            // it can appear in gallery apps.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                            sendBroadcast(mediaScanIntent);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The partial copy is removed and the user is told.
                            toFile.delete();
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }

                return outputUri;
            }
        }

        return null;
    }

    // Returns a file uri in the directory whose name is not taken yet, numbering the name if needed
    private static String uniqueFileUri(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int counter = 0;
        while (file.exists()) {
            counter++;
            fileName = baseName + counter + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Streams the asset into the file. Any IOException is printed and rethrown, so the caller can
     * delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File outputFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            // Copies in 8 KB chunks; read returns -1 at the end of the asset, which ends the loop.
            byte[] buffer = new byte[8 * 1024];

            inputStream = new BufferedInputStream(descriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            int readCount;
            while ((readCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed in finally so descriptors are released on success and on
            // failure.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                // Closing the buffered output also flushes the last partial chunk, so the file is
                // complete only after this close.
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
     * Broadcast receiver that is notified when the wallpaper has changed by the system
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Shows the toast only for a set this activity started by direct stream. Clearing the
            // flag keeps it to one toast per set.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        try {
            // The detail screen is looked up by name at run time. If the class is absent, the tap
            // simply does nothing.
            Class<?> detailClass = Class.forName("com.ixlerel.dev19481.app779589.Photogallery_1591665500_7b6b1781cc_Content");

            Intent detailIntent = new Intent(this, detailClass);
            // If the detail activity is already in the task, the activities above it are cleared
            // and it is reused rather than stacked.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The position can be NO_POSITION (-1) when the holder was not bound at tap time; it
            // is passed on unchanged.
            detailIntent.putExtra("index_position", position);

            ActivityLauncher.start(this, detailIntent);
        } catch (ClassNotFoundException e) {
            // no detail screen available, nothing to open
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Binds thumbnail asset names to square ImageViews through the shared ImageCache. Adapter
     * positions are the ids that the context menu and onPhotoClick receive.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageLoader = null;

        /**
         * The item count and every bound path come from this array, read once in the constructor.
         */
        int photoFilesResId = R.array.Photogallery_1591665500_7b6b1781cc_photo_index_files;
        String[] photoFiles;
        Resources resources;

        private final LayoutInflater inflater;
        private int thumbnailSize;

        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);

            imageLoader = ImageCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int type) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.index_grid_entry, container, false);
            return new ThumbnailViewHolder(view, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;

            if (viewHolder == null) {
                return;
            }

            if (viewHolder.thumbnail == null) {
                return;
            }

            // Load the bitmap
            final String filename = photoFiles[position];
            // Builds the same asset path shape that getPhotoPath uses, but from the thumbnail
            // array.
            String image = "Photogallery_1591665500_7b6b1781cc" + "/gallery_1/" + filename;

            ImageLoadCallback imageCallback = new ImageLoadCallback(viewHolder.thumbnail, image);

            // The path is stored as the view's tag before the request. A drawable returned at once
            // is applied here and the tag is cleared; on null the view is left to the callback
            // created above, which holds the view and the path.
            viewHolder.thumbnail.setTag(image);

            BitmapDrawable imageDrawable = imageLoader.getBitmap(image, imageCallback);
            if (imageDrawable != null) {
                viewHolder.thumbnail.setImageDrawable(imageDrawable);
                viewHolder.thumbnail.setTag(null);
            }
        }

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View
                .OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private PhotoClickListener clickListener;

            public ThumbnailViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                super(itemView);

                this.clickListener = clickListener;

                itemView.setOnClickListener(this);

                // With both actions disabled, no listener is set and a long press shows no menu.
                if (wallpaperEnabled || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Sized to the column width computed in onCreate, so each cell is a square of
                    // that many pixels.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can return NO_POSITION while the layout is changing; it
                    // is forwarded as is.
                    final int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes each menu item's id, and the group id selects the action in
                // onContextItemSelected. That method hands NO_POSITION items to the superclass.
                final int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 leads to the wallpaper branch and group 3, below, to the share
                    // branch.
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
