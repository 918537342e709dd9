/*
 * Drives the ad slots of the result, promo and more-apps screens through the stored remote config
 * and checks which units get shown, using the log lines each ad network writes under its own tag.
 * Each test launches the launcher screen in setUp and rewrites the stored config with
 * AppRun.editConfig. It then opens a screen and reads the logs, the toasts and the daily counters
 * that sponge keeps. AdConfig parsing and the sponge gate are also checked directly.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Launcher screen, started fresh for each test; setWallpaper opens the result screen from it.
     */
    private shenzhen launcher;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Reset runs before launch so that the FileProvider cache is cleared and the inline
        // AsyncTask executor is in place when the launcher's first decode runs.
        AppRun.reset();
        launcher = AppRun.launch();
        prefs = AppRun.prefs();
    }

    /** Stores a config whose result-screen slots (gregg31 shows at once, gregg32 preloads) are filled. */
    private void configure(String gregg31, String gregg32) {
        AppRun.editConfig(config -> {
            config.gregg31 = gregg31;
            config.gregg32 = gregg32;
        });
    }

    /**
     * Builds the eight comma-separated parts AdConfig reads: 5, the delay, 5, 0, 1, 1000, then the
     * network as the mode and the unit as the target; for example, slot(0, "x", "u") gives "5, 0,
     * 5, 0, 1, 1000, x, u".
     */
    private static String slot(long delay, String network, String unit) {
        return "5, " + delay + ", 5, 0, 1, 1000, " + network + ", " + unit;
    }

    /**
     * Messages logged under one tag, in order; ShadowLog keeps them for the whole test, so later
     * checks also see earlier lines.
     */
    private static List<String> shown(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The unit as the network names it: Unity's key is "gameId#placementId". */
    private static String placement(String unit) {
        // With no '#', indexOf gives -1 and the whole unit comes back, so "admob-31" stays
        // "admob-31" while "game#unity-31" gives "unity-31".
        return unit.substring(unit.indexOf('#') + 1);
    }

    private void showsOnResultScreen(String networkKey, String tag, String unit31, String unit32) {
        String network = prefs.getString(networkKey, "");
        // The immediate slot carries the network name in upper case and must still match, since
        // AdConfig lower-cases the mode ("Full" reads back as "full" below).
        configure(slot(0, network.toUpperCase(), unit31), slot(0, network, unit32));
        slope result = AppRun.setWallpaper(launcher).get();
        assertTrue(shown(tag).stream().anyMatch(line -> line.endsWith(placement(unit31))));
        // The "spacing" value is read before the click; it is the tag under which today's shows of
        // the preloaded slot are counted.
        String overlay = prefs.getString("spacing", "");
        assertTrue(sponge.isPreloaded(result));

        // Tapping packing shows the preloaded unit, and idle lets the posted show run before the
        // log is read. A count of one and a screen still open confirm that the tap showed the ad
        // rather than closing the screen.
        result.findViewById(R.id.packing).performClick();
        AppRun.idle();
        assertTrue(shown(tag).stream().anyMatch(line -> line.endsWith(placement(unit32))));
        assertEquals(1, sponge.shownToday(result, overlay));
        assertFalse(result.isFinishing());
    }

    @Test
    public void admobShowsAtOnceAndAfterPreload() {
        showsOnResultScreen("boston", "AdMob", "admob-31", "admob-32");
        // For AdMob, the launcher's own slot under the "campbell" tag also counts one show today
        // and leaves nothing preloaded on the launcher.
        assertEquals(1, sponge.shownToday(launcher, prefs.getString("campbell", "")));
        assertFalse(sponge.isPreloaded(launcher));
    }

    @Test
    public void facebookShowsAtOnceAndAfterPreload() {
        showsOnResultScreen("virtually", "FacebookAds", "fb-31", "fb-32");
    }

    @Test
    public void unityShowsAtOnceAndAfterPreload() {
        showsOnResultScreen("toxins", "UnityAds", "game#unity-31", "game#unity-32");
    }

    @Test
    public void promoAndMoreAppsScreensGateTheirOwnSlots() {
        // Only gregg11 and gregg41 are set, so a line ending in fb-promo can come only from the
        // promo screen and one ending in fb-apps only from the more-apps screen.
        AppRun.editConfig(config -> {
            config.gregg11 = slot(0, prefs.getString("virtually", ""), "fb-promo");
            config.gregg41 = slot(0, prefs.getString("virtually", ""), "fb-apps");
        });

        ActivityController<PromoActivity> promo = AppRun.start(PromoActivity.class, null);
        assertTrue(shown("FacebookAds").stream().anyMatch(line -> line.endsWith("fb-promo")));
        // A pause and resume after the ad must leave the promo screen open.
        promo.pause().resume();
        assertFalse(promo.get().isFinishing());

        AppRun.start(AppListActivity.class, null);
        assertTrue(shown("FacebookAds").stream().anyMatch(line -> line.endsWith("fb-apps")));
    }

    @Test
    public void timedMessageComesBeforeTheAd() {
        // With a delay above zero, the slot first starts TimedMessageActivity with the delay as
        // the "rental" extra, and shows the ad only after that screen returns.
        long rental = 1500;
        configure(slot(rental, prefs.getString("boston", ""), "admob-timed"), "");
        ActivityController<slope> controller = AppRun.setWallpaper(launcher);
        slope result = controller.get();
        assertTrue(shown("AdMob").stream().noneMatch(line -> line.endsWith("admob-timed")));

        Intent message = shadowOf(result).getNextStartedActivity();
        assertEquals(TimedMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(rental, message.getLongExtra("rental", 0));
        TimedMessageActivity timed = AppRun.start(TimedMessageActivity.class, message).get();
        // The message text is the "gifs" string; the theme check makes sure the white text has a
        // dark window behind it.
        assertEquals(prefs.getString("gifs", "?"), findText(timed));
        android.util.TypedValue background = new android.util.TypedValue();
        timed.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertTrue("white text needs a dark window", android.graphics.Color.luminance(background.data) < 0.2f);
        // Idling the main looper for exactly the delay, 1500 ms, is enough for the message screen
        // to finish with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(rental));
        assertTrue(timed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(timed).getResultCode());

        // Robolectric does not pass results back by itself, so the result is handed to the result
        // screen by hand; only then does the AdMob unit appear in the log.
        shadowOf(result).receiveResult(message, shadowOf(timed).getResultCode(), shadowOf(timed).getResultIntent());
        assertTrue(shown("AdMob").stream().anyMatch(line -> line.endsWith("admob-timed")));
        controller.pause().resume();
        assertFalse(result.isFinishing());
    }

    private static String findText(Activity activity) {
        // The content frame's first child is the layout root, and the root's first child holds the
        // message; the lookup depends on that nesting.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup)
                activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    @Test
    public void failedLoadAndUnknownNetworkReportAndTheScreenGoesOn() {
        // skis is turned on before the screen opens, and two toasts are then expected, one per
        // failing slot: the "inns" text, and ERROR_CODE_INVALID_REQUEST followed by the
        // "jyotiranjan" text.
        prefs.edit().putBoolean("skis", true).apply();
        configure(slot(0, prefs.getString("boston", ""), " "), slot(0, "othernet", "unit"));
        slope result = AppRun.setWallpaper(launcher).get();

        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast(prefs.getString("inns", "?")));
        assertTrue(ShadowToast.showedToast(com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST
                + prefs.getString("jyotiranjan", "")));
        // Failing ads must not close the screen, and its caption must still read the "redundant"
        // string.
        assertFalse(result.isFinishing());
        assertEquals(prefs.getString("redundant", "?"), ((TextView) result.findViewById(R.id.caller)).getText().toString());
    }

    @Test
    public void adConfigParsesEightPartsAndFallsBackToZeros() {
        // The parts map in order to firstLimit, delay, secondLimit, startCount, count, window,
        // mode and target; mode is lower-cased, and count reads 1 here although the fifth part is
        // 0.
        AdConfig full = new AdConfig("3, 1000, 5, 2, 0, 60, Full, x");
        assertEquals(3, full.firstLimit);
        assertEquals(1000, full.delay);
        assertEquals(5, full.secondLimit);
        assertEquals(2, full.startCount);
        assertEquals(1, full.count);
        assertEquals(60, full.window);
        assertEquals("full", full.mode);
        assertEquals("x", full.target);

        // Each broken string fails in its own way: empty, seven parts, a word as the delay, a
        // blank or a word as startCount, or a word as the window. Every one must leave the numbers
        // at zero and the mode and target empty.
        for (String broken : new String[]{"", "3,1000,5,2,1,60,full", "3,soon,5,2,1,60,full,x", "3,1000,5, ,1,60,full,x",
                "3,1000,5,x,1,60,full,x", "3,1000,5,2,1,soon,full,x"}) {
            AdConfig fallback = new AdConfig(broken);
            assertEquals(broken, 0, fallback.firstLimit + fallback.secondLimit + fallback.delay + fallback.count);
            assertEquals("", fallback.mode + fallback.target);
        }
    }

    @Test
    public void likewisePassesPastTheStartOnTheIntervalUnderTheCap() {
        // With 3 stored under "hasslecapped", seven calls with the same arguments give no, no, and
        // then yes on every second call: the third, fifth and seventh.
        prefs.edit().putLong("hasslecapped", 3).apply();
        StringBuilder passes = new StringBuilder();
        for (int call = 1; call <= 7; call++) {
            passes.append(sponge.shouldShow(launcher, "capped", 2L, 2L, 4L) ? 'y' : 'n');
        }
        assertEquals("nnynyny", passes.toString());
        // With the same stored value, these other arguments give no.
        assertFalse(sponge.shouldShow(launcher, "capped", 0L, 1L, 3L));

        // java.sql.Date prints yyyy-MM-dd, so dropping the dashes gives the eight-digit day used
        // in the daily counter keys: "crush" or "direct", then the day, then the tag.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs.edit().putLong("crush" + today + "capped", 4).putLong("direct" + today + "capped", 2).apply();
        assertEquals(4, sponge.shownToday(launcher, "capped"));
        assertEquals(2, sponge.clickedToday(launcher, "capped"));
    }
}
