/*
 * Checks how a launch reconciles the stored config with a CachedConfig kept in Firebase Realtime
 * Database under the node named by "specialist" plus "weak". setUp launches once, so the bundled
 * config and version are stored, and then empties the node. Each test may mark Play services as
 * installed, seed the node, relaunch, and read the preferences or the screen that was started. A
 * newer remote version is stored and applied, and the same version leaves the local config as it
 * was. Without Play services, a newer node is not applied.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final Gson gson = new Gson();
    private SharedPreferences prefs;
    private long version;

    @Before
    public void setUp() {
        AppRun.reset();
        AppRun.launch();
        prefs = AppRun.prefs();
        // The bundled version, read after the first launch; remote versions are set relative to
        // it.
        version = Long.parseLong(prefs.getString("cylinder", ""));
        // Emptying the node keeps data seeded by one test out of the next.
        node().setValue(null);
    }

    private DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference(prefs.getString("specialist", "") + prefs.getString("weak", ""));
    }

    /**
     * Registering the Google Play services package with the shadow package manager lets the launch
     * go on to the database; without it the local config is applied, as
     * withoutPlayServicesTheLocalConfigIsApplied checks.
     */
    private static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private RemoteConfig localConfig() {
        return gson.fromJson(prefs.getString("ramashray", ""), RemoteConfig.class);
    }

    /**
     * Each call parses a new local config from the preferences, so changing lowering, jay and
     * vijay on this copy leaves the stored JSON alone; dashed is the version the node carries.
     */
    private CachedConfig remote(long dashed, long lowering, String jay, long vijay) {
        CachedConfig cached = new CachedConfig();
        cached.dashed = dashed;
        cached.filipino = localConfig();
        cached.filipino.lowering = lowering;
        cached.filipino.jay = jay;
        cached.filipino.vijay = vijay;
        return cached;
    }

    private void seedDatabase(CachedConfig cached) {
        node().setValue(cached);
    }

    @Test
    public void anotherRemoteVersionIsFetchedStoredAndApplied() {
        installPlayServices();
        // The node is one version ahead, so after the relaunch "perpetual" moves to version + 1,
        // lowering 0 is stored, sumant turns false and skis turns true.
        seedDatabase(remote(version + 1, 0, prefs.getString("worship", ""), 0));

        AppRun.launch();

        assertEquals(version + 1, prefs.getLong("perpetual", 0));
        assertEquals(0, localConfig().lowering);
        assertFalse(prefs.getBoolean("sumant", true));
        assertTrue(prefs.getBoolean("skis", false));
    }

    @Test
    public void emptyNodeIsSeededAndTheSameVersionKeepsTheLocalConfig() {
        installPlayServices();
        String local = prefs.getString("ramashray", "");

        // With the node empty, the launch writes the local version and the local config to it, and
        // the config's JSON must equal the stored string.
        AppRun.launch();
        CachedConfig seeded = readNode();
        assertEquals(version, seeded.dashed);
        assertEquals(local, gson.toJson(seeded.filipino));

        // Same version with other field values: the relaunch must keep the local JSON and leave
        // both flags as they were.
        seedDatabase(remote(version, 0, prefs.getString("worship", ""), 1));
        AppRun.launch();
        assertEquals(local, prefs.getString("ramashray", ""));
        assertTrue(prefs.getBoolean("sumant", false));
        assertFalse(prefs.getBoolean("skis", true));
    }

    private CachedConfig readNode() {
        // A one-element array lets the anonymous listener hand back its value; it stays null if
        // the callback has not run by the time the main looper goes idle.
        CachedConfig[] result = new CachedConfig[1];
        node().addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                result[0] = snapshot.getValue(CachedConfig.class);
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        AppRun.idle();
        return result[0];
    }

    @Test
    public void withoutPlayServicesTheLocalConfigIsApplied() {
        // The stored config has vijay 1 and lowering 100, and the node is a version ahead. With
        // Play services absent, the version stays put and the launcher opens PromoActivity from
        // the local config.
        CachedConfig stored = remote(version, 100, "", 1);
        prefs.edit().putString("ramashray", gson.toJson(stored.filipino)).putLong("perpetual", version).apply();
        seedDatabase(remote(version + 1, 0, "", 0));

        shenzhen activity = AppRun.launch();

        assertEquals(version, prefs.getLong("perpetual", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void configWithVijayOneOpensThePromoScreenWhoseButtonsWork() {
        installPlayServices();
        // vijay 1 in the fetched config makes the launcher start PromoActivity; its intent is
        // reused below to start the screen twice.
        seedDatabase(remote(version + 1, 100, "", 1));
        Intent promo = shadowOf(AppRun.launch()).getNextStartedActivity();
        assertEquals(PromoActivity.class.getName(), promo.getComponent().getClassName());

        ActivityController<PromoActivity> controller = AppRun.start(PromoActivity.class, promo);
        PromoActivity activity = controller.get();
        Button skip = activity.findViewById(R.id.hirendra);
        Button share = activity.findViewById(R.id.contracted);
        Button rate = activity.findViewById(R.id.weeds);
        assertEquals(prefs.getString("adhikara", "?"), skip.getText().toString());
        assertEquals(prefs.getString("chronicle", "?"), share.getText().toString());
        assertEquals(prefs.getString("sragvibhushan", "?"), rate.getText().toString());
        String name = activity.getPackageName();

        share.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + name));

        // No store app resolves yet, so rating falls back to a web URL with no explicit component;
        // after registerStore, the same tap targets the store's package.
        rate.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(prefs.getString("aniteja", "") + name), web.getData());
        assertNull(web.getComponent());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.getString("denise", "") + name));
        registerStore(market);
        rate.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(market.getData(), store.getData());
        assertEquals(prefs.getString("hungary", ""), store.getComponent().getPackageName());

        skip.performClick();
        assertTrue(activity.isFinishing());

        // After skip, a new promo screen started from the same intent closes itself on resume.
        PromoActivity again = AppRun.start(PromoActivity.class, promo).pause().resume().get();
        assertTrue(again.isFinishing());
    }

    static void registerStore(Intent intent) {
        // A ResolveInfo naming a placeholder activity in the "hungary" package, so the shadow
        // package manager resolves the given intent to that store; the application info carries
        // the same package name.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "StoreActivity";
        info.activityInfo.packageName = AppRun.prefs().getString("hungary", "");
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
