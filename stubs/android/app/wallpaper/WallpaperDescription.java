// Stand-in for the host: an empty copy of the Android 16 class that Robolectric 4.18.1's wallpaper
// shadow names. SDK 35's android-all lacks it, so WallpaperManager.getInstance fails without it.
// Test class path only.
package android.app.wallpaper;

/**
 * Has no members here, unlike the Android 16 class it names, which does.
 */
public class WallpaperDescription {
}
