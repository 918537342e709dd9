/*
 * Host-side only: Robolectric 4.18.1's wallpaper shadow names this API 36 class, which the SDK 35
 * android-all lacks; an empty class lets WallpaperManager load under the tests.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
