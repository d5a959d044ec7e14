/*
 * Runs the same checks on each of the four grid screens, one run per row of screens(). Each grid
 * must show three thumbnails and open its _Content viewer at the tapped index. Its long-press menu
 * must have two items: Share sends a FileAssetProvider link, and Set as wallpaper copies the photo
 * into public Pictures and offers a set-as chooser. When storage permission is missing, the
 * wallpaper item asks for it first. An entry emptied by TestScreens.emptyPhotoEntry starts
 * nothing. The "Wallpaper set" toast appears once, and only after the screen's own change.
 */
package com.ixlerel.dev19481.app779589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The four grid screens: thumbnails, a tap to the viewer, and the long-press share and wallpaper.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PhotoGridTest {

    /**
     * Each row pairs a grid screen with the gallery folder its photos live in; the name pattern
     * puts the screen class into each run's name.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {Photogallery_1591665500_7b6b1781cc.class, "gallery_1"},
                {Photogallery_1591684219_e9838b5ae6.class, "gallery_0"},
                {Photogallery_1591686563_0ff83afe18.class, "gallery_3"},
                {Photogallery_1591688087_765827e47d.class, "gallery_2"},
        });
    }

    private final Class<? extends Activity> screen;
    private final String assetFolder;

    public PhotoGridTest(Class<? extends Activity> screen, String gallery) {
        this.screen = screen;
        // The asset folder is the screen's simple class name, then the gallery folder, for example
        // Photogallery_1591665500_7b6b1781cc/gallery_1, which is the shape the provider paths use.
        this.assetFolder = screen.getSimpleName() + "/" + gallery;
    }

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the media store setup that
        // TestScreens.useLegacyMediaStore provides.
        TestScreens.useLegacyMediaStore();
    }

    /**
     * @return the wallpaper entry of the first cell's long-press menu.
     */
    private static MenuItem wallpaperEntry(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Item 0 of the long-press menu is Set as wallpaper, the order the share test asserts.
        return TestScreens.longPressMenu(recycler.getChildAt(0)).getItem(0);
    }

    @Test
    public void showsThumbnailsAndTapOpensItsViewerAtThatPhoto() {
        TestScreens.resetImageCache();
        Activity activity = Robolectric.setupActivity(screen);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Each gallery holds three photos; the thumbnail checked is the middle one, at position 1.
        assertEquals(3, recycler.getAdapter().getItemCount());
        ImageView thumbnail = recycler.getChildAt(1).findViewById(R.id.thumbnail);
        TestScreens.waitFor(() -> thumbnail.getDrawable() != null);
        assertNull(thumbnail.getTag());

        recycler.getChildAt(1).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // The viewer class is the grid's class name plus _Content, and index_position carries the
        // tapped position, here 1.
        assertEquals(screen.getName() + "_Content", viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void shareHandsThePhotoOnAsAnAssetProviderLink() {
        Activity activity = Robolectric.setupActivity(screen);
        RecyclerView recycler = activity.findViewById(R.id.recycler);

        // The third cell is at position 2, and cell i shows photo_(i+1), so the shared link must
        // end in photo_3.jpg.
        Menu menu = TestScreens.longPressMenu(recycler.getChildAt(2));
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.getItem(1).getTitle().toString());
        activity.onContextItemSelected(menu.getItem(1));

        Intent send = TestScreens.chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.ixlerel.dev19481.app779589.provider.FileAssetProvider/"
                + assetFolder + "/photo_3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anEmptyEntryIsNeitherSharedNorSetAsWallpaper() {
        Activity activity = Robolectric.setupActivity(screen);
        // Permission is granted up front, so the wallpaper item would go on at once for a filled
        // entry; here only the empty entry can keep it from starting anything.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        TestScreens.emptyPhotoEntry(activity, 2);

        Menu menu = TestScreens.longPressMenu(recycler.getChildAt(2));
        // Share is selected and then wallpaper; one null check covers both because neither may
        // start an activity.
        activity.onContextItemSelected(menu.getItem(1));
        activity.onContextItemSelected(menu.getItem(0));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersTheSetAsChooser() {
        Activity activity = Robolectric.setupActivity(screen);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        activity.onContextItemSelected(wallpaperEntry(activity));

        // The copy goes to the public Pictures folder, in the Cartoon Fan Art Wallpapers subfolder
        // as wallpaper.jpg; a non-empty file shows that the bytes were written.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Cartoon Fan Art Wallpapers/wallpaper.jpg");
        assertTrue(copy.length() > 0);
        Intent attach = TestScreens.chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
    }

    @Test
    public void setAsWallpaperAsksForStorageFirstAndGoesOnOnceGranted() {
        Activity activity = Robolectric.setupActivity(screen);
        // With a rationale due, the first selection only shows a dialog, and its positive button
        // leads on to the permission request.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        activity.onContextItemSelected(wallpaperEntry(activity));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work queued by the click before the request is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The queue is cleared so that the next intent read is the one caused by the grant, not
        // anything started before it.
        shadowOf(activity).clearNextStartedActivities();
        // The result comes back with request code 2, and a grant for it must carry the wallpaper
        // step on to the chooser.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA,
                TestScreens.chosen(shadowOf(activity).getNextStartedActivity()).getAction());
    }

    @Test
    public void wallpaperSetToastFollowsOnlyTheScreensOwnChange() {
        Activity activity = Robolectric.setupActivity(screen);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A wallpaper change from elsewhere, before the screen has set one, must show no toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // No app takes the "set as" chooser, nor a wallpaper picker: the photo is set directly.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onContextItemSelected(wallpaperEntry(activity));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // The count stays at 1: after the screen's own set, only the first change shows a toast,
        // and later changes show none.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
