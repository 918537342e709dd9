/*
 * Checks the three actions on the selected gallery item: set as wallpaper, save to Downloads, and
 * share as a PNG. Each action is driven by selecting a position and tapping its button. The output
 * is compared with the full-size image that AppRun.wallpaper decodes. Set and save must also start
 * the result screen and raise counters kept in the "stake" preferences.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActionsTest {
    private shenzhen activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppRun.reset();
        activity = AppRun.launch();
        prefs = AppRun.prefs();
    }

    /**
     * Idling after the selection lets it reach the activity before the tap, and idling after the
     * tap lets the action's posted work finish before the checks.
     */
    private void click(int position, int button) {
        ((Gallery) activity.findViewById(R.id.spec)).setSelection(position);
        AppRun.idle();
        activity.findViewById(button).performClick();
        AppRun.idle();
    }

    private void assertResultScreenOpened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(slope.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void setMakesTheSelectedItemTheWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // Setting 2 and then 1 shows that each tap replaces the system wallpaper rather than
        // keeping the first.
        for (int position : new int[]{2, 1}) {
            click(position, R.id.manure);
            assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(AppRun.wallpaper(position)));
            assertResultScreenOpened();
        }
        // After two sets, fahrenheit holds the "redundant" string and both counters read 2.
        assertEquals(prefs.getString("redundant", "?"), prefs.getString("fahrenheit", ""));
        assertEquals(2, prefs.getLong("fanishwar", 0));
        assertEquals(2, prefs.getLong("splinter", 0));
    }

    private File savedFile(int position) {
        // The path is the public Downloads folder followed by pieces read from the preferences
        // around the item's resource name; it must match the path the save step builds.
        String name = activity.getResources().getStringArray(R.array.rewarding)[position];
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + prefs.getString("criticized", "") + prefs.getString("hazard", "") + prefs.getString("monaco", "")
                + name + prefs.getString("rijul", "") + prefs.getString("symmetric", ""));
    }

    private void assertSaved(int position, int inserts) {
        File file = savedFile(position);
        assertTrue(BitmapFactory.decodeFile(file.getPath()).sameAs(AppRun.wallpaper(position)));
        // Every insert the content resolver has seen in this test, oldest first; the last one
        // describes the file just saved.
        List<ContentValues> values = shadowOf(activity.getContentResolver()).getInsertStatements()
                .stream().map(s -> s.getContentValues()).collect(java.util.stream.Collectors.toList());
        assertEquals(inserts, values.size());
        ContentValues last = values.get(inserts - 1);
        assertEquals(file.getAbsolutePath(), last.getAsString(prefs.getString("monaco", "") + prefs.getString("europa", "")));
        assertEquals(prefs.getString("plants", "") + "/" + prefs.getString("symmetric", ""),
                last.getAsString(prefs.getString("effects", "")));
        assertTrue(last.containsKey(prefs.getString("expressly", "?")));
        // After a save, fahrenheit holds the "manajith" text followed by the saved file's name.
        assertEquals(prefs.getString("manajith", "") + file.getName(), prefs.getString("fahrenheit", ""));
        assertResultScreenOpened();
    }

    @Test
    public void saveWithPermissionCopiesTheSelectedItemToDownloads() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(0, R.id.bradley);
        assertSaved(0, 1);
        // Saving position 0 again must give a file of the same length, so the earlier file is
        // replaced and not appended to; three saves give 3 in both ensure and klein.
        long length = savedFile(0).length();
        click(2, R.id.bradley);
        assertSaved(2, 2);
        click(0, R.id.bradley);
        assertEquals("saving again replaces the file", length, savedFile(0).length());
        assertEquals(3, prefs.getLong("ensure", 0));
        assertEquals(3, prefs.getLong("klein", 0));
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnlyWhenGranted() {
        // Without the permission, the tap asks for WRITE_EXTERNAL_STORAGE and writes nothing.
        click(1, R.id.bradley);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(!savedFile(1).exists());
        // Drains whatever the tap started, so the later null check sees only what a denied answer
        // starts.
        shadowOf(activity).getNextStartedActivity();

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied answer writes no file and starts no screen; only the granted answer saves, with
        // one insert in total.
        assertTrue(!savedFile(1).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertSaved(1, 1);
    }

    @Test
    public void shareSendsThePngOfTheSelectedItem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every share writes the same cache file in the "hawaiian" folder, so each round checks
        // that it now holds the newly chosen item.
        File shared = new File(new File(activity.getCacheDir(), prefs.getString("hawaiian", "")),
                prefs.getString("plants", "") + prefs.getString("rijul", "") + prefs.getString("optical", ""));
        for (int position : new int[]{1, 2}) {
            click(position, R.id.fuckers);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The stream is the FileProvider URI whose authority is the package name; AppRun.reset
            // cleared the cached roots, so this lookup builds them for this test's app.
            assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName(), shared),
                    send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals("image/png", send.getType());
            assertTrue(BitmapFactory.decodeFile(shared.getPath()).sameAs(AppRun.wallpaper(position)));
        }
    }
}
