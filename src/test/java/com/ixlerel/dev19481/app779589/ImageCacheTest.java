/*
 * Gives ImageCache one asset that is a web page and one that is a photo. Native graphics mode
 * makes decoding behave as it does on a device. The page must yield no bitmap and no drawable, and
 * the photo must still load.
 */
package com.ixlerel.dev19481.app779589;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's image cache, decoding as a device does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

    @Test
    public void anAssetThatIsNoImageLoadsNothingAndCrashesNothing() {
        // The cache is reset first so that no bitmap cached by an earlier test answers these
        // requests.
        TestScreens.resetImageCache();
        Context context = RuntimeEnvironment.getApplication();
        ImageCache cache = ImageCache.getInstance(context);
        String page = "Custompage_1591711460_625c486183/index.html";
        String photo = "Photogallery_1591665500_7b6b1781cc/gallery_1/photo_1.jpg";
        ImageView pageView = new ImageView(context);
        ImageView photoView = new ImageView(context);
        // Each view's tag holds the same path that is given to its callback.
        pageView.setTag(page);
        photoView.setTag(photo);

        // Nothing is cached for the page, so getBitmap returns null straight away and the page's
        // decode is left to run later.
        assertNull(cache.getBitmap(page, new ImageLoadCallback(pageView, page)));
        cache.getBitmap(photo, new ImageLoadCallback(photoView, photo));

        // One thread decodes in turn: once the photo is shown, the page has had its turn.
        TestScreens.waitFor(() -> photoView.getDrawable() != null);
        assertNull(pageView.getDrawable());
    }
}
