/*
 * Runs each check on the four viewer screens, one run per row of screens(), each opened by open()
 * with an index_position extra. The checks cover the opening page with its title, caption and
 * decoded image, and the contrast of the share icon on the action bar. They also cover the
 * captions toggle surviving recreation, the share and wallpaper paths from the long press and the
 * options menu, and a copy that fails. The wallpaper item must be missing where the device does
 * not allow setting wallpapers. setUp clears FileProvider's static cache before every test.
 */
package com.ixlerel.dev19481.app779589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The four viewers: paging with captions, the caption toggle, share and set as wallpaper.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PhotoViewerTest {

    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The second column is the full asset folder, the screen folder and then the gallery
        // folder, used to open the reference photo.
        return Arrays.asList(new Object[][] {
                {Photogallery_1591665500_7b6b1781cc_Content.class, "Photogallery_1591665500_7b6b1781cc/gallery_1"},
                {Photogallery_1591684219_e9838b5ae6_Content.class, "Photogallery_1591684219_e9838b5ae6/gallery_0"},
                {Photogallery_1591686563_0ff83afe18_Content.class, "Photogallery_1591686563_0ff83afe18/gallery_3"},
                {Photogallery_1591688087_765827e47d_Content.class, "Photogallery_1591688087_765827e47d/gallery_2"},
        });
    }

    private final Class<? extends Activity> screen;
    private final String assetFolder;

    public PhotoViewerTest(Class<? extends Activity> screen, String assetFolder) {
        this.screen = screen;
        this.assetFolder = assetFolder;
    }

    @Before
    public void setUp() {
        TestScreens.useLegacyMediaStore();
        // FileProvider keeps the files dir of the first test; each test has its own.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private ActivityController<? extends Activity> open(int position) {
        Intent intent = new Intent().putExtra("index_position", position);
        // setup() runs the activity through create, start, resume and visible, so the pager, its
        // pages and the options menu exist when a test reads them.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * @return the page on screen.
     */
    private static View currentPage(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // The ViewPager keeps neighbouring pages as children too. The page on screen is the one
        // whose left edge equals the scroll offset: at item 2 with page width w, both are 2w.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        // Reached when no child lines up with the scroll offset, for example before layout.
        throw new AssertionError("no page on screen");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensAtTheGivenPhotoWithItsTitleAndCaption() throws Exception {
        TestScreens.resetImageCache();
        // Opening at position 2 must land on the third photo, titled "Photo 3".
        Activity activity = open(2).get();

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        View page = currentPage(activity);
        assertEquals("Photo 3", ((TextView) page.findViewById(R.id.photoTitle)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.photoCaption)).getText().toString()
                .startsWith("A purple triangle"));
        ImageView photo = page.findViewById(R.id.photo);
        TestScreens.waitFor(() -> photo.getDrawable() != null);
        // The shown bitmap must match the asset decoded directly in size and in every pixel, so
        // the viewer shows the photo unchanged.
        try (InputStream in = activity.getAssets().open(assetFolder + "/photo_3.jpg")) {
            assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(in)));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareIconStandsOutOnTheActionBar() {
        Activity activity = open(0).get();
        // The whole window is drawn into a bitmap so that pixels of the action bar can be
        // compared.
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));

        View share = activity.findViewById(R.id.share);
        int[] at = new int[2];
        share.getLocationInWindow(at);
        // The pixel at the icon's top-left corner stands for the bar colour, and the loop keeps
        // the largest luminance gap found inside the icon's bounds.
        int bar = picture.getPixel(at[0], at[1]);
        float contrast = 0;
        for (int x = at[0]; x < at[0] + share.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + share.getHeight(); y++) {
                contrast = Math.max(contrast, Math.abs(Color.luminance(picture.getPixel(x, y)) - Color.luminance(bar)));
            }
        }
        // Luminance runs from 0 to 1, so a gap above 0.5 needs some part of the icon more than
        // half that range away from the bar.
        assertTrue("the icon's contrast with the bar: " + contrast, contrast > 0.5f);
    }

    @Test
    public void captionsItemHidesCaptionsAndARecreatedScreenKeepsThemHidden() {
        ActivityController<? extends Activity> controller = open(1);
        assertEquals(View.VISIBLE, currentPage(controller.get()).findViewById(R.id.captionLayout).getVisibility());

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, currentPage(controller.get()).findViewById(R.id.captionLayout).getVisibility());

        // recreate() builds a new activity instance, which controller.get() now returns, and
        // hidden captions must carry over to it.
        controller.recreate();
        assertEquals(View.GONE, currentPage(controller.get()).findViewById(R.id.captionLayout).getVisibility());
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        Activity activity = open(1).get();

        // The long press goes to the photo of the page on screen, not to the pager.
        Menu menu = TestScreens.longPressMenu(currentPage(activity).findViewById(R.id.photo));
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.getItem(1).getTitle().toString());
        // Item 1 is Share; only the presence of a stream is checked here, and its form is covered
        // by the options-menu share test.
        activity.onContextItemSelected(menu.getItem(1));

        Intent send = TestScreens.chosen(shadowOf(activity).getNextStartedActivity());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareSendsACopyOfThePhotoAsAReadableContentLink() {
        Activity activity = open(0).get();

        shadowOf(activity).clickMenuItem(R.id.share);

        Intent send = TestScreens.chosen(shadowOf(activity).getNextStartedActivity());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority differs from FileAssetProvider's, and the last path segment names a copy
        // in getFilesDir() that must hold data.
        assertEquals("com.ixlerel.dev19481.app779589.provider", stream.getAuthority());
        // Without the read grant flag, the receiving app could not open the content link.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File copy = new File(activity.getFilesDir(), stream.getLastPathSegment());
        assertTrue(copy.length() > 0);
    }

    @Test
    public void shareStartsNothingWhenThePhotoCannotBeCopied() throws Exception {
        Activity activity = open(0).get();
        // With the files folder gone the copy cannot be made, and share must then start nothing.
        TestScreens.loseFilesFolder(activity);

        shadowOf(activity).clickMenuItem(R.id.share);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyEntryIsNeitherSharedNorSetAsWallpaper() {
        Activity activity = open(0).get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestScreens.emptyPhotoEntry(activity, 0);

        // Storage is already granted, so only the empty entry can keep both items from starting an
        // activity.
        shadowOf(activity).clickMenuItem(R.id.share);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperOffersTheSetAsChooserOnceStorageIsAllowed() {
        Activity activity = open(0).get();

        // Without storage permission, the first click only requests it, with request code 2.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing drops anything queued so far, so the read that follows sees the chooser from
        // the second click.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = TestScreens.chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
    }

    @Test
    public void noWallpaperEntryWhereTheDeviceRestrictsWallpapers() {
        ShadowWallpaperManager wallpaperManager =
                shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
        // The restriction is set before the activity opens, because the options menu is built
        // during setup.
        wallpaperManager.setIsSetWallpaperAllowed(false);
        Activity activity = open(0).get();

        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        // The captions item is still there, which shows the menu was built and only the wallpaper
        // item left out.
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.captions));
    }
}
