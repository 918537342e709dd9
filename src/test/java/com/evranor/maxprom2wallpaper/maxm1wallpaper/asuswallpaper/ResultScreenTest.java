/*
 * Walks through the result screen that setting a wallpaper opens. The rate button sends the user
 * to the store once, and afterwards to the more-apps screen or to a configured link. The second
 * and close buttons change visibility with the stored counters. The more-apps screen is checked
 * row by row, then its share menu item and its last row.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    private shenzhen launcher;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppRun.reset();
        launcher = AppRun.launch();
        prefs = AppRun.prefs();
    }

    @Test
    public void rateOpensTheStoreOnceThenTheMoreAppsScreen() {
        ActivityController<slope> controller = AppRun.setWallpaper(launcher);
        slope result = controller.get();
        assertEquals(prefs.getString("redundant", "?"), ((TextView) result.findViewById(R.id.caller)).getText().toString());
        Button rate = result.findViewById(R.id.output);
        assertEquals(prefs.getString("brentwood", "?"), rate.getText().toString());
        assertEquals(prefs.getString("starter", "?"), ((Button) result.findViewById(R.id.packing)).getText().toString());
        // On the first visit the close button stays hidden.
        assertEquals(View.GONE, result.findViewById(R.id.talat).getVisibility());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.getString("denise", "") + result.getPackageName()));
        RemoteConfigTest.registerStore(market);
        // With a store registered, the first tap opens the store's market page and records 1 under
        // "bucket"; returning from the store leaves the screen open.
        rate.performClick();
        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals(market.getData(), store.getData());
        assertEquals(prefs.getString("hungary", ""), store.getComponent().getPackageName());
        assertEquals(1, prefs.getLong("bucket", 0));
        controller.pause().resume();
        assertFalse(result.isFinishing());

        // With bucket at 1, the same button now starts AppListActivity.
        rate.performClick();
        Intent more = shadowOf(result).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), more.getComponent().getClassName());
        checkMoreAppsScreen(AppRun.start(AppListActivity.class, more).get());
    }

    private void checkMoreAppsScreen(AppListActivity list) {
        // The five arrays run in parallel: index i gives one row's title view, title key, caption
        // view, icon, and the key of the app name its link ends with.
        int[] titles = {R.id.cobra, R.id.shoe, R.id.bars, R.id.paramesh, R.id.tranny, R.id.helped, R.id.price, R.id.debt};
        String[] titleKeys = {"violence", "fort", "warez", "subscribe", "knowing", "excursion", "contacting", "sludge"};
        int[] captions = {R.id.churches, R.id.bradford, R.id.burst, R.id.handles, R.id.penalties, R.id.spotlight, R.id.beloved, R.id.freq};
        int[] icons = {R.id.janith, R.id.fear, R.id.dogs, R.id.corporate, R.id.fourteen, R.id.elilvendan, R.id.dave, R.id.indushekhar};
        String[] apps = {"heaven", "generated", "nightmare", "sohan", "yankees", "vishwamitra", "conception", "idiot"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(prefs.getString(titleKeys[i], "?"), ((TextView) list.findViewById(titles[i])).getText().toString());
            // Only the first row's caption reads the "wounds" string; the other seven read
            // "swansea".
            assertEquals(prefs.getString(i == 0 ? "wounds" : "swansea", "?"),
                    ((TextView) list.findViewById(captions[i])).getText().toString());
            list.findViewById(icons[i]).performClick();
            Intent web = shadowOf(list).getNextStartedActivity();
            assertEquals(Uri.parse(prefs.getString("aniteja", "") + prefs.getString(apps[i], "")), web.getData());
            assertNull(web.getComponent());
        }

        shadowOf(list).clickMenuItem(R.id.action_share);
        Intent shared = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(prefs.getString("weighing", "?"), shared.getType());
        assertEquals(prefs.getString("aniteja", "") + list.getPackageName(), shared.getStringExtra(Intent.EXTRA_TEXT));

        // The rows are children of observer's parent, and the last child is the one that closes
        // the screen.
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.observer).getParent();
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void afterRatingALinkConfigOpensTheLinkAndTheReturnCloses() {
        // Presetting bucket to 1 skips the store step, so the first tap goes to the link chosen by
        // bombings.
        prefs.edit().putLong("bucket", 1).apply();
        AppRun.editConfig(config -> config.bombings = prefs.getString("bodies", ""));

        ActivityController<slope> controller = AppRun.setWallpaper(launcher);
        controller.get().findViewById(R.id.output).performClick();
        Intent link = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(prefs.getString("berry", "") + prefs.getString("cries", "")), link.getData());
        // tensions holds the flags as a decimal string; masking checks that each of those bits is
        // set, whatever other flags the intent carries.
        int flags = Integer.parseInt(prefs.getString("tensions", ""));
        assertEquals(flags, link.getFlags() & flags);

        // Coming back from the link finishes the result screen.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void secondButtonWithoutAdClosesAndCloseButtonFollowsTheCounters() {
        slope first = AppRun.setWallpaper(launcher).get();
        // With no gregg32 ad configured, the packing button just closes the screen.
        first.findViewById(R.id.packing).performClick();
        assertTrue(first.isFinishing());

        // Counting the first screen, the loop and the last, the test opens volatility + 1 result
        // screens in all. With 3, for example, the loop opens two and the last screen is the
        // fourth, and that screen must show close instead of packing.
        long volatility = new Gson().fromJson(prefs.getString("ramashray", ""), RemoteConfig.class).volatility;
        for (long i = 1; i < volatility; i++) {
            AppRun.setWallpaper(launcher);
        }
        slope last = AppRun.setWallpaper(launcher).get();
        View close = last.findViewById(R.id.talat);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.packing).getVisibility());
        close.performClick();
        assertTrue(last.isFinishing());
    }
}
