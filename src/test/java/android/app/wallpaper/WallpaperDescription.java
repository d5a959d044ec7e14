package android.app.wallpaper;

/**
 * For the tests only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its methods, and SDK 35 has none, so WallpaperManager could not load under the tests without it.
 */
public final class WallpaperDescription {
}
