/*
 * Runs a gallery screen that lets the user set, save or share bundled wallpaper images, while
 * gating calls into sponge through a stored config. onCreate first copies key/value pairs from a
 * bundled raw resource into the "stake" preferences. It then reads many string fields from them,
 * rolls random numbers and builds the gallery. Next it picks a config: either the JSON stored
 * under "ramashray" with version "perpetual", or a default built from preferences. When online
 * with Play services, it compares that version with the remote "dashed" value to apply, seed or
 * fetch the config. DecodeTask decodes the selected wallpaper off the main thread into the
 * preview.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class shenzhen extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Last config parsed from "ramashray". applyConfig, showGalleryAd and getView set it, and
     * onResume reads it on its second and later calls.
     */
    RemoteConfig living;
    /**
     * Scratch default config filled by seedRemoteConfig and storeDefaultConfig.
     */
    RemoteConfig tukaram;
    /**
     * Handle to the "stake" preferences. It is looked up again after most writes.
     */
    SharedPreferences trapped;
    /**
     * Editor shared by several methods. Some call edit() again before writing, while others reuse
     * the current one.
     */
    SharedPreferences.Editor tulip;
    boolean promoter;
    /**
     * Identifiers resolved in resolveIds. The two lists are filled independently, so they line up
     * by position only when both arrays list matching names in the same order and every name
     * resolves.
     */
    private ArrayList<Integer> wallpaperIds, thumbnailIds;
    /**
     * tabletop is the baseline config version parsed from a preference. abbey is this launch's
     * roll in 1..grief. osmanusman counts prompts from getView, and 0 selects the first-trigger
     * threshold there.
     */
    long tabletop, graham, abbey,
            osmanusman;

    /**
     * Strings read in onCreate from fixed preference keys, each falling back to "". Several are
     * joined into file names, content columns and the Firebase path.
     */
    String uses, traded, cart, executive, popped, parked, standard, incest, tandem,
            dharmanand, irrigation, maximum, deeptimoy, zakiy, hriday, finland, ares,
            majordomo, onions, achieve, kalinga, ivan, audiences, becker, wicked,
            jairam, folio, betting, lineup, cables, fiat, dude;


    /**
     * destroyed is set to "" in onCreate and serves as every preference default and as the marker
     * for nothing stored. menace, overlay and manishankar also name "hassle" entries.
     */
    String destroyed, menace, overlay, castle, manishankar;
    boolean prajin;
    private Gallery gallery;
    private ImageView preview;
    private Bitmap blogs;
    /**
     * The preview decode in progress, if any. The task clears it when it shows a result, and it is
     * cancelled on destroy or on a new selection.
     */
    private DecodeTask decodeTask;
    /**
     * Remembers which action asked for storage permission, 1 for save and 2 for share, so
     * onRequestPermissionsResult can resume it.
     */
    int drain;
    int nrupadh;
    FirebaseDatabase database;
    RemoteConfig mLocalConfig;
    /**
     * Remote config version read from the "dashed" child. It stays null until that read returns.
     */
    Long bumper;
    /**
     * Cleared before the remote version read and set when either of its callbacks runs.
     */
    boolean umanantumakant;
    /**
     * cope holds the stored config and version read in onCreate. suspect holds the snapshot mapped
     * in fetchRemoteConfig.
     */
    CachedConfig suspect, cope, warranties;
    DatabaseReference cruise;
    /**
     * Counts getView calls. It is reset to 0 after each prompt and in setUpGallery.
     */
    int instantly = 0;
    /**
     * Upper bound for every random roll, parsed from the same "cylinder" string as tabletop.
     * shareAt also passes it as the compress quality.
     */
    int grief;
    /**
     * Counts onResume calls. onCreate sets it to 0, so the first resume after creation makes it 1.
     */
    long anshu;
    /**
     * Local config version: "perpetual" when JSON is stored, otherwise tabletop after
     * storeDefaultConfig runs.
     */
    Long organ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anshu = 0;
        osmanusman = 0;

        trapped = getSharedPreferences("stake", 0);
        tulip = trapped.edit();

        // This must run before the reads below, because it writes the bundled pairs that those
        // reads expect.
        loadBundledConfig();
        destroyed = "";

        uses = trapped.getString("stuck", destroyed);
        popped = trapped.getString("palashkusum", destroyed);
        cart = trapped.getString("rule", destroyed);

        executive = trapped.getString("crooked", destroyed);
        menace = trapped.getString("boost", destroyed);
        becker = trapped.getString("presently", destroyed);

        kalinga = trapped.getString("react", destroyed);
        audiences = trapped.getString("footnotes", destroyed);
        standard = trapped.getString("edges", destroyed);

        ivan = trapped.getString("campbell", destroyed);
        overlay = trapped.getString("spacing", destroyed);
        castle = trapped.getString("vaio", destroyed);

        ares = trapped.getString("typing", destroyed);
        manishankar = trapped.getString("joomla", destroyed);
        tandem = trapped.getString("specialist", destroyed);

        fiat = trapped.getString("listeners", destroyed);
        parked = trapped.getString("ebadaah", destroyed);
        betting = trapped.getString("worship", destroyed);

        wicked = trapped.getString("seiko", destroyed);
        majordomo = trapped.getString("jyotiranjan", destroyed);
        hriday = trapped.getString("plants", destroyed);

        finland = trapped.getString("hawaiian", destroyed);
        zakiy = trapped.getString("rijul", destroyed);
        incest = trapped.getString("monaco", destroyed);

        dharmanand = trapped.getString("adhd", destroyed);
        deeptimoy = trapped.getString("criticized", destroyed);
        maximum = trapped.getString("optical", destroyed);

        onions = trapped.getString("symmetric", destroyed);
        achieve = trapped.getString("europa", destroyed);
        irrigation = trapped.getString("expressly", destroyed);

        cables = trapped.getString("effects", destroyed);

        lineup = trapped.getString("ghana", destroyed);
        folio = trapped.getString("greenberg", destroyed);

        jairam = trapped.getString("beanie", destroyed);
        // Both longs fall back to the "stuck" value when their key is missing. Long.parseLong
        // throws on "" or any non-numeric text, so one of these keys must hold a number.
        tabletop = Long.parseLong(trapped.getString("cylinder", uses));
        graham = Long.parseLong(trapped.getString("gandira", uses));

        // nextInt needs grief above 0, or it throws IllegalArgumentException. For example, grief
        // 100 gives rolls 1..100.
        grief = Integer.parseInt(trapped.getString("cylinder", uses));

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        instantly = 0;

        // Sponge is initialised with this activity before any later call reads its counts or loads
        // through it.
        sponge.init(this);

        Random roll = new Random();
        // This gives 1..grief inclusive, e.g. grief 100 gives 1..100. applyConfig compares
        // it against lowering to decide whether "sumant" stays on.
        abbey = roll.nextInt(grief) + 1;

        // Everything from here to apply() is batched in one editor and committed together.
        tulip = trapped.edit();
        tulip.putString("authored", becker);
        // "situations" counts launches. "fanishwar" and "ensure" restart at 0 on each launch and
        // are raised by the two openResult methods.
        tulip.putLong("situations", 1 + trapped.getLong("situations", 0));
        tulip.putLong("fanishwar", 0);
        tulip.putLong("ensure", 0);

        tulip.putLong("mcgee", 0);
        roll = new Random();

        // Each of the eight keys below gets its own roll in 1..grief, stored under "hassle"
        // followed by that key.
        long rolli = roll.nextInt(grief) + 1;
        tulip.putLong("hassle" + executive, rolli);

         rolli = roll.nextInt(grief) + 1;
        tulip.putLong("hassle" + menace, rolli);

        rolli = roll.nextInt(grief) + 1;
        tulip.putLong("hassle" + kalinga, rolli);

        rolli = roll.nextInt(grief) + 1;
        tulip.putLong("hassle" + audiences, rolli);


        rolli = roll.nextInt(grief) + 1;
        tulip.putLong("hassle" + ivan, rolli);


         rolli = roll.nextInt(grief) + 1;
        tulip.putLong("hassle" + overlay, rolli);


         rolli = roll.nextInt(grief) + 1;
        tulip.putLong("hassle" + ares, rolli);


         rolli = roll.nextInt(grief) + 1;
        tulip.putLong("hassle" + manishankar, rolli);

        // "sumant" and "skis" are reset on every launch. applyConfig may then clear "sumant" or set
        // "skis" from the loaded config.
        tulip.putBoolean("sumant", true);

        tulip.putBoolean("skis", false);
        // "safety" is copied from "gifs" on every launch.
        tulip.putString("safety", trapped.getString("gifs", destroyed));

        tulip.apply();
        trapped = getSharedPreferences("stake", 0);

        // The layout and resource lists must exist before a network callback can reach applyConfig
        // or the adapter.
        setUpGallery();
        Gson gson = new Gson();
        // An empty string means no config is stored. In that case organ stays 0, and so does
        // cope.dashed, which is never set.
        String json = trapped.getString("ramashray", destroyed);

        cope = new CachedConfig();
        organ = 0L;
        if (!json.equals(destroyed)) {
            cope.filipino = gson.fromJson(json, RemoteConfig.class);
            // If JSON exists but "perpetual" is missing, organ is 0 here too, and the default
            // config below replaces the stored JSON.
            organ = trapped.getLong("perpetual", 0);
            cope.dashed = organ;
        }

        // With no stored config, storeDefaultConfig writes one locally and its version becomes
        // tabletop.
        if (organ == 0L) {
            storeDefaultConfig();
            organ = tabletop;
        }

        // Every branch that does not reach Firebase applies the local config only when organ is at
        // least tabletop, so a stored version below the baseline is never applied offline.
        if (isNetworkConnected()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    bumper = null;
                    database = FirebaseDatabase.getInstance();
                    // The node path is tandem followed by the "weak" preference. Its "dashed"
                    // child holds the version, and the node itself holds the whole CachedConfig.
                    cruise = database.getReference(tandem + trapped.getString("weak", destroyed)).child("dashed");

                    umanantumakant = false;

                    // This is a single read, not a live listener, so remote changes reach this
                    // activity only on its next creation.
                    database.getReference(tandem + trapped.getString("weak", destroyed)).child("dashed")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    umanantumakant = true;

                                    // The remote "dashed" is the config version. When it is
                                    // absent, seedRemoteConfig seeds the node with a default config
                                    // at version tabletop.
                                    bumper = dataSnapshot.getValue(Long.class);
                                    if (bumper == null) {
                                        // Seeding is asynchronous and is not awaited. The remote
                                        // version is then treated as tabletop, so a local copy at
                                        // tabletop is applied at once.
                                        seedRemoteConfig();
                                        bumper = tabletop;
                                    }
                                    // Equal versions use the local copy as is. A remote 999 keeps
                                    // any local config at or above the baseline. Any other
                                    // mismatch downloads the whole node; for example, local 3
                                    // against remote 5 goes to fetchRemoteConfig.
                                    if (bumper.equals(organ)) {
                                        applyConfig();

                                    } else if (bumper == 999 && organ >= tabletop) {
                                        applyConfig();
                                    } else {
                                        fetchRemoteConfig();
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // The error message is shown only when "skis" was set by an
                                    // earlier applyConfig.
                                    umanantumakant = true;

                                    // This local handle shadows the field, so the field keeps its
                                    // last value.
                                    SharedPreferences trapped = getSharedPreferences("stake", 0);
                                    if (trapped.getBoolean("skis", false)) {
                                        Toast.makeText(shenzhen.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    if (organ >= tabletop)
                                        applyConfig();
                                }
                            });
                } else {
                    // Without Play services the remote read is skipped entirely.
                    SharedPreferences trapped = getSharedPreferences("stake", 0);
                    if (trapped.getBoolean("skis", false)) {
                        Toast.makeText(this, "omkarnath", Toast.LENGTH_LONG).show();
                    }
                    if (organ >= tabletop)
                        applyConfig();
                }

            } catch (Exception ez) {
                SharedPreferences trapped = getSharedPreferences("stake", 0);
                if (trapped.getBoolean("skis", false)) {
                    Toast.makeText(this, ez.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (organ >= tabletop)
                    applyConfig();
            }
        } else if (organ >= tabletop)
            applyConfig();

    }

    /**
     * The answer arrives in onRequestPermissionsResult with nrupadh as the request code.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, nrupadh);
    }

    /**
     * This builds the same default config as storeDefaultConfig, but writes it to the remote node
     * wrapped with version tabletop instead of storing it locally. The numeric preference strings must parse,
     * or this throws.
     */
    private void seedRemoteConfig() {
        // The four numbers are parsed from preference strings, and the eight gregg slots start as
        // "". vijay 0 selects the default path in applyConfig.
        tukaram = new RemoteConfig();
        tukaram.lowering = Long.parseLong(trapped.getString("duly", destroyed));
        tukaram.vijay = 0;
        tukaram.grape = Long.parseLong(trapped.getString("change", destroyed));
        tukaram.stockings = Long.parseLong(trapped.getString("linksys", destroyed));
        tukaram.volatility = Long.parseLong(trapped.getString("italy", destroyed));
        tukaram.tees = trapped.getString("teller", destroyed);
        tukaram.bombings = trapped.getString("muddy", destroyed);

        tukaram.clerical = trapped.getString("cries", destroyed);
        tukaram.jay = wicked;

        tukaram.gregg11 = destroyed;
        tukaram.gregg12 = destroyed;

        tukaram.gregg21 = destroyed;
        tukaram.gregg22 = destroyed;

        tukaram.gregg31 = destroyed;
        tukaram.gregg32 = destroyed;

        tukaram.gregg41 = destroyed;
        tukaram.gregg42 = destroyed;

        CachedConfig tukaram2 = new CachedConfig();
        tukaram2.dashed = tabletop;
        tukaram2.filipino = tukaram;
        // The whole node is overwritten, including the "dashed" version that onCreate reads. The
        // write runs in the background and its result is not checked.
        database.getReference(tandem + trapped.getString("weak", destroyed)).setValue(tukaram2);
    }

    /**
     * Builds the same default as seedRemoteConfig and stores it as JSON under "ramashray" with
     * "perpetual" set to tabletop. onCreate then sets organ to tabletop, so the guard on
     * applyConfig passes.
     */
    private void storeDefaultConfig() {
        tukaram = new RemoteConfig();
        tukaram.lowering = Long.parseLong(trapped.getString("duly", destroyed));
        tukaram.vijay = 0;
        tukaram.grape = Long.parseLong(trapped.getString("change", destroyed));
        tukaram.stockings = Long.parseLong(trapped.getString("linksys", destroyed));
        tukaram.volatility = Long.parseLong(trapped.getString("italy", destroyed));
        tukaram.tees = trapped.getString("teller", destroyed);
        tukaram.bombings = trapped.getString("muddy", destroyed);

        tukaram.clerical = trapped.getString("cries", destroyed);
        tukaram.jay = wicked;

        tukaram.gregg11 = destroyed;
        tukaram.gregg12 = destroyed;

        tukaram.gregg21 = destroyed;
        tukaram.gregg22 = destroyed;

        tukaram.gregg31 = destroyed;
        tukaram.gregg32 = destroyed;

        tukaram.gregg41 = destroyed;
        tukaram.gregg42 = destroyed;

        Gson gson = new Gson();
        String json = gson.toJson(tukaram);

        tulip.putLong("perpetual", tabletop);
        tulip.putString("ramashray", json);
        tulip.apply();
        trapped = getSharedPreferences("stake", 0);

    }

    /**
     * This replaces the local config and version with the remote node. A null snapshot leaves
     * everything unchanged and never calls applyConfig.
     */
    private void fetchRemoteConfig() {
        database.getReference(tandem + trapped.getString("weak", destroyed)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                suspect = null;
                // Maps the node's "dashed" and "filipino" children into a CachedConfig.
                suspect = dataSnapshot.getValue(CachedConfig.class);

                if (suspect != null) {
                    tulip = trapped.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(suspect.filipino);
                    tulip.putString("ramashray", json);
                    // The version is stored with the JSON, so on the next launch organ matches the
                    // remote version and the download is skipped.
                    tulip.putLong("perpetual", suspect.dashed);
                    tulip.apply();
                    trapped = getSharedPreferences("stake", 0);
                    applyConfig();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure only a toast appears, and no config is applied.
                Toast.makeText(shenzhen.this, "annually", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parses the stored JSON into living, may turn "sumant" off or "skis" on, and then branches on
     * vijay.
     */
    private void applyConfig() {
        Gson gson = new Gson();
        living = gson.fromJson(trapped.getString("ramashray", destroyed), RemoteConfig.class);

        // For example, with lowering 30, any roll of 31 or more clears "sumant" for this launch,
        // and every "sumant" gate below then fails.
        if (abbey > living.lowering) {
            tulip.putBoolean("sumant", false);
            tulip.apply();
            trapped = getSharedPreferences("stake", 0);
        }

        // A matching jay turns on "skis", which enables the error toasts in onCreate.
        if (living.jay.equals(betting)) {
            tulip.putBoolean("skis", true);
            tulip.apply();
            trapped = getSharedPreferences("stake", 0);
        }

        // vijay 1 opens PromoActivity instead. Every other value runs the default path.
        int switcher = (int) (living.vijay);

        switch (switcher) {

            case 1:
                Intent intent = new Intent(this, PromoActivity.class);
                startActivity(intent);
                break;

            default:

                // AdConfig is given "" rather than null when a slot is missing.
                if (living.gregg21 == null)
                    living.gregg21 = "";

                // The gregg21 slot drives a load-and-show under the kalinga key.
                AdConfig zapdata = new AdConfig(living.gregg21);

                // Each nested check must pass, in this order: two sponge counts under the AdConfig
                // limits, "bucket" below 1, and "sumant" still on.
                if (sponge.shownToday(this, kalinga) < zapdata.firstLimit) {
                    if (sponge.clickedToday(this, kalinga) < zapdata.secondLimit) {
                        if (trapped.getLong("bucket", 0) < 1) {
                            if ((trapped.getBoolean("sumant", false))) {
                                // Last, shouldShow decides from the start count, count and window.
                                // Only then is the network chosen and the load-and-show started
                                // with the slot's delay.
                                if (sponge.shouldShow(this, kalinga, zapdata.startCount, zapdata.count, zapdata.window)) {
                                    sponge.selectNetwork(zapdata.mode);
                                    sponge.loadAndShow(zapdata.target, this, zapdata.delay, kalinga);
                                }
                            }
                        }
                    }
                }

                if (living.gregg22 == null)
                    living.gregg22 = "";

                // The gregg22 slot only preloads under the audiences key, with no shouldShow
                // check. showGalleryAd and onResume later show or refresh that preload.
                AdConfig madhoram = new AdConfig(living.gregg22);
                if (sponge.shownToday(this, audiences) < madhoram.firstLimit) {
                    if (sponge.clickedToday(this, audiences) < madhoram.secondLimit) {
                        if (trapped.getLong("bucket", 0) < 1) {
                            if ((trapped.getBoolean("sumant", false))) {
                                sponge.selectNetwork(madhoram.mode);
                                sponge.preload(madhoram.target, this, audiences);
                            }
                        }
                    }
                }

                break;
        }
    }


    /**
     * Checks only the write permission. requestStoragePermission asks for both read and write.
     */
    public boolean hasStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Static setters that DecodeTask uses to write this activity's preview fields.
     */
    static void setPreviewBitmap(shenzhen activity, Bitmap b) {
        activity.blogs = b;
    }

    static void setDecodeTask(shenzhen activity, DecodeTask task) {
        activity.decodeTask = task;
    }

    /**
     * The position indexes wallpaperIds, which only holds identifiers that resolved in resolveIds.
     */
    private void setWallpaperAt(int position) {

        try {
            // The raw resource stream is handed to setWallpaper. setResult and openResultAfterSet
            // run only when this does not throw.
            setWallpaper(getResources().openRawResource(wallpaperIds.get(position)));
            setResult(RESULT_OK);

            openResultAfterSet();

        } catch (IOException e) {
            Log.e("studs", e.getMessage());
        }
    }

    /**
     * This is the same gate as in applyConfig, using gregg22 and the audiences key, plus the
     * sponge.shouldShow and sponge.isPreloaded checks before the call.
     */
    private void showGalleryAd() {
        Gson gson = new Gson();
        living = gson.fromJson(trapped.getString("ramashray", destroyed), RemoteConfig.class);

        if (living.gregg22 == null)
            living.gregg22 = "";

        AdConfig madhoram = new AdConfig(living.gregg22);

        if (sponge.shownToday(this, audiences) < madhoram.firstLimit) {
            if (sponge.clickedToday(this, audiences) < madhoram.secondLimit) {
                if (trapped.getLong("bucket", 0) < 1) {
                    if ((trapped.getBoolean("sumant", false))) {
                        if (sponge.shouldShow(this, audiences, madhoram.startCount, madhoram.count, madhoram.window)) {
                            if (sponge.isPreloaded(this)) {
                                sponge.showPreloaded(this, madhoram.delay, audiences);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up each name from both string arrays as a resource of type folio in the given package.
     * Names that do not resolve give identifier 0 and are dropped, so a list can be shorter than
     * its array.
     */
    private void resolveIds(Resources resources, String packageName, int resArray1, int resArray2) {
        String[] resArray1Values = resources.getStringArray(resArray1);
        int resId;
        for (String resName : resArray1Values) {
            resId = resources.getIdentifier(resName, folio, packageName);
            if (resId != 0)
                wallpaperIds.add(resId);
        }

        String[] resArray2Values = resources.getStringArray(resArray2);
        int resId2;
        for (String resName2 : resArray2Values) {
            resId2 = resources.getIdentifier(resName2, folio, packageName);
            if (resId2 != 0)
                thumbnailIds.add(resId2);
        }
    }

    private void loadIdLists() {

        // 24 is only the initial capacity. The lists grow to fit every resolved name.
        thumbnailIds = new ArrayList<>(24);
        wallpaperIds = new ArrayList<>(24);

        Resources resources = getResources();
        String packageName = getApplication().getPackageName();
        // The "rewarding" array fills wallpaperIds, and the "roses" array fills thumbnailIds.
        resolveIds(resources, packageName, R.array.rewarding, R.array.roses);
    }

    /**
     * Records a set action: "fanishwar" and "splinter" each go up by one, "fahrenheit" takes the
     * "redundant" value, and then slope opens.
     */
    public void openResultAfterSet() {
        tulip = trapped.edit();
        tulip.putString("fahrenheit", trapped.getString("redundant", destroyed));
        tulip.putLong("fanishwar", 1 + trapped.getLong("fanishwar", 0));
        tulip.putLong("splinter", 1 + trapped.getLong("splinter", 0));

        tulip.apply();

        trapped = getSharedPreferences("stake", 0);

        Intent intent = new Intent(this, slope.class);
        startActivity(intent);
    }

    /**
     * "fahrenheit" is built from the same pieces as the saved file name, minus the Downloads path
     * and deeptimoy. It reads traded, which saveToDownloads sets just before this is called.
     */
    public void openResultAfterSave() {
        tulip = trapped.edit();
        tulip.putString("fahrenheit", trapped.getString("manajith", destroyed) + trapped.getString("hazard", destroyed)
                + incest + traded + zakiy + onions);
        // "ensure" restarts at 0 on each launch, while "klein" keeps counting across launches.
        tulip.putLong("ensure", 1 + trapped.getLong("ensure", 0));
        tulip.putLong("klein", 1 + trapped.getLong("klein", 0));

        tulip.apply();
        trapped = getSharedPreferences("stake", 0);

        Intent intent = new Intent(this, slope.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        // The position is read once, and each action indexes wallpaperIds with it.
        final int selectedItemPosition = gallery.getSelectedItemPosition();

        switch (v.getId()) {
            case R.id.manure:
                setWallpaperAt(selectedItemPosition);
                break;

            case R.id.bradley:
                // From API 23 the permission is checked at run time. Older versions grant it at
                // install, so the action runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveToDownloads(selectedItemPosition))
                            openResultAfterSave();
                    } else {
                        // The pending action is stored so it can resume once permission is
                        // granted.
                        drain = 1;
                        requestStoragePermission();
                    }
                } else {

                    if (saveToDownloads(selectedItemPosition))
                        openResultAfterSave();
                }
                break;

            case R.id.fuckers:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareAt(selectedItemPosition);
                    } else {
                        drain = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareAt(selectedItemPosition);
                }

                break;
        }
    }

    /**
     * Decodes the raw wallpaper, writes it as a PNG under a "finland" folder in the cache, and
     * shares a content URI for it with read access granted.
     */
    private void shareAt(int selectedItemPosition) {
        Bitmap b = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(selectedItemPosition)));

        try {
            File outputDir = new File(getCacheDir(), finland);
            outputDir.mkdirs();
            FileOutputStream out = new FileOutputStream(outputDir + deeptimoy + hriday + zakiy + maximum);
            // PNG is lossless, so the quality value grief does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, grief, out);

            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File imagePath = new File(getCacheDir(), finland);
        File newFile = new File(imagePath, hriday + zakiy + maximum);
        // The authority must match a FileProvider declared in the manifest, whose paths cover this
        // cache folder, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(this, "com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // jairam is the chooser title.
            startActivity(Intent.createChooser(shareIntent, jairam));

        }
    }


    @Override
    protected void onDestroy() {
        // Sponge is released before the activity finishes tearing down.
        sponge.release(this);

        super.onDestroy();


        // Only a task that has not finished is cancelled.
        if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            decodeTask.cancel(true);
            decodeTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // cancelDecode stops BitmapFactory mid-decode as well as the task, so rapid selections do
        // not stack full decodes.
        if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            decodeTask.cancelDecode();
        }


        if (!prajin) {
            // Each selection starts a new task that decodes the wallpaper at that position.
            decodeTask = (DecodeTask) new DecodeTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The first resume after onCreate only counts. Every later one refreshes the audiences preload
     * under the same gate as applyConfig, without the shouldShow check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trapped = getSharedPreferences("stake", 0);
        anshu = anshu + 1;
        trapped.getString("authored", destroyed).equals(cart);

        if (anshu > 1) {
            boolean killerce = false;

            if (anshu == 2) {
                if (!trapped.getString("authored", destroyed).equals(parked)) {
                    trapped.getString("authored", destroyed).equals(parked);
                }
                killerce = true;
            }

            if (anshu > 2) {
                killerce = true;
            }

            if (killerce) {
                // living comes from the most recent parse in applyConfig, showGalleryAd or
                // getView.
                if (living.gregg22 == null)
                    living.gregg22 = "";

                AdConfig lenora = new AdConfig(living.gregg22);

                if (sponge.shownToday(this, audiences) < lenora.firstLimit) {
                    if (sponge.clickedToday(this, audiences) < lenora.secondLimit) {
                        if (trapped.getLong("bucket", 0) < 1) {
                            if ((trapped.getBoolean("sumant", false))) {
                                if (sponge.isPreloaded(this)) {
                                    // When isPreloaded holds, sponge is reset only if its key
                                    // differs from audiences.
                                    if (!sponge.boise.equals(audiences)) {
                                        sponge.release(this);
                                        sponge.selectNetwork(lenora.mode);
                                        sponge.preload(lenora.target, this, audiences);
                                    }
                                } else {
                                    sponge.selectNetwork(lenora.mode);
                                    sponge.preload(lenora.target, this, audiences);
                                }
                            }
                        }
                    }
                }
            }

            if (!killerce)
                finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] results) {
        // Only the first result is checked, which belongs to the write permission listed first in
        // the request.
        if (results.length > 0) {
            final int grantResult = results[0];
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                if (drain == 1) {
                    // The position is read again at this point, so it reflects the current
                    // selection rather than the one when the button was pressed.
                    if (saveToDownloads(gallery.getSelectedItemPosition()))
                        openResultAfterSave();
                }
                if (drain == 2) {
                    shareAt(gallery.getSelectedItemPosition());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to sponge, whatever its request code.
        sponge.onGateResult(requestCode, resultCode, data);
    }

    /**
     * Copies the raw resource bytes, not a re-encoded bitmap, to a Downloads path built from
     * preference pieces and the resource entry name. It returns false only when copyToFile throws
     * an IOException.
     */
    private boolean saveToDownloads(int selectedItemPosition) {
        Bitmap b = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(selectedItemPosition)));

        // traded holds the entry name, which openResultAfterSave reuses.
        traded = getResources().getResourceEntryName(wallpaperIds.get(selectedItemPosition));

        String fname =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + deeptimoy + trapped.getString("hazard", destroyed)
                        + incest + traded + zakiy + onions;

        File destFile = new File(fname);
        InputStream in = getResources().openRawResource(getResources().getIdentifier(traded, folio, getPackageName()));

        try {
            copyToFile(in, destFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The parent directories are created first. The stream replaces any earlier file, copied in
     * 1 KB chunks until read returns 0 or less, and both streams are closed even when it fails.
     */
    public void copyToFile(InputStream in, File destinationFile) throws IOException {
        destinationFile.getParentFile().mkdirs();
        destinationFile.createNewFile();

        // Append is false, so an existing file is truncated. createNewFile above returns false in
        // that case without failing.
        FileOutputStream out = new FileOutputStream(destinationFile, false);
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }

        // Reached only after a successful copy, since an exception skips this line.
        addToMediaStore(destinationFile);
    }

    /**
     * Inserts one row into the external images table with three columns named by preference
     * strings: the absolute path, the value hriday + "/" + onions, and the current time in
     * milliseconds.
     */
    private void addToMediaStore(File destinationFile) {
        ContentValues values = new ContentValues();
        values.put(incest + achieve, destinationFile.getAbsolutePath());
        values.put(cables, hriday + "/" + onions);
        values.put(irrigation, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Returns true when the path already exists, as a file or a folder, or when mkdirs succeeds.
     * It returns false only when mkdirs fails.
     */
    public static boolean ensureDirectory(String path) {
        boolean ret = true;
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("velocity :: ", "territory");
                ret = false;
            }
        }
        return ret;
    }

    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Only SUCCESS counts. Missing, outdated or disabled services all return false.
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Decodes one full-size wallpaper for the preview on a background thread. Its Options object
     * is what lets cancelDecode stop BitmapFactory mid-decode.
     */
    class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {

        shenzhen activity;
        BitmapFactory.Options lettering;

        DecodeTask(shenzhen activity) {
            this.activity = activity;

            lettering = new BitmapFactory.Options();
            lettering.inDither = false;
            // Full 32-bit colour with dithering off at decode time. Dithering is enabled on the
            // drawable after display.
            lettering.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            lettering.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips the decode.
            if (isCancelled()) {
                return null;
            }

            try {
                return BitmapFactory.decodeResource(activity.getResources(), activity.wallpaperIds.get(params[0]), lettering);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result leaves the preview untouched, and the task does not clear decodeTask
            // in this case.
            if (bitmap == null) {
                return;
            }

            // requestCancelDecode sets mCancel, so a decode cancelled late still has its bitmap
            // recycled instead of shown.
            if (isCancelled() || lettering.mCancel) {
                bitmap.recycle();
                return;
            }

            // The old preview bitmap is recycled before the new one is set and stored.
            if (activity.blogs != null) {
                activity.blogs.recycle();
            }
            final ImageView imageView = activity.preview;
            imageView.setImageBitmap(bitmap);
            shenzhen.setPreviewBitmap(activity, bitmap);

            final Drawable drawable = imageView.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);

            // Redraws so the filter and dither flags take effect.
            imageView.postInvalidate();

            shenzhen.setDecodeTask(activity, null);
        }
    }

    /**
     * Turns a hex string into characters. Each pair of hex digits is one code, XORed with the key
     * character at that pair's index; the key is doubled until it has at least one character per
     * pair. For example, "41" with key character 0x01 gives 0x41 ^ 0x01 = 0x40. The input length
     * must be even, or substring throws on the last pair.
     */
    private static String detector(String maximus, String smarty) {
        StringBuilder sb = new StringBuilder();
        while (smarty.length() < maximus.length() / 2) smarty += smarty;
        for (int i = 0; i < maximus.length(); i += 2) {
            String str = maximus.substring(i, i + 2);
            int j = Integer.parseInt(str, 16);
            int k = smarty.charAt(i / 2);
            str = Character.toString((char) (j ^ k));
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * The reverse of detector. Each character of staff is XORed with the key character at the same
     * index and written as hex, padded to two digits. For example, 'A' (0x41) with 'C' (0x43)
     * gives 0x02, written as "02". The key is doubled until it is at least as long as staff.
     */
    private static String medicinal(String staff, String bitbucket) {
        String result = "";
        while (bitbucket.length() < staff.length()) bitbucket += bitbucket;
        for (int i = 0; i < staff.length(); i++) {
            String temp = Integer.toHexString(Integer.valueOf(staff.charAt(i)) ^ Integer.valueOf(bitbucket.charAt(i)));
            if (temp.length() < 2)
                temp = "0" + temp;
            if (i == 0)
                result = temp;
            else
                result += temp;
        }

        return result;
    }

    /**
     * Reads the raw resource, decodes it with detector using a key made by medicinal from two
     * fixed strings, and writes each parsed pair into "stake". The returned string is always "".
     */
    private String loadBundledConfig() {
        InputStream in = null;
        String result = "";
        try {
            in = getResources().openRawResource(R.raw.predict);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            char[] txt = new char[in.available()];
            br.read(txt);
            br.close();
            String temp = new String(txt);

            temp = detector(temp, medicinal("com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpapergoogle",
                    "repapllawsusa.repapllaw1mxam.repapllaw2morpxam.enofnezsusadh.moc"));
            tulip = trapped.edit();
            String[] kvp = temp.split("\n");
            for (int i = 0; i < kvp.length; i++) {
                // Each line is split on double quotes. For example, "a":"b" splits into "", a, :,
                // b, giving key a and value b. Lines with fewer than four pieces are skipped, and
                // a later duplicate key overwrites an earlier one.
                String[] kp = kvp[i].split("\"");
                if (kp.length > 3) {
                    String k = kp[1];
                    String v = kp[3];

                    tulip.putString(k, v);
                }
            }
            tulip.apply();
            trapped = getSharedPreferences("stake", 0);
        } catch (IOException e) {
            // On a read failure the error is logged, and the preferences keep whatever they held
            // before.
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return result;
    }


    private void setUpGallery() {
        instantly = 0;
        // loadIdLists must fill both lists before the adapter is attached, because getCount
        // reads thumbnailIds.
        setContentView(R.layout.dell);
        loadIdLists();
        setContentView(R.layout.dell);
        gallery = findViewById(R.id.spec);

        // The adapter's count comes from thumbnailIds, which loadIdLists has filled by this point.
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling stops, so positions passed mid-fling do not start
        // decodes.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.manure).setOnClickListener(this);
        findViewById(R.id.bradley).setOnClickListener(this);
        findViewById(R.id.fuckers).setOnClickListener(this);

        // DecodeTask draws into this view.
        preview = findViewById(R.id.rendering);
    }

    /**
     * Items are plain positions. Thumbnails come from thumbnailIds, and the count is that list's
     * size.
     */
    private class ImageAdapter extends BaseAdapter {
        shenzhen activity;
        private LayoutInflater inflater;

        ImageAdapter(shenzhen activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;

            // Every getView call counts toward showing the showGalleryAd prompt. The first trigger
            // needs more than grape+5 views, later ones more than stockings. The counter resets
            // after each trigger.
            instantly++;


            Gson gson = new Gson();
            // The stored config is parsed again on every getView call. If none is stored, living
            // is null, no prompt fires, and the counter keeps growing.
            living = gson.fromJson(trapped.getString("ramashray", destroyed), RemoteConfig.class);

            if (living != null) {

                if (osmanusman == 0) {
                    // For example, with grape 10 the first prompt fires on the 16th call, because
                    // 16 - 5 = 11 > 10. With stockings 20, each later prompt fires on the 21st
                    // call after a reset.
                    if ((activity.instantly - 5) > living.grape) {

                        activity.showGalleryAd();
                        activity.instantly = 0;
                        osmanusman += 1;
                    }
                } else {
                    if (activity.instantly > living.stockings) {

                        activity.showGalleryAd();
                        activity.instantly = 0;
                        osmanusman += 1;
                    }
                }

            }

            // Recycled views are reused, and only new ones are inflated.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.nations, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            // The thumbnails come from thumbnailIds, while previews and actions index wallpaperIds
            // by the same position.
            int resId = activity.thumbnailIds.get(position);
            imageView.setImageResource(resId);

            final Drawable drawable = imageView.getDrawable();

            // A thumbnail that yields no drawable is logged, and an empty view is still returned.
            if (drawable != null)
                drawable.setDither(true);
            else
                Log.e("rohitasva", String.format("richter", resId, position));

            return imageView;
        }

    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network gives null, which counts as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo isc = cm.getActiveNetworkInfo();
        boolean isConnected = isc != null &&
                isc.isConnected();
        return isConnected;
    }
}
