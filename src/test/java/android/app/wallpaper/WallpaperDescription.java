package android.app.wallpaper;

/**
 * Test host only: an SDK 36 type that Robolectric 4.18's WallpaperManager shadow names in its
 * methods; without it WallpaperManager can't load on SDK 35 (robolectric issue 11520). The app
 * never uses it.
 */
public final class WallpaperDescription {
}
