/*
 * Test helper: starts the launcher screen as the app joins it and gives the "stake" preferences it
 * loaded.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

final class AppRun {
    private AppRun() {
    }

    /** Clears what a process keeps between tests: FileProvider roots; decodes run inline. */
    static void reset() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static shenzhen launch() {
        return start(shenzhen.class, null).get();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("stake", Context.MODE_PRIVATE);
    }

    /** Sets the selected wallpaper as the user does and opens the result screen that it starts. */
    static ActivityController<slope> setWallpaper(shenzhen launcher) {
        launcher.findViewById(R.id.manure).performClick();
        idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(slope.class.getName(), next.getComponent().getClassName());
        return start(slope.class, next);
    }

    /** Changes the stored config ("ramashray") as a fetched remote config would. */
    static void editConfig(Consumer<RemoteConfig> edit) {
        RemoteConfig config = new Gson().fromJson(prefs().getString("ramashray", ""), RemoteConfig.class);
        edit.accept(config);
        prefs().edit().putString("ramashray", new Gson().toJson(config)).apply();
    }

    /** The full-size wallpaper at a gallery position, found the way the app finds it. */
    static Bitmap wallpaper(int position) {
        Context app = RuntimeEnvironment.getApplication();
        String name = app.getResources().getStringArray(R.array.rewarding)[position];
        int id = app.getResources().getIdentifier(name, prefs().getString("greenberg", ""), app.getPackageName());
        return BitmapFactory.decodeResource(app.getResources(), id);
    }
}
