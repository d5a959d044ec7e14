/*
 * Shows a swipeable gallery of photos bundled as app assets, one page per entry in a resource
 * array of file names, with parallel arrays for titles and captions. A fragment-state pager
 * adapter builds a viewer fragment for each position and keeps weak references to it, so the
 * activity can push its single caption-visibility flag to live pages while scrolling, selecting or
 * toggling. The options and context menus lead to sharing and to setting the wallpaper. Sharing
 * copies the asset to a private file exposed through a file provider. Setting the wallpaper first
 * checks storage write permission, then either offers a "set as" chooser on a copy saved to the
 * public Pictures folder or streams the asset to the wallpaper manager. A pending flag lets a
 * wallpaper-changed receiver show the success toast.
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

public class Photogallery_1591686563_0ff83afe18_Content extends AndromoActivity
  implements ViewPager.OnPageChangeListener
{
  /**
   * Static, so it is shared by every instance of this activity; isParentReachable queries it with
   * the key "material".
   */
  private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

  int currentIndex = -1;

  /**
   * When true, onCreate opens the page given by the "index_position" intent extra instead of the
   * first page.
   */
  private boolean useIntentPosition = true;
  /**
   * Evaluated once, when the activity object is built. When false, the wallpaper menu items are
   * removed and both wallpaper methods return without doing anything.
   */
  private boolean wallpaperEnabled = !DeviceCheck.isRestricted();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager viewPager;

  private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
  /**
   * Raised just before a wallpaper stream is handed to the wallpaper manager, and lowered on
   * failure or once the receiver has shown its toast.
   */
  private boolean wallpaperPending = false;
  /**
   * Caption state shared by all pages; onCreate and onRestoreInstanceState overwrite this start
   * value, and it is saved under "CaptionState".
   */
  private boolean captionsVisible = this.captionsEnabled;

  private ImageCache imageCache = null;

  /**
   * Always set to 2 before a request. The rationale dialog reads it, while
   * onRequestPermissionsResult compares against the literal 2.
   */
  private int permissionRequestCode;

  protected boolean isParentReachable()
  {
    return parentChecker.isReachable(this, "material");
  }

  protected int getDetailOverridesResId()
  {
    // Swaps each unpinned detail style for its pinned counterpart, so this screen always uses a
    // pinned header; any other style is returned unchanged.
    int i = super.getDetailOverridesResId();

    if (i == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      i = R.style.DetailOverrides_PinnedWithBackgroundImage;
    else if (i == R.style.DetailOverrides_UnpinnedNoImage) {
      i = R.style.DetailOverrides_PinnedNoImage;
    }

    return i;
  }

  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  protected String getActivityTypeForAnalytics()
  {
    return "Photo";
  }

  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Photogallery_1591686563_0ff83afe18_activity_title);
  }

  protected boolean isDetailActivity()
  {
    return true;
  }

  protected boolean isToolbarEnabled()
  {
    return true;
  }

  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }

  protected void setContentView()
  {
    setContentView(R.layout.photo_main);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Photogallery_1591686563_0ff83afe18_activity_title);

    // A saved state without the key falls back to visible captions.
    if (savedInstanceState != null)
      this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    else {
      this.captionsVisible = this.captionsEnabled;
    }

    // This cache is handed to every page fragment by the adapter's getItem.
    this.imageCache = ImageCache.getInstance(this);

    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy; the receiver must stay registered for the whole
    // life of the activity, or the success toast is lost.
    registerReceiver(this.wallpaperChangeReceiver, filter);

    this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    this.viewPager = findViewById(R.id.pager);
    // The margin is 16dp; at density 2.0 that is 32px.
    this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setOnPageChangeListener(this);

    // An extra of -1, or no extras at all, leaves the pager on page 0. For example, index_position
    // 3 opens the fourth photo at once, and false skips the scroll animation.
    if (this.useIntentPosition) {
      int index = -1;
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        index = extras.getInt("index_position", -1);
      }

      if (index != -1) {
        this.viewPager.setCurrentItem(index, false);
      }

    }

    // onDelayedAdLoad repeats this same call into the same layout.
    AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
  }

  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.wallpaperChangeReceiver);
  }

  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
  }

  /**
   * Copies the asset into the app's private files folder under a name made of the current time in
   * milliseconds plus the asset's extension, then exposes it through the ".provider" file provider
   * authority. Returns null when sharing is off, the path is empty, or copying or URI creation
   * throws.
   */
  private Intent createShareIntent(int index) {
    if (this.shareEnabled) {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");
      String photoAssetName = getPhotoAssetPath(index);
      if (photoAssetName != "") {
        // The extension keeps its dot; for example, ".../a.png" gives ".png".
        String extension = photoAssetName.substring(photoAssetName.lastIndexOf("."));
        String tempFileName = System.currentTimeMillis() + extension;
        File tempPhotoFile = new File(getFilesDir(), tempFileName);
        try (InputStream is = getAssets().open(photoAssetName);
             FileOutputStream fos = new FileOutputStream(tempPhotoFile)) {
          byte[] buffer = new byte[1024];
          int nread;
          // Copies in 1024-byte chunks until read reports end of stream.
          while((nread = is.read(buffer, 0, 1024)) > 0) {
            fos.write(buffer, 0, nread);
          }

          Uri fileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempPhotoFile);
          // Lets the receiving app open the provider URI without holding any storage permission
          // itself.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
          return shareIntent;
        }
        catch (Exception ex) { }
      }
    }
    return null;
  }

  /**
   * Wraps the share intent in a titled chooser; a null share intent gives a null chooser, and
   * callers then do nothing.
   */
  private Intent createShareChooser(int index) {
    if (this.shareEnabled) {
      Intent shareIntent = createShareIntent(index);
      if (null != shareIntent) {
        return Intent.createChooser(shareIntent, getString(R.string.share_using));
      }
    }
    return null;
  }

  /**
   * Returns "" for a position outside the array or a blank entry; otherwise it prefixes the
   * gallery's asset folder. For example, entry "a.jpg" at position 0 gives that folder plus
   * "/a.jpg".
   */
  private String getPhotoAssetPath(int position) {
    String outPath = "";
    String[] fileNames = getResources().getStringArray(R.array.Photogallery_1591686563_0ff83afe18_photo_files);

    if ((position < 0) || (position >= fileNames.length) || "".equals(fileNames[position])) {
      return outPath;
    }
    outPath = "Photogallery_1591686563_0ff83afe18/gallery_3/" + fileNames[position];

    return outPath;
  }

  private void updatePageFragment(int index, boolean captionsVisible, boolean animateCaption)
  {
    // Guards the position+1 call from onPageScrolled, which on the last page points one past the
    // end.
    if ((index < 0) || (index >= this.pagerAdapter.getCount())) {
      return;
    }
    // instantiateItem returns the fragment already attached at that position or creates one, and
    // in either case it also refreshes the adapter's weak reference.
    PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, index);
    if (fragment != null)
      fragment.setCaptionState(captionsVisible, animateCaption);
  }

  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // During a swipe both the current page and the one after it are visible, so both get the
    // caption state.
    updatePageFragment(position, this.captionsVisible, false);
    updatePageFragment(position + 1, this.captionsVisible, false);
  }

  public final void onPageSelected(int position)
  {
    // Clears the pager's pageScrollListener field once a page settles.
    this.viewPager.pageScrollListener = null;
    updatePageFragment(position, this.captionsVisible, false);
  }

  public final void onPageScrollStateChanged(int state)
  {
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null) {
      if (!this.captionsEnabled) {
        menu.removeItem(R.id.captions);
      }
      if (!this.wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    if (this.shareEnabled)
    {
      // Added in code after inflation, and always shown as an action, so the share icon stays in
      // the toolbar.
      MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (shareMenuItem != null) {
        shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (shareMenuItem != null) {
          shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case R.id.share:
      // Shares whichever page is on screen; a null chooser ends quietly and the item still counts
      // as handled.
      Intent chooserIntent = createShareChooser(this.viewPager.getCurrentItem());
      if (chooserIntent != null) {
        startActivity(chooserIntent);
      }
      return true;
    case R.id.set_as_wallpaper:
      // The wallpaper is set here when permission is already held, otherwise later in
      // onRequestPermissionsResult.
      checkStoragePermission();
      return true;
    case R.id.captions:
      // The visible page animates its captions. The loop below updates the other live pages
      // without animation, and pages created later read the new flag in getItem.
      this.captionsVisible = (!this.captionsVisible);
      int index = this.viewPager.getCurrentItem();
      updatePageFragment(index, this.captionsVisible, true);

      // Positions whose weak reference is missing or already cleared yield null and are skipped.
      for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
        Fragment pageFragment = null;
        WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(i);
        if (fragmentRef != null) {
          pageFragment = fragmentRef.get();
        }
        PhotoViewerFragment fragment = (PhotoViewerFragment)pageFragment;

        if ((i != index) && (fragment != null)) {
          fragment.setCaptionState(this.captionsVisible, false);
        }
      }
      return true;
    }return super.onOptionsItemSelected(item);
  }

  private void checkStoragePermission()
  {
    this.permissionRequestCode = 2;

    // With permission already granted, the current page goes straight to setWallpaper.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    {
      // True after an earlier denial, so the user sees the reason before the system prompt.
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
      {
        showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
        {
          public final void onClick(DialogInterface dialog, int which)
          {
            // Any button but the positive one dismisses without requesting.
            if (which == DialogInterface.BUTTON_POSITIVE)
              ActivityCompat.requestPermissions(Photogallery_1591686563_0ff83afe18_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
          }
        });
      }
      else
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
    }
    else {
      setWallpaper(this.viewPager.getCurrentItem());
    }
  }

  private void showPermissionRationale(String message, DialogInterface.OnClickListener proceedListener) {
    // The same listener serves both buttons; it tells them apart by the button constant.
    new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, proceedListener).setNegativeButton(android.R.string.cancel, proceedListener).create().show();
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // The wallpaper is set for the page on screen when the result arrives, which can differ from
    // the page shown when the request was made.
    if (requestCode == 2)
    {
      // An empty result array, as when the request is interrupted, is treated like a denial and
      // ends silently.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
        setWallpaper(this.viewPager.getCurrentItem());
      else
        return;
    }
    else
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, v, menuInfo);

    // Every item gets id 0, so onContextItemSelected tells them apart by group: 1 for wallpaper, 3
    // for share.
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (this.wallpaperEnabled)
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    if (this.shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  public boolean onContextItemSelected(MenuItem item) {
    int index = this.viewPager.getCurrentItem();

    if (index == -1) {
      return super.onContextItemSelected(item);
    }
    // Group 1 starts the wallpaper flow and group 2 is consumed with no action. Group 3 leaves the
    // switch and runs the share code below it; any other group goes to the superclass.
    switch (item.getGroupId())
    {
    case 1:
      if (this.wallpaperEnabled) {
        checkStoragePermission();
      }

      return true;
    case 2:
      return true;
    default:
      return super.onContextItemSelected(item);
    case 3:
    }
    if (this.shareEnabled) {
      Intent chooserIntent = createShareChooser(index);
      if (null != chooserIntent) {
        startActivity(chooserIntent);
      }
    }
    return true;
  }

  private void setWallpaper(int index)
  {
    // On Gingerbread or later, which covers any device with SDK 9 or higher, or when the helper
    // prefers a chooser, the "set as" chooser path is used. Only older devices stream the asset
    // straight to the wallpaper manager.
    int platformVersion = Build.VERSION.SDK_INT;
    if ((this.wallpaperEnabled) && (
      (platformVersion >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.isChooserPreferred()))) {
      setWallpaperFromFile(index);
      return;
    }

    if (this.wallpaperEnabled) {
      String path = getPhotoAssetPath(index);
      if (path != "") {
        try {
          // Set before setStream so the WALLPAPER_CHANGED broadcast shows the success toast. It is
          // cleared again on failure.
          this.wallpaperPending = true;
          try (InputStream in = getResources().getAssets().open(path)) {
            // Success is reported later by the WALLPAPER_CHANGED receiver rather than here.
            WallpaperManager.getInstance(this).setStream(in);
          }
          getActivityTitleForAnalytics();
        }
        catch (IOException ex) {
          this.wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  /**
   * Saves a copy of the asset named as a wallpaper and looks up its MediaStore content URI. It
   * then offers an ATTACH_DATA chooser so the user picks the app that applies it. If no activity
   * can handle the chooser, the helper's fallback runs when available, and otherwise the asset is
   * streamed directly.
   */
  private void setWallpaperFromFile(int index) {
    if (this.wallpaperEnabled) {
      String path = getPhotoAssetPath(index);
      if (path != "") {
        // Copies the asset into the public Pictures folder, then resolves its MediaStore content
        // URI so the chooser target can open it, with read and write URI permission.
        Uri uri = savePhotoToGallery(index, this.wallpaperEnabled);
        Uri contentUri = getMediaUriForFile(this, new File(uri.getPath()));

        if (contentUri != null) {
          Intent wallIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          wallIntent.setDataAndType(contentUri, "image/*");
          wallIntent.putExtra("mimeType", "image/*");
          wallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          wallIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser = Intent.createChooser(wallIntent, getString(R.string.set_as_chooser_title));
          // A new task is required because the chooser is started with this flag from the activity
          // and may open an activity in another app.
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          getActivityTitleForAnalytics();
          try {
            startActivity(chooser);
          } catch (ActivityNotFoundException notFound) {
            if (WallpaperHelper.canHandleFallback()) {
              WallpaperHelper.handleFallback(this);
            } else if (path != "") {
              try {
                this.wallpaperPending = true;
                try (InputStream in = getResources().getAssets().open(path)) {
                  WallpaperManager.getInstance(this).setStream(in);
                }
                getActivityTitleForAnalytics();
              }
              catch (IOException ex) {
                this.wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
              }
              catch (NullPointerException npEx)
              {
              }
            }
          }
        }
      }
    }
  }

  /**
   * Looks up the MediaStore image row whose DATA column equals the file's absolute path and builds
   * a content URI from its id; for example, id 42 gives the images content URI plus "/42". With no
   * row and an existing file, it inserts a new row and returns that URI; otherwise it returns
   * null. The try-with-resources closes the cursor on every path.
   */
  private static Uri getMediaUriForFile(Context context, File photoFile)
  {
    String filePath = photoFile.getAbsolutePath();
    try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null)) {
      if ((cursor != null) && (cursor.moveToFirst())) {
        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      }if (photoFile.exists()) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }

      return null;
    }
  }

  private Uri savePhotoToGallery(int index, boolean nameAsWallpaper) {
    String photoAssetPath = getPhotoAssetPath(index);
    if (photoAssetPath != "") {
      Uri assetUri = Uri.parse(photoAssetPath);
      if (assetUri != null) {
        File photoFile = null;
        Uri photoFileUri = null;
        // For an asset path ending in "/x.png" this is "x.png".
        String tempFileName = assetUri.getLastPathSegment();
        String extension = tempFileName.substring(tempFileName.lastIndexOf("."));
        // With nameAsWallpaper the base name becomes "wallpaper" but the asset's extension is kept.
        // For example, ".../x.png" gives "wallpaper.png", and uniqueFileName may turn that into
        // "wallpaper1.png".
        if (nameAsWallpaper) {
          if ((tempFileName == null) || ("".equals(tempFileName))) {
            tempFileName = "wallpaper";
            extension = ".jpg";
          } else {
            extension = tempFileName.substring(tempFileName.lastIndexOf("."));
            tempFileName = "wallpaper";
          }
        }
        else if ((tempFileName == null) || ("".equals(tempFileName))) {
          tempFileName = "image";
          extension = ".jpg";
        }

        File picturefolder;
        // From Froyo on, the public Pictures folder comes from the platform; older builds assemble
        // the same path from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
          picturefolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cartoon Fan Art Wallpapers");
        else {
          picturefolder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Cartoon Fan Art Wallpapers");
        }

        // mkdirs also creates any missing parent folders on first use.
        if (!picturefolder.exists()) {
          picturefolder.mkdirs();
        }

        String picturefolderPath = picturefolder.getAbsolutePath();
        String tempPhotoFileUri = null;
        if (picturefolderPath != null) {
          tempPhotoFileUri = uniqueFileName(picturefolderPath, tempFileName, extension);
        }

        if (tempPhotoFileUri != null) {
          photoFileUri = Uri.parse(tempPhotoFileUri);
          if (photoFileUri != null) {
            photoFile = new File(photoFileUri.getPath());
          }
        }

        if (photoFile != null) {
          try {
            // openFd throws an IOException for assets stored compressed in the package, which
            // reaches the catch below.
            AssetFileDescriptor afd = getResources().getAssets().openFd(photoAssetPath);
            copyAssetToFile(afd, photoFile);

            // The scan broadcast makes the new image appear in the MediaStore and in gallery apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoFileUri);
            sendBroadcast(mediaScanIntent);
          }
          catch (IOException e) {
            e.printStackTrace();
            // The partial copy is removed and the user is told.
            photoFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }

        return photoFileUri;
      }
    }

    return null;
  }

  // Appends a counter to the name until no file with that name exists in the directory.
  private static String uniqueFileName(String directory, String fileName, String extension)
  {
    String name = fileName + extension;
    File tempFile = new File(directory, name);

    for (int i = 0; tempFile.exists(); tempFile = new File(directory, name)) {
      i++;
      name = fileName + i + extension;
    }

    return "file://" + directory + File.separator + name;
  }

  private static void copyAssetToFile(AssetFileDescriptor afd, File destinationFile)
    throws IOException
  {
    // Copies through an 8 KB buffer. The finally block closes input then output whether or not the
    // copy failed, and any IOException is printed and rethrown to the caller.
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      byte[] buf = new byte[8192];
      inputStream = new BufferedInputStream(afd.createInputStream());
      outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
      int len;
      while ((len = inputStream.read(buf)) != -1)
        outputStream.write(buf, 0, len);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
        if (outputStream != null)
          outputStream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
  }

  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Written under the same key that onCreate and onRestoreInstanceState read.
    if (outState != null)
      outState.putBoolean("CaptionState", this.captionsVisible);
  }

  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    if (savedInstanceState != null) {
      // A missing key falls back to visible captions, matching onCreate.
      this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }

    super.onRestoreInstanceState(savedInstanceState);
  }

  public void onStart() {
    super.onStart();
  }

  public void onStop() {
    super.onStop();
  }

  public void onPause() {
    super.onPause();
  }

  public void onResume() {
    super.onResume();
  }

  public void onBackPressed() {
    super.onBackPressed();
  }

  final class WallpaperChangeReceiver extends BroadcastReceiver
  {
    private WallpaperChangeReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      // Only changes this activity started show the toast; the flag is lowered so a later change
      // made elsewhere stays silent.
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    /**
     * Position to fragment map used by the caption toggle. The references are weak, so the map
     * never keeps a destroyed fragment alive; destroyItem clears a reference but leaves its key in
     * place.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    public final int getCount()
    {
      // The count is read from the same file array that getPhotoAssetPath and getItem index.
      return getResources().getStringArray(R.array.Photogallery_1591686563_0ff83afe18_photo_files).length;
    }

    public final Fragment getItem(int position)
    {
      Resources resources = getResources();

      if (resources != null) {
        // The three arrays are indexed by the same position, so titles and captions need at least
        // as many entries as file names.
        String[] fileNames = resources.getStringArray(R.array.Photogallery_1591686563_0ff83afe18_photo_files);
        String[] titles = resources.getStringArray(R.array.Photogallery_1591686563_0ff83afe18_photo_titles);
        String[] captions = resources.getStringArray(R.array.Photogallery_1591686563_0ff83afe18_photo_captions);

        if ((fileNames != null) && (titles != null) && (captions != null)) {
          // A new page starts with the current caption flag and the shared image cache.
          return PhotoViewerFragment.newInstance("Photogallery_1591686563_0ff83afe18/gallery_3/" + fileNames[position], titles[position], captions[position], captionsVisible, imageCache);
        }
      }

      return null;
    }

    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);
      // Clearing the reference lets the caption loop skip pages the adapter has torn down.
      WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
      if (fragmentRef != null)
        fragmentRef.clear();
    }

    public final Object instantiateItem(ViewGroup container, int position)
    {
      // The superclass returns the fragment already present or builds one through getItem; the
      // weak reference is replaced each time to point at that instance.
      Object object = super.instantiateItem(container, position);
      if (object != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment)object;
        WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
        if (fragmentRef != null) {
          fragmentRef.clear();
        }
        fragmentRef = new WeakReference<Fragment>(fragment);
        this.fragmentRefs.put(position, fragmentRef);
      }
      return object;
    }
  }
}
