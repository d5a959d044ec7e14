/*
 * Shows the photos bundled as assets in a swipeable pager, one PhotoViewerFragment per entry of
 * the photo_files array, and lets the user toggle captions, share a photo or set it as wallpaper.
 * getPhotoAssetPath turns a page index into an asset path. Sharing copies that asset into private
 * storage and sends a file-provider URI. Setting a wallpaper first passes the storage permission
 * check, then either streams the asset into WallpaperManager or copies it to public Pictures and
 * offers it through an ACTION_ATTACH_DATA chooser. The captionsVisible flag is shared by the menu,
 * the page callbacks, the adapter and saved state, and the adapter's weak references let a caption
 * toggle reach pages that are already built.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixlerel.dev19481.app779589.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists this activity as the pager's page-change listener, so onPageScrolled,
 * onPageScrollStateChanged and onPageSelected receive the pager's callbacks.
 */
public class Photogallery_1591688087_765827e47d_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    int lastPosition = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean shouldRestoreIndex = true;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Evaluated once per instance; it gates the wallpaper menu item, the context-menu entry and
     * both wallpaper paths.
     */
    private boolean wallpaperSupported = !DeviceCheck.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before the asset is streamed into WallpaperManager and cleared on IOException or by
     * the receiver, so only this activity's own wallpaper writes produce the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in declaration order, so captionsAvailable is already assigned when
     * it is copied here.
     */
    private boolean captionsVisible = captionsAvailable;
    private ImageCache imageCache = null;
    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    // Detail pages always use the pinned variants of the toolbar styles.
    @Override
    protected int getDetailOverridesResId() {
        // Example: the unpinned style with a background image maps to the pinned one with an
        // image; any other style is returned unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591688087_765827e47d_activity_title);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1591688087_765827e47d_activity_title);
        if (savedInstanceState != null) {
            // Falls back to true when the bundle lacks the key.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = captionsAvailable;
        }
        this.imageCache = ImageCache.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver stays registered for the activity's whole life and must be unregistered in
        // onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // 16 dp at density 2.0 gives a 32 px gap between pages.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        // The listener is attached before the stored index is applied, so the jump below also
        // reaches this activity's page callbacks.
        this.pager.setOnPageChangeListener(this);
        if (shouldRestoreIndex) {
            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // -1 means the extra is absent; the pager then stays on page 0.
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                this.pager.setCurrentItem(index, false);
            }
        }
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    // Copies the asset into private storage and shares it through the file provider.
    private Intent buildShareIntent(int index) {
        if (!shareEnabled) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String photoPath = getPhotoAssetPath(index);
        if (photoPath != "") {
            // The asset name must contain a dot: lastIndexOf would return -1 and substring would
            // throw, and this line runs outside the try below.
            String extension = photoPath.substring(photoPath.lastIndexOf("."));
            // The name is the current time in milliseconds plus the asset's extension, so "p1.png"
            // becomes something like "12345.png".
            File photoFile = new File(getFilesDir(), "" + System.currentTimeMillis() + extension);
            // Both streams are closed automatically before the intent is returned or null is given
            // back.
            try (InputStream is = getAssets().open(photoPath);
                 FileOutputStream outputStream = new FileOutputStream(photoFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = is.read(buffer, 0, buffer.length)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                // The provider authority is the package name followed by ".provider".
                Uri photoUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, photoUri);
                return intent;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private Intent createShareChooser(int index) {
        if (!shareEnabled) {
            return null;
        }
        Intent intent = buildShareIntent(index);
        if (intent != null) {
            // Wraps the send intent in a chooser titled with share_using.
            return Intent.createChooser(intent, getString(R.string.share_using));
        }
        return null;
    }

    private String getPhotoAssetPath(int index) {
        String[] photosArray = getResources().getStringArray(R.array.Photogallery_1591688087_765827e47d_photo_files);
        // An out-of-range index or an empty array entry returns "", which callers treat as "no
        // photo".
        if (index >= 0 && index < photosArray.length && !"".equals(photosArray[index])) {
            // Example: entry "p1.jpg" gives "Photogallery_1591688087_765827e47d/gallery_2/p1.jpg",
            // the same prefix the adapter uses.
            return "Photogallery_1591688087_765827e47d" + "/gallery_2" + "/" + photosArray[index];
        }
        return "";
    }

    private void configurePhotoFragment(int position, boolean attachCaptionToImage, boolean animateCaptionChange) {
        // The bounds check lets onPageScrolled pass position + 1 for the last page: with 5 pages,
        // position 5 is skipped.
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            // instantiateItem returns the existing fragment for that position or creates one, and
            // records it in fragmentRefs.
            PhotoViewerFragment viewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, position);
            if (viewerFragment != null) {
                viewerFragment.setCaptionState(attachCaptionToImage, animateCaptionChange);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // While a drag is in progress, both pages that can be visible get the current caption
        // state without animation.
        configurePhotoFragment(position, this.captionsVisible, false);
        configurePhotoFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Detaches the pager's pageScrollListener once a page is selected.
        this.pager.pageScrollListener = null;
        // Re-applies the caption state to the newly selected page without animation.
        configurePhotoFragment(position, this.captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAvailable) {
                // Menu items are removed after inflation, so the XML menu declares them all.
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // The share item is added in code with the R.id.share id that onOptionsItemSelected
            // handles.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                // Always shown as an action, so share stays in the toolbar.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the shared flag first; pages created later by getItem pick up the new
                // value.
                this.captionsVisible = !this.captionsVisible;
                int currentIndex = this.pager.getCurrentItem();
                // Only the visible page animates its caption change.
                configurePhotoFragment(currentIndex, this.captionsVisible, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(i);
                    // Entries cleared by destroyItem, or never created, give null and are skipped.
                    PhotoViewerFragment f = (PhotoViewerFragment) (ref != null ? ref.get() : null);
                    if (i != currentIndex && f != null) {
                        f.setCaptionState(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                // Wallpaper is set only after the storage permission check.
                requestWallpaperPermission();
                return true;
            case R.id.share:
                Intent intent = createShareChooser(this.pager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds the request code 2 that onRequestPermissionsResult matches.
     */
    private int permissionRequestCode;

    private void requestWallpaperPermission() {
        permissionRequestCode = 2;
        // Three outcomes: already granted goes straight to setWallpaper; a previously denied
        // permission shows a rationale dialog first; otherwise the system prompt is requested at
        // once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // The same listener serves both buttons, so only the positive one
                            // requests the permission.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Photogallery_1591688087_765827e47d_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                return;
                            default:
                                return;
                        }
                    }
                });
                return;
            } else {
                // Uses the literal 2, which matches permissionRequestCode.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return;
            }
        }

        // Reached only when the permission is already granted, so no request is needed.
        setWallpaper(this.pager.getCurrentItem());
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        // Passing the same listener to both buttons makes the switch on "which" decide what
        // happens.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty grantResults array, as after a cancelled request, is treated like a
                // denial, and nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.pager.getCurrentItem());
                    return;
                } else {
                    return;
                }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Entries are told apart by group id (1 wallpaper, 3 share) because every item uses id 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context actions always act on the page currently shown.
        int position = this.pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        requestWallpaperPermission();
                    }
                    return true;
                // Group 2 is not added by onCreateContextMenu; it leaves the switch and is
                // reported as handled.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void setWallpaper(int index) {
        if (wallpaperSupported) {
            // Only devices below Gingerbread that do not prefer the chooser write the asset
            // directly; every other device goes through setWallpaperViaChooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {
                String photoPath = getPhotoAssetPath(index);
                if (photoPath != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // finds the flag raised.
                        this.wallpaperPending = true;
                        try (InputStream is = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(is);
                        }
                        getActivityTitleForAnalytics();
                        return;
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            setWallpaperViaChooser(index);
        }
    }

    private void setWallpaperViaChooser(int index) {
        if (wallpaperSupported) {
            String photoPath = getPhotoAssetPath(index);
            if (photoPath != "") {
                Uri uri = saveImageToPictures(index, wallpaperSupported);
                String path = uri.getPath();
                File file = new File(path);
                // The chooser needs a media-store content URI rather than the file URI; a null
                // result ends the flow silently.
                Uri imageUri = findOrInsertMediaUri(this, file);
                if (imageUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write URI permission for the chosen app.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app start in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // If no app handles ACTION_ATTACH_DATA, WallpaperHelper's fallback is
                        // tried first, then a direct WallpaperManager write of the asset.
                        if (WallpaperHelper.canHandleFallback()) {
                            WallpaperHelper.handleFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        try (InputStream is = getResources().getAssets().open(photoPath)) {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e3) {
                            }
                        }
                    }
                }
            }
        }
    }

    // Looks the file up in the media store and registers it there if it is missing.
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Matches on the DATA column holding the absolute path; the cursor is closed by
        // try-with-resources.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // Example: _ID 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
            } else if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private Uri saveImageToPictures(int index, boolean forWallpaper) {
        String fileName = "image";
        File imageFile = null;
        String extension = ".jpg";
        String photoPath = getPhotoAssetPath(index);
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                // The last path segment is the asset file name, such as "p1.png", from which the
                // extension is taken.
                String path = uri.getLastPathSegment();
                extension = path.substring(path.lastIndexOf("."));
                if (forWallpaper) {
                    fileName = "wallpaper";
                }
                // For wallpapers the saved name becomes "wallpaper" plus the asset's extension,
                // for example "wallpaper.png".
                if (forWallpaper && path != null && !"".equals(path)) {
                    extension = path.substring(path.lastIndexOf("."));
                    fileName = "wallpaper";
                } else if (forWallpaper || path == null || "".equals(path)) {
                } else {
                    fileName = path;
                }
                File picturesDir;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // Files go into a fixed "Cartoon Fan Art Wallpapers" subfolder of the public
                    // Pictures directory.
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cartoon Fan Art Wallpapers");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Cartoon Fan Art Wallpapers");
                }
                if (!picturesDir.exists()) {
                    // Creates any missing parent folders as well.
                    picturesDir.mkdirs();
                }
                String imageUrl = picturesDir.getAbsolutePath();
                if (imageUrl != null) {
                    imageUrl = uniqueFilePath(imageUrl, fileName, extension);
                }
                uri = null;
                if (imageUrl != null) {
                    uri = Uri.parse(imageUrl);
                    if (uri != null) {
                        imageFile = new File(uri.getPath());
                    }
                }
                if (imageFile != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(photoPath), imageFile);
                        // Asks the media scanner to index the new file so it shows up in galleries
                        // and media-store queries.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partial copy is removed and the user is told.
                        imageFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // The URI is returned even when the copy failed; the failure is reported above.
                return uri;
            }
        }
        return null;
    }

    // Appends a counter to the name until no file with that name exists.
    private static String uniqueFilePath(String dir, String fileName, String extension) {
        // Example: with "wallpaper.png" and "wallpaper1.png" present, the loop settles on
        // "wallpaper2.png".
        int i = 0;
        String resultFileName = fileName + extension;
        File f = new File(dir, resultFileName);
        while (f.exists()) {
            i++;
            resultFileName = fileName + i + extension;
            f = new File(dir, resultFileName);
        }
        return "file://" + dir + File.separator + resultFileName;
    }

    /**
     * Copies in 8 KB chunks through buffered streams, closes both streams in finally, and rethrows
     * any IOException to the caller.
     */
    private static void copyStream(AssetFileDescriptor source, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            int numRead;
            while ((numRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, numRead);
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under "CaptionState", the key read back in onCreate and
            // onRestoreInstanceState.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the flag before the superclass restores the fragments' state.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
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

    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts from other wallpaper changes arrive with the flag down and are ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references to the fragments by page position; destroyItem clears them, and the
         * caption toggle walks them to update pages that are already built.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Reads the resource array on each call; the page count equals the number of
            // photo_files entries.
            return getResources().getStringArray(R.array.Photogallery_1591688087_765827e47d_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                String[] photosArray = resources.getStringArray(R.array.Photogallery_1591688087_765827e47d_photo_files);
                String[] titlesArray = resources.getStringArray(R.array.Photogallery_1591688087_765827e47d_photo_titles);
                String[] captionsArray = resources.getStringArray(R.array.Photogallery_1591688087_765827e47d_photo_captions);
                if (!(photosArray == null || titlesArray == null || captionsArray == null)) {
                    // The titles and captions arrays are indexed by the same position, so each
                    // must be at least as long as photo_files; the current captionsVisible is
                    // passed so new pages match the toggle state.
                    return PhotoViewerFragment.newInstance("" + "Photogallery_1591688087_765827e47d" + "/gallery_2" + "/" + photosArray[position], titlesArray[position], captionsArray[position], captionsVisible, imageCache);
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the stored reference so the caption toggle skips a destroyed page.
            WeakReference<Fragment> ref = this.fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                // Any older reference for this position is cleared before the new fragment
                // replaces it in the map.
                WeakReference<Fragment> ref = this.fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }
}
