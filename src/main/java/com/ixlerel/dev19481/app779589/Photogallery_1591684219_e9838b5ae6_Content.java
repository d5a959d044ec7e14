/*
 * Shows a swipeable gallery of photos bundled as app assets, with one page per entry in a
 * string-array resource of file names and matching title and caption arrays. A nested pager
 * adapter builds a viewer fragment for each page and keeps weak references to live fragments. The
 * activity uses them to push one shared caption-visibility flag to every page on scroll, page
 * selection and the captions menu toggle. Share actions copy the current asset into internal
 * storage and send a file-provider URI. Wallpaper actions first check storage permission, then
 * either save a copy into public pictures and open an attach-data chooser, or stream the asset
 * straight to the wallpaper manager. Caption visibility survives recreation under the saved-state
 * key "CaptionState".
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

public class Photogallery_1591684219_e9838b5ae6_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int currentIndex = -1;
    /**
     * When true, onCreate jumps the pager to the page index passed in the launching intent.
     */
    private boolean restorePosition = true;
    /**
     * The wallpaper actions are hidden and ignored when DeviceCheck reports the device as
     * restricted.
     */
    private boolean wallpaperEnabled = true && !DeviceCheck.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsDefault = true;
    /**
     * Reacts to every wallpaper-changed broadcast, but shows its toast only while
     * wallpaperSetPending is true.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set true just before a direct WallpaperManager.setStream call and cleared by the receiver or
     * on IOException, so the success toast appears only for this activity's own direct sets.
     */
    private boolean wallpaperSetPending = false;
    /**
     * The flag every page fragment is kept in line with; it starts from captionsDefault and is
     * replaced by the saved value after recreation.
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * Obtained in onCreate and handed to each fragment the adapter creates.
     */
    private ImageCache imageCache = null;

    /**
     * Swaps the base class's unpinned detail styles for their pinned counterparts, because the
     * local flag is fixed at true; for example UnpinnedNoImage becomes PinnedNoImage, and any
     * other style id passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();

        boolean statusBarTransparent = true;

        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = statusBarTransparent
                    ? R.style.DetailOverrides_PinnedWithBackgroundImage
                    : R.style.DetailOverrides_UnpinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = statusBarTransparent
                    ? R.style.DetailOverrides_PinnedNoImage
                    : R.style.DetailOverrides_UnpinnedNoImage;
        }

        return resId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591684219_e9838b5ae6_activity_title);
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
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Photogallery_1591684219_e9838b5ae6_activity_title);
        // A saved bundle wins over the default; a bundle without the key yields visible.
        if (bundle != null) {
            captionsVisible = bundle.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }
        imageCache = ImageCache.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and released in onDestroy, so the receiver lives exactly as long as the
        // activity.
        registerReceiver(wallpaperReceiver, filter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // 16 dp converted to pixels for the screen density, e.g. 32 px at density 2.0, used as the
        // gap between adjacent pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        // This activity receives the page callbacks so caption state follows the user's swipes.
        viewPager.setOnPageChangeListener(this);
        if (restorePosition) {
            int position;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing extra or missing extras gives -1, which leaves the pager on its first
                // page; otherwise the jump is made without a scroll animation.
                position = extras.getInt("index_position", -1);
            } else {
                position = -1;
            }
            if (position != -1) {
                viewPager.setCurrentItem(position, false);
            }
        }
        // The content ad is loaded at once; onDelayedAdLoad repeats the same load when the base
        // activity triggers it later.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    /**
     * Resolves the asset path of page pos from the photo_files array. Positions outside the array
     * and empty entries yield an empty string, which callers treat as no photo. For example, entry
     * "a.jpg" becomes the gallery folder prefix followed by "/gallery_0/a.jpg".
     */
    private String getPhotoAssetPath(int pos) {
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Photogallery_1591684219_e9838b5ae6_photo_files);
        String path = "";

        if (pos >= 0 && pos < photoFiles.length) {
            String file = photoFiles[pos];

            if (!"".equals(file)) {
                path = "Photogallery_1591684219_e9838b5ae6" + "/" + "gallery_0" + "/" + file;
            }
        }

        return path;
    }

    /**
     * Positions outside 0..count-1 are ignored, so callers may pass position+1 on the last page.
     * instantiateItem hands back the fragment the adapter already holds for that position, or
     * creates one, and also records it in fragmentCache.
     */
    private void applyCaptionState(int position, boolean visible, boolean animate) {
        if ((position >= 0) && (position < pagerAdapter.getCount())) {
            PhotoViewerFragment page = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);

            if (page != null) {
                page.setCaptionState(visible, animate);
            }
        }
    }

    /**
     * Runs repeatedly during a drag, where position is the page on the left and position+1 the
     * page sliding in, so both carry the current flag before they are fully on screen.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // preload caption states
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Drops any scroll listener the pager holds as soon as a page is selected.
        viewPager.pageScrollListener = null;

        applyCaptionState(position, captionsVisible, false);
    }

    /**
     * Copies the asset for pos into internal files storage under a name made of the current time
     * in milliseconds plus the original extension, and shares it as a file-provider content URI.
     * Returns null when sharing is off, when the path is empty, or when any step of the copy or
     * URI lookup throws.
     */
    private Intent createShareIntent(int pos) {
        Intent intent = null;

        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);

            intent.setType("image/*");

            String assetPath = getPhotoAssetPath(pos);

            if (assetPath != "") {
                // The extension keeps its dot, e.g. ".jpg" from ".../a.jpg".
                String ext = assetPath.substring(assetPath.lastIndexOf("."));
                String filename = Long.toString(System.currentTimeMillis()) + ext;
                File file = new File(getFilesDir(), filename);

                try (InputStream in = getAssets().open(assetPath);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int read;

                    while (true) {
                        read = in.read(buffer, 0, 1024);
                        // read returns -1 at end of stream; a zero-length read also ends the copy.
                        if (read <= 0)
                            break;
                        fos.write(buffer, 0, read);
                    }

                    // The provider authority is the package name followed by ".provider".
                    Uri sharedFileUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", file);
                    // Gives the receiving app temporary read access to the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, sharedFileUri);

                } catch (Exception e) {
                    intent = null;
                }
            } else {
                intent = null;
            }
        }

        return intent;
    }

    /**
     * Wraps the share intent in a chooser so the user picks the target each time; a null share
     * intent passes through, and callers then skip startActivity.
     */
    private Intent createChooserIntent(int pos) {
        Intent intent = null;

        if (shareEnabled) {
            intent = createShareIntent(pos);

            if (intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // The captions toggle is offered only when captions are shown by default.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share action is added in code rather than inflated, and is pinned to the toolbar
            // with a share icon.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (item != null) {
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
                // The flag flips first, then the visible page animates to the new state.
                captionsVisible = !captionsVisible;

                int currIndex = viewPager.getCurrentItem();

                applyCaptionState(currIndex, captionsVisible, true);

                // only pages that are already cached are updated
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // Entries are weak and are cleared by destroyItem, so a missing or collected
                    // fragment is simply skipped.
                    WeakReference<Fragment> fragmentWeakRef = pagerAdapter.fragmentCache.get(i);
                    if (fragmentWeakRef != null) {
                        fragment = fragmentWeakRef.get();
                    }
                    PhotoViewerFragment page = (PhotoViewerFragment) fragment;

                    // The current page was already animated above, so it is excluded here to avoid
                    // a second, unanimated update.
                    if (i != currIndex) {
                        if (page != null)
                            page.setCaptionState(captionsVisible, false);
                    }
                }

                return true;
            case R.id.share:
                int currentItem = viewPager.getCurrentItem();
                Intent intent = createChooserIntent(currentItem);
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writing into the public pictures folder needs WRITE_EXTERNAL_STORAGE. Request code 2 is
     * stored in a field so the dialog callback can reuse it, and onRequestPermissionsResult
     * continues the flow for that code.
     */
    private void setAsWallpaper() {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // If the user declined before, a rationale dialog appears first, and the request is
            // made only on its positive button.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1591684219_e9838b5ae6_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // With permission already granted, the page showing right now is applied.
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Request code reused by the rationale dialog's listener; setAsWallpaper sets it to 2 before
     * any request is made.
     */
    private int permissionRequestCode;

    /**
     * The same listener serves OK and Cancel, so it must check which to tell them apart.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener);
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, as when the request is interrupted, does nothing. On a
                // grant, the page current at the time of the result is used, not the one from when
                // the request was made.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    applyWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Items are told apart by group id, 1 for wallpaper and 3 for share, while all item ids
        // are 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = viewPager.getCurrentItem();

        // A pager with no selected page falls through to the base class.
        if (currentItem != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        setAsWallpaper();
                    }

                    return true;
                // Group 2 is consumed without any action.
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createChooserIntent(currentItem);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }

                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * On API 9 (GINGERBREAD) and later, or when WallpaperHelper prefers a chooser, the chooser
     * path is taken; otherwise the asset is streamed straight to WallpaperManager.
     */
    private void applyWallpaper(int currentIndex) {
        if (!wallpaperEnabled) {
            return;
        }

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.isChooserPreferred())) {
            setWallpaperViaIntent(currentIndex);
        } else {
            String assetPath = getPhotoAssetPath(currentIndex);

            if (assetPath != "") {
                try {
                    // Set before the stream so the wallpaper-changed broadcast turns into a
                    // success toast; it is reset on IOException so a later unrelated change does
                    // not show the toast.
                    wallpaperSetPending = true;

                    try (InputStream stream = getResources().getAssets().open(assetPath)) {
                        WallpaperManager.getInstance(this).setStream(stream);
                    }

                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;

                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Saves a copy named "wallpaper" into the public pictures folder and finds or creates its
     * MediaStore entry. It then offers the content URI through an ACTION_ATTACH_DATA chooser with
     * read and write grants.
     */
    private void setWallpaperViaIntent(int currentIndex) {
        if (!wallpaperEnabled) {
            return;
        }

        String assetPath = getPhotoAssetPath(currentIndex);

        if (assetPath != "") {
            Uri uri = saveImageToPictures(currentIndex, true);
            Uri contentUri = findMediaStoreUri(this, new File(uri.getPath()));

            // With no MediaStore entry and no saved file, nothing further happens.
            if (contentUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                intent.setDataAndType(contentUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent result = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                // NEW_TASK lets the chooser start in its own task.
                result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(result);
                } catch (ActivityNotFoundException e) {
                    if ((WallpaperHelper.canHandleFallback())) {
                        WallpaperHelper.handleFallback(this);
                    } else {
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperSetPending = true;

                                    try (InputStream stream = getResources().getAssets().open(assetPath)) {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    }

                                    getActivityTitleForAnalytics();
                                } catch (IOException ex) {
                                    wallpaperSetPending = false;

                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner class, so it reads and clears the activity's pending flag and shows the success toast
     * at most once per direct set.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and builds a
     * content URI from its _ID, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. With no row but an
     * existing file, it inserts a row holding just the path and returns the inserted URI.
     * Otherwise it returns null; try-with-resources closes the cursor.
     */
    private static Uri findMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null)) {
            if ((cursor != null) && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            return null;
        }
    }

    private Uri saveImageToPictures(int currentIndex, boolean wallpaper) {
        String assetPath = getPhotoAssetPath(currentIndex);
        Uri uri = null;

        if (assetPath != "") {
            Uri attachmentUri = Uri.parse(assetPath);

            if (attachmentUri != null) {
                String fileName = attachmentUri.getLastPathSegment();
                String fileExt = fileName.substring(fileName.lastIndexOf("."));

                if (wallpaper) {
                    if ((fileName == null) || ("".equals(fileName))) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if ((fileName == null) || ("".equals(fileName))) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                File picturesDir;

                // From API 8 (FROYO) the public pictures directory is asked for directly; older
                // builds assemble the same path from external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Cartoon Fan Art Wallpapers");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Cartoon Fan Art Wallpapers");
                }

                if (!picturesDir.exists()) {
                    // Creates any missing parent folders so the copy below can open its output
                    // file.
                    picturesDir.mkdirs();
                }

                String dirPath = picturesDir.getAbsolutePath();
                String fileUri = dirPath != null ? uniqueFileUri(dirPath, fileName, fileExt) : null;
                File file = null;

                if (fileUri != null) {
                    uri = Uri.parse(fileUri);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);

                        // Asks the media scanner to index the new file so galleries and the
                        // MediaStore lookup can see it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partial copy is removed and the user is told.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return uri;
    }

    private static String uniqueFileUri(String dir, String name, String ext /*with dot*/) {
        String fileName = name + ext;
        File file = new File(dir, fileName);
        int count = 0;

        while (file.exists()) {
            count++;
            fileName = name + count + ext;
            file = new File(dir, fileName);
        }

        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Streams the asset to dst in 8 KB chunks until read returns -1, closing both streams in
     * finally. Copy and close errors are printed and rethrown, so the caller can delete the
     * partial file and show a toast.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            byte[] buf = new byte[8192];
            int len;

            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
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
            // Same key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before the base class restores view state; a missing key means visible.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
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

    /**
     * State-saving pager adapter whose fragmentCache maps each position to a weak reference to the
     * fragment last instantiated there. The activity can reach live pages through it without
     * keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a page from three parallel arrays at the same index, so the title and caption
         * arrays need at least as many entries as photo_files. Each new fragment starts with the
         * caption flag current at creation time.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Resources res = getResources();

            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1591684219_e9838b5ae6_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1591684219_e9838b5ae6_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1591684219_e9838b5ae6_photo_captions);

                if (photoFiles == null || photoTitles == null || photoCaptions == null) {
                    return null;
                }

                String assetPath = "Photogallery_1591684219_e9838b5ae6/gallery_0/" + photoFiles[position];
                String photoTitle = photoTitles[position];
                String photoCaption = photoCaptions[position];

                fragment = PhotoViewerFragment.newInstance(assetPath, photoTitle, photoCaption,
                        captionsVisible, imageCache);
            }

            return fragment;
        }

        /**
         * Page count equals the length of photo_files, read from resources on every call.
         */
        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1591684219_e9838b5ae6_photo_files).length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentWeakRef = fragmentCache.get(position);
            if (fragmentWeakRef != null) {
                fragmentWeakRef.clear();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> fragmentWeakRef = fragmentCache.get(position);
                if (fragmentWeakRef != null) {
                    fragmentWeakRef.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * One checker shared by every instance of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }
}
