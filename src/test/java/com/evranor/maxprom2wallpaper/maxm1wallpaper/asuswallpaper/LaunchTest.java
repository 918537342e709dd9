/*
 * Launches the launcher screen on a fresh install and checks that it loads the bundled config into
 * the "stake" preferences and stores it as the current config. It also checks that the gallery
 * lists every wallpaper and that the preview matches the selected one.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        AppRun.reset();
    }

    @Test
    public void launchLoadsBundledConfigAndStoresDefault() {
        AppRun.launch();
        SharedPreferences prefs = AppRun.prefs();

        // The bundled version is kept as a string; the value stored under "hassle" plus the
        // "crooked" suffix must lie between 1 and that version.
        long version = Long.parseLong(prefs.getString("cylinder", ""));
        assertTrue(version >= 1);
        assertFalse(prefs.getString("boston", "").isEmpty());
        assertEquals(1, prefs.getLong("situations", 0));
        assertTrue(prefs.getBoolean("sumant", false));
        assertEquals(prefs.getString("gifs", "?"), prefs.getString("safety", ""));
        long roll = prefs.getLong("hassle" + prefs.getString("crooked", ""), 0);
        assertTrue(roll >= 1 && roll <= version);

        // "perpetual" records which config version was applied, and "ramashray" holds that config
        // as JSON.
        assertEquals(version, prefs.getLong("perpetual", 0));
        RemoteConfig stored = new Gson().fromJson(prefs.getString("ramashray", ""), RemoteConfig.class);
        assertEquals(Long.parseLong(prefs.getString("duly", "")), stored.lowering);
        assertEquals(prefs.getString("seiko", "?"), stored.jay);
        assertEquals("", stored.gregg11);

        // A second launch in the same test raises the "situations" launch count to 2.
        AppRun.launch();
        assertEquals(2, AppRun.prefs().getLong("situations", 0));
    }

    @Test
    public void galleryShowsEveryWallpaperAndPreviewsTheSelectedOne() {
        shenzhen activity = AppRun.launch();
        Gallery gallery = activity.findViewById(R.id.spec);
        int count = activity.getResources().getStringArray(R.array.rewarding).length;
        assertEquals(count, gallery.getCount());

        ImageView preview = activity.findViewById(R.id.rendering);
        // Checking the last position and then the first shows that the preview follows the
        // selection both ways; idle lets the preview update before it is read.
        for (int position : new int[]{count - 1, 0}) {
            gallery.setSelection(position);
            AppRun.idle();
            Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            assertTrue(shown.sameAs(AppRun.wallpaper(position)));
        }
    }
}
