/*
 * Shows a swipeable gallery of photos bundled as assets, one page per entry in a string-array
 * resource. From the menus the user can toggle captions, share the current photo, or set it as
 * wallpaper. The pager adapter builds a viewer fragment for each position from parallel file,
 * title and caption arrays, and keeps weak references so a caption toggle can reach pages that
 * already exist. Sharing copies the asset into private app storage and exposes it through a file
 * provider. Setting a wallpaper either streams the asset into WallpaperManager, or copies it to
 * public Pictures storage, registers it with MediaStore and offers an ATTACH_DATA chooser. Caption
 * visibility is carried across recreation through the saved-instance bundle.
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
import android.view.MenuInflater;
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

public class Photogallery_1591665500_7b6b1781cc_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance shares one checker; it decides, using the "material" key, whether
     * the parent activity can be reached for up navigation.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    PhotoViewPager pager;
    PhotoPagerAdapter adapter;

    /**
     * Starts at -1 and is not changed anywhere in this class.
     */
    int contentId = -1;
    /**
     * canSetWallpaper is false on devices that restrict wallpapers, which removes the wallpaper entries from both
     * the options menu and the context menu.
     */
    private boolean
            applyIntentIndex = true,
            canSetWallpaper = !DeviceCheck.isRestricted(),
            shareEnabled = true,
            captionsEnabled = true;
    /**
     * Request code for the storage permission; it is set to 2 before each request and matched by
     * case 2 in onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    /**
     * One receiver per activity instance; it is registered in onCreate and unregistered in
     * onDestroy, so the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager call and cleared on failure or when the change
     * broadcast arrives, so the success toast appears only for wallpapers this activity set
     * itself.
     */
    private boolean wallpaperPending = false;
    /**
     * This initial copy of captionsEnabled is overwritten in onCreate, and again in
     * onRestoreInstanceState on recreation.
     */
    private boolean captionsVisible = captionsEnabled;

    private ImageCache imageCache = null;

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        // Maps each unpinned detail style to its pinned counterpart, with or without a background
        // image; any other style is returned unchanged.
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1591665500_7b6b1781cc_activity_title);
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
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setToolbarTitle(R.string.Photogallery_1591665500_7b6b1781cc_activity_title);

        // On recreation the saved caption toggle wins, and it defaults to visible if the key is
        // missing; on a first launch the enabled flag decides.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }
        // Must be set before the adapter is built, because getItem hands this cache to every
        // fragment it creates.
        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        // Converts 16dp to pixels for the screen density, e.g. 32 px at density 2.0; this is the
        // gap drawn between neighbouring pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        pager.setAdapter(adapter);
        // This activity receives scroll and selection events, which keep the caption state of the
        // pages moving into view in sync.
        pager.setOnPageChangeListener(this);

        // Display image for given intent extra
        if (applyIntentIndex) {
            // A caller can open the gallery at a chosen photo with the "index_position" extra;
            // with no extras or no key the index stays -1, and the pager stays on page 0. The jump
            // is made without a smooth scroll.
            Bundle bundle = getIntent().getExtras();
            int index = -1;
            if (bundle != null) {
                index = bundle.getInt("index_position", -1);
            }
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        // The same content-placement ad is loaded again from onDelayedAdLoad.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    /**
     * Supplies one viewer fragment per photo. The state-saving base adapter destroys off-screen
     * fragments, so references to them are kept weak.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps a pager position to a weak reference to its fragment. Entries are cleared but never
         * removed, so a lookup may return a reference whose target is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The page count is the length of the photo-file array, read from resources on each
            // call.
            final Resources resources = getResources();
            String[] photos = resources.getStringArray(R.array.Photogallery_1591665500_7b6b1781cc_photo_files);
            return photos.length;
        }

        @Override
        public final Fragment getItem(int position) {
            final Resources resources = getResources();
            if (resources != null) {
                // The three arrays are indexed in parallel, so the titles and captions arrays need
                // at least as many entries as the photos array. The asset path prefix is the same
                // one getPhotoPath builds. The fragment starts with whatever captionsVisible holds
                // when it is created.
                final String[] photos = resources.getStringArray(R.array.Photogallery_1591665500_7b6b1781cc_photo_files);
                final String[] titles = resources.getStringArray(R.array.Photogallery_1591665500_7b6b1781cc_photo_titles);
                final String[] captions = resources.getStringArray(R.array.Photogallery_1591665500_7b6b1781cc_photo_captions);

                if (photos != null && titles != null && captions != null) {
                    return PhotoViewerFragment.newInstance("Photogallery_1591665500_7b6b1781cc/gallery_1/" + photos[position],
                            titles[position], captions[position], captionsVisible, imageCache);
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // After the base class removes the fragment, its weak reference is cleared so the
            // caption loop in onOptionsItemSelected skips this position.
            final WeakReference<Fragment> fragmentEntry = fragmentRefs.get(position);
            if (fragmentEntry != null) {
                fragmentEntry.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment already attached for this position, or creates
            // one through getItem; applyCaptionState relies on this to fetch a page's fragment.
            final Object object = super.instantiateItem(container, position);
            final PhotoViewerFragment fragment = (PhotoViewerFragment) object;
            if (fragment != null) {
                // Any older reference for the position is cleared before it is replaced by the
                // current fragment.
                final WeakReference<Fragment> fragmentEntry = fragmentRefs.get(position);
                if (fragmentEntry != null) {
                    fragmentEntry.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }
    }

    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The platform also sends this broadcast for wallpaper changes made elsewhere. The
            // flag limits the toast to sets started here, and resetting it shows the toast at most
            // once per set.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent that carries a private copy of the photo at this position, or
     * returns null when sharing is off, the position has no photo, or copying fails.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            // getPhotoPath yields "" for an out-of-range position or an empty array entry.
            String photo = getPhotoPath(position);
            if (photo != "") {
                // The extension keeps its dot, e.g. "beach.jpg" gives ".jpg". The copy is named by
                // the current time in milliseconds, e.g. "<millis>.jpg", so each share writes a
                // new file in the files directory.
                String extension = photo.substring(photo.lastIndexOf("."));
                String fileName = Long.toString(System.currentTimeMillis()) + extension;

                // Save the photo to the app's file storage
                File imageTempFile = new File(this.getFilesDir(), fileName);
                // Copies the asset in 1 KB chunks until read reports no more bytes;
                // try-with-resources closes both streams on every path.
                try (InputStream fileInputStream = this.getAssets().open(photo);
                     FileOutputStream fileOutputStream = new FileOutputStream(imageTempFile)) {
                    int bytesRead;
                    byte[] buffer = new byte[1024];
                    while ((bytesRead = fileInputStream.read(buffer, 0, buffer.length)) > 0) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }

                    // The private file is exposed as a content URI under the "<package>.provider"
                    // authority, and the read grant flag lets the receiving app open it.
                    final Uri tempFileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageTempFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, tempFileUri);

                    return shareIntent;
                } catch (Exception ex) {
                    // Do nothing.
                }
            }
        }
        // Reached when sharing is disabled, the path is empty, or any exception occurred during
        // the copy or the URI lookup.
        return null;
    }

    /**
     * Creates the share chooser intent.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            // createShareIntent returns null when the copy fails, and null is passed on, so
            // callers must check before starting an activity.
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    private String getPhotoPath(int position) {
        final Resources resources = getResources();
        final String[] photos = resources.getStringArray(R.array.Photogallery_1591665500_7b6b1781cc_photo_files);

        if (position >= 0 && position < photos.length && !"".equals(photos[position])) {
            String assetFolderName = "Photogallery_1591665500_7b6b1781cc/gallery_1";
            return assetFolderName + "/" + photos[position];
        }
        return "";
    }

    private void applyCaptionState(int position, boolean visible, boolean animate) {
        // The bounds check matters because onPageScrolled passes position + 1, which is past the
        // end while on the last page.
        if (position >= 0 && position < adapter.getCount()) {
            // instantiateItem returns the existing fragment or creates one, so the page is updated
            // even if it has not been shown yet.
            final PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionState(visible, animate);
            }
        }
    }

    @Override public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, the page on the left (position) and the one coming in from the right
        // (position + 1) are both updated without animation, so a page revealed mid-swipe already
        // matches the toggle.
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's pageScrollListener field each time a page becomes selected.
        pager.pageScrollListener = null;
        applyCaptionState(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Creates the options menu.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Menu entries are removed after inflating: captions when they are disabled, and
        // set-as-wallpaper on restricted devices.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share item shown in the action bar
        if (shareEnabled) {
            // Share is added in code with the R.id.share id, so onOptionsItemSelected handles it;
            // it is always shown as an action with a share icon.
            MenuItem shareActionItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareActionItem != null) {
                shareActionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (shareActionItem != null) {
                    shareActionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareActionItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles options menu item selections.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                // Wallpaper goes through the storage permission check first. The set then happens
                // either at once or later in onRequestPermissionsResult.
                requestWallpaperPermission();
                return true;
            case R.id.captions:
                // The shared flag flips first, so pages that getItem creates later also start in
                // the new state.
                captionsVisible = !captionsVisible;
                int currentIndex = pager.getCurrentItem();

                // Only the visible page animates; every other live page changes instantly.
                applyCaptionState(currentIndex, captionsVisible, true);
                // Apply to non-visible fragments as well
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Walks every position, but only pages whose weak reference is still live are
                    // updated; positions never created or already destroyed give null and are
                    // skipped.
                    Fragment frag = adapter.fragmentRefs.get(i) != null ? adapter.fragmentRefs.get(i).get() : null;
                    PhotoViewerFragment viewer = (PhotoViewerFragment) frag;
                    if (i != currentIndex && viewer != null) {
                        viewer.setCaptionState(captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                // Shares whichever page is showing now; nothing starts if the copy into private
                // storage failed.
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestWallpaperPermission() {
        // Keeps the request code used by the rationale dialog's callback in step with case 2 in
        // onRequestPermissionsResult.
        permissionRequestCode = 2;
        // Write access is needed because setWallpaperWithChooser copies the photo into the shared
        // Pictures folder.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // If the user denied before, a rationale dialog comes first, and the request is made
            // only when OK is pressed; Cancel ends the flow without setting a wallpaper.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1591665500_7b6b1781cc_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // The permission is already held, so the current page is set straight away.
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String rationaleText, DialogInterface.OnClickListener onClickListener) {
        // One listener handles both buttons, so it must check which button was pressed, as the
        // listener in requestWallpaperPermission does.
        new AlertDialog.Builder(this)
                .setMessage(rationaleText)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, which means the request was interrupted, or a denial
                // leaves the wallpaper unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                // Request codes this activity did not issue are passed to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            // Both items use item id 0, so the group id (1 for wallpaper, 3 for share) is what
            // onContextItemSelected uses to tell them apart.
            menu.add(/*groupId*/1, /*itemId*/0, 0,
                    R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(/*groupId*/3, /*itemId*/0, 0,
                    R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = pager.getCurrentItem();
        if (currentIndex != -1) {
            // Dispatches on the group id, and checks each feature flag again before acting.
            switch (item.getGroupId()) {
                case 1:     // Wallpaper
                    if (canSetWallpaper) {
                        requestWallpaperPermission();
                    }
                    break;
                case 2:     // Caption
                    break;
                case 3:     // Share
                    if (shareEnabled) {
                        Intent shareChooser = createShareChooser(currentIndex);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            // Any known group consumes the selection; unknown groups fall through to the base
            // class.
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Sets the photo at this position as wallpaper, choosing between a direct stream and the
     * set-as chooser; it does nothing on restricted devices.
     */
    private void setAsWallpaper(int currentIndex) {
        if (canSetWallpaper) {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Before Android 2.3, without helper support: use WallpaperManager directly
            if (sdkVersion < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {
                String photo = getPhotoPath(currentIndex);
                if (photo != "") {
                    try {
                        // Raised before setStream, so the change broadcast that follows produces
                        // the success toast.
                        wallpaperPending = true;
                        try (InputStream picInputStream = getResources().getAssets().open(photo)) {
                            WallpaperManager.getInstance(this).setStream(picInputStream);
                        }
                        getActivityTitleForAnalytics();

                    } catch (IOException e) {
                        // Reset on failure, so a later unrelated wallpaper change does not show
                        // the success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setWallpaperWithChooser(currentIndex);
            }
        }
    }

    /**
     * Lets the user choose an app to apply the photo. If no app can take the chooser, the helper's
     * fallback is used when it has one, and otherwise the direct WallpaperManager stream.
     */
    private void setWallpaperWithChooser(int currentIndex) {
        if (canSetWallpaper) {
            String photo = getPhotoPath(currentIndex);
            if (photo != "") {
                // Copies the asset to public Pictures storage under the base name "wallpaper"; the
                // path of the returned file URI is then used to find or create a MediaStore entry
                // that other apps can open by content URI.
                Uri photoStorageUri = copyPhotoToStorage(currentIndex, canSetWallpaper);

                Uri attachMediaUri = findOrInsertMediaUri(this, new File(photoStorageUri.getPath()));
                if (attachMediaUri != null) {
                    // ATTACH_DATA with an image type offers apps that can use the image; the
                    // "mimeType" extra repeats the type, and the flags grant the chosen app read
                    // and write access to the MediaStore URI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(attachMediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(
                            intent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chosen app in a task of its own.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // With no activity to handle the chooser, this branch repeats the
                        // direct-stream path from setAsWallpaper, including the same pending-flag
                        // handling and failure toast.
                        if (WallpaperHelper.canHandleFallback()) {
                            WallpaperHelper.handleFallback(this);
                        } else {
                            try {
                                if (photo != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream picInputStream = getResources().getAssets().open(photo)) {
                                            WallpaperManager.getInstance(this).setStream(picInputStream);
                                        }
                                        getActivityTitleForAnalytics();

                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // Do nothing.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a content URI for the image file: the existing MediaStore row if one exists,
     * otherwise a newly inserted row.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        final ContentResolver resolver = context.getContentResolver();
        Uri uri = null;

        final String filePath = file.getAbsolutePath();
        // Looks for an image row whose DATA column equals the absolute path; the ID of the first
        // match forms ".../images/media/<id>".
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed whichever branch ran.
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    /**
     * Copies a photo from the assets into a public pictures folder.
     *
     * @param currentIndex The current position in the pager.
     * @param wallpaper    Whether the copy is named as a wallpaper.
     * @return the URI to the photo on the sdcard that can be
     * shared.
     */
    private Uri copyPhotoToStorage(int currentIndex, boolean wallpaper) {
        // For a wallpaper copy the base name is "wallpaper" with the asset's extension, e.g.
        // "gallery_1/beach.png" gives "wallpaper" and ".png"; the only caller passes true here.
        String photo = getPhotoPath(currentIndex);
        if (photo != "") {
            String fileExt = "", fileName = "";
            Uri photoUri = Uri.parse(photo);
            if (photoUri != null) {
                String lastSegment = photoUri.getLastPathSegment();
                fileExt = lastSegment.substring(lastSegment.lastIndexOf("."));

                if (wallpaper) {
                    if (lastSegment != null && !"".equals(lastSegment)) {
                        fileExt = lastSegment.substring(lastSegment.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileExt = ".jpg";
                        fileName = "wallpaper";
                    }
                } else {
                    if (lastSegment != null && !"".equals(lastSegment)) {
                        fileName = lastSegment;
                    } else {
                        fileExt = ".jpg";
                        fileName = "image";
                    }
                }

                // Get a public photo folder to copy to
                File photoDir = null;
                int sdkVersion = Build.VERSION.SDK_INT;
                // From API 8 the public Pictures directory comes from
                // getExternalStoragePublicDirectory; older versions build the same path from the
                // storage root. Both add the same app subfolder.
                if (sdkVersion >= Build.VERSION_CODES.FROYO) {
                    photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cartoon Fan Art Wallpapers");
                } else {
                    photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Cartoon Fan Art Wallpapers");
                }

                // Create the necessary folder(s) if they don't exist
                if (!photoDir.exists()) {
                    // mkdirs also creates any missing parent folders; if creation fails, opening
                    // the output file below throws an IOException that the catch handles.
                    photoDir.mkdirs();
                }

                String path = photoDir.getAbsolutePath();
                if (path != null) {
                    // Picks a name that is not taken yet, so earlier copies are never overwritten.
                    path = uniqueFileUri(path, fileName, fileExt);
                }

                Uri publicUri = null;
                File photoFile = null;
                if (path != null) {
                    publicUri = Uri.parse(path);
                    if (publicUri != null) {
                        photoFile = new File(publicUri.getPath());
                    }
                }

                if (photoFile != null) {
                    try {
                        // Copy it over
                        copyAssetToFile(getResources().getAssets().openFd(photo), photoFile);
                        // Ask the media scanner to scan the new image as well.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, publicUri);
                        sendBroadcast(mediaScanIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partial copy is removed and the user is told.
                        photoFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Returns the target's file URI even after a failed copy. The file has been
                // deleted by then, so findOrInsertMediaUri finds no row and no file, and no
                // chooser opens.
                return publicUri;
            }
        }
        return null;
    }

    private static String uniqueFileUri(String directoryPath, String fileName, String ext) {
        String outFileName = fileName + ext;
        File outFile = new File(directoryPath, outFileName);
        int i = 0;
        while (outFile.exists()) {
            i++;
            outFileName = fileName + i + ext;
            outFile = new File(directoryPath, outFileName);
        }
        return "file://" + directoryPath + File.separator + outFileName;
    }

    // Copy an asset to the destFile.
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(assetFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buffer = new byte[8192];
            int readBytes = 0;
            while ((readBytes = is.read(buffer)) != -1) {
                os.write(buffer, 0, readBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging, so the caller can delete the partial file
            // and tell the user.
            throw e;
        } finally {
            // Both streams are closed here; closing the buffered output flushes its last bytes, so
            // a failed flush also surfaces as an IOException.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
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
            // Saved under "CaptionState", the key that onCreate and onRestoreInstanceState read
            // back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Defaults to visible when the key is missing; this runs after onCreate, which has
            // already read the same key.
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
}
