/*
 * Runs a screen whose two buttons, image and caption are filled from the "stake" SharedPreferences
 * store, and decides from stored counters and a Gson-parsed RemoteConfig whether to show or
 * preload interstitials through sponge. onCreate reads the strings and counters into fields, picks
 * the image and button layout, may call sponge.loadAndShow for the ivan slot, and may call
 * sponge.preload for the overlay slot. The "authored" preference is a marker shared by onCreate,
 * onResume, onDestroy and RateClick: paths write a value into it, and onResume compares it against
 * parked, fiat and standard to decide whether to stay open or finish. The inner listeners hold a
 * reference to this activity and read its fields directly.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class slope extends Activity {
    String alprazolam;
    long ammar;
    /**
     * Counts onResume calls from zero; the first resume right after onCreate reaches 1 and is
     * skipped, so the authored check only runs when the user comes back to this screen.
     */
    long anshu = 0;
    long chandelier;
    long citing;
    long hearings;
    long dream;
    String destroyed;
    String dharmanand;
    String deeptimoy;
    String dynamics;
    String fiat;
    long report;
    String hriday;
    String hooker;
    private InterstitialAd balachandrav;
    String ivan;
    RemoteConfig k = new RemoteConfig();
    String bulgaria;
    String assurance;
    String november;
    long sections;
    String majordomo;
    String maximum;
    String onions;
    String overlay;
    String parked;
    String popped;
    String pushing;
    String standard;
    Button thiruvoli;
    SharedPreferences trapped;
    SharedPreferences.Editor tulip;
    String waterford;
    int words;
    String zakiy;
    String lineup;
    String stacked;
    Button susan;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.trapped = getSharedPreferences("stake", 0);
        this.standard = trapped.getString("edges", "");
        this.ivan = trapped.getString("campbell", "");
        this.overlay = trapped.getString("spacing", "");
        this.parked = trapped.getString("ebadaah", "");
        this.fiat = trapped.getString("listeners", "");
        this.november = trapped.getString("krishnakanta", "");
        this.pushing = trapped.getString("adverse", "");
        this.hooker = trapped.getString("rays", "");
        this.dynamics = trapped.getString("bodies", "");
        this.waterford = trapped.getString("hungary", "");
        this.destroyed = "";
        this.majordomo = trapped.getString("jyotiranjan", "");
        this.hriday = trapped.getString("plants", "");
        this.zakiy = trapped.getString("rijul", "");
        this.dharmanand = trapped.getString("adhd", "");
        this.deeptimoy = trapped.getString("criticized", "");
        this.maximum = trapped.getString("optical", "");
        this.onions = trapped.getString("symmetric", "");
        this.assurance = trapped.getString("denise", "");
        this.alprazolam = trapped.getString("aniteja", "");
        this.bulgaria = trapped.getString("berry", "");
        this.stacked = trapped.getString("unusual", "");
        this.popped = trapped.getString("palashkusum", "");
        this.lineup = trapped.getString("ghana", "");
        // Falls back to the popped string when "tensions" is missing; Integer.parseInt throws
        // NumberFormatException for an empty or non-numeric value, which ends onCreate. The result
        // is later passed to addFlags in RateClick.
        this.words = Integer.parseInt(trapped.getString("tensions", this.popped));
        // Stores standard as the authored marker, which onResume treats as an ordinary return
        // unless something overwrites it first.
        getSharedPreferences("stake", 0).edit().putString("authored", standard).apply();
        RemoteConfig settings = new Gson().fromJson(trapped.getString("ramashray", ""), RemoteConfig.class);
        dream = trapped.getLong("fanishwar", 0L);
        citing = trapped.getLong("ensure", 0L);
        report = trapped.getLong("splinter", 0L);
        ammar = trapped.getLong("klein", 0L);
        hearings = trapped.getLong("situations", 0L);
        // sections mirrors "bucket" and chandelier mirrors "mcgee"; both fields are bumped in
        // memory next to their stored values so later checks in this same instance see the new
        // counts.
        sections = trapped.getLong("bucket", 0L);
        chandelier = trapped.getLong("mcgee", 0L);
        setContentView(R.layout.terminate);
        this.thiruvoli = (Button) findViewById(R.id.output);
        this.thiruvoli.setText(trapped.getString("brentwood", ""));
        this.susan = (Button) findViewById(R.id.packing);
        this.susan.setText(trapped.getString("starter", ""));
        this.thiruvoli.setOnClickListener(new RateClick(this));
        this.susan.setOnClickListener(new SecondButtonClick(this));
        ImageView imageView = findViewById(R.id.rate_5star_img);
        Button button = findViewById(R.id.talat);
        // The close button starts hidden; only the layout branch below makes it visible.
        button.setVisibility(View.GONE);
        button.setOnClickListener(new CloseClick(this));
        if (settings.gregg31 == null) {
            settings.gregg31 = "";
        }
        sponge.init(this);
        AdConfig prohibited = new AdConfig(settings.gregg31);
        // coveted is computed once here and reused further down. The && chain short-circuits, so
        // sponge.shouldShow only runs when every earlier check passes.
        boolean coveted = sponge.shownToday(this, this.ivan) < prohibited.firstLimit && sponge.clickedToday(this, this.ivan) < prohibited.secondLimit && trapped.getLong("bucket", 0L) < 1 && trapped.getBoolean("sumant", false) && sponge.shouldShow(this, this.ivan, prohibited.startCount, prohibited.count, prohibited.window);
        // The sibling image is used when the pushing slot was shown today, coveted is true, the
        // rate click already happened (sections >= 1) or mcgee reached 5. Example: shownToday 0,
        // coveted false, sections 0, chandelier 4 gives the sizing branch.
        if (sponge.shownToday(this, this.pushing) != 0 || coveted || !(this.sections < 1) || !(this.chandelier < 5)) {
            imageView.setImageResource(R.drawable.sibling);
        } else {
            imageView.setImageResource(R.drawable.sizing);
            settings = new Gson().fromJson(trapped.getString("ramashray", ""), RemoteConfig.class);
            if (settings.gregg32 == null) {
                settings.gregg32 = "";
            }
            new AdConfig(settings.gregg32);
            // && binds tighter than ||, so this is (first check && dream + citing > volatility &&
            // tees equals lineup) || (report + ammar > 15 && dream + citing > 1). Example: report
            // 10, ammar 6, dream 1, citing 1 gives 16 > 15 and 2 > 1, true whatever the left part
            // says.
            if ((!trapped.getBoolean("sumant", false) || sponge.shownToday(this, this.pushing) == 0) && this.dream + this.citing > settings.volatility && settings.tees.equals(this.lineup) || report + ammar > 15 && dream + citing > 1) {
                // Hide the second button, center the first one and show the close button
                ((Button) findViewById(R.id.packing)).setVisibility(View.GONE);
                Button finally33 = findViewById(R.id.output);
                RelativeLayout.LayoutParams laynox = (RelativeLayout.LayoutParams) finally33.getLayoutParams();
                // addRule with 0 clears ALIGN_PARENT_RIGHT, and RelativeLayout.TRUE
                // centres the remaining button.
                laynox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                laynox.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                finally33.setLayoutParams(laynox);
                button.setVisibility(View.VISIBLE);
                this.tulip = trapped.edit();
                // Counts how often this centred layout was shown; once "mcgee" reaches 5, the
                // check above always picks the sibling branch and this block stops running.
                this.tulip.putLong("mcgee", trapped.getLong("mcgee", 0L) + 1);
                this.tulip.apply();
                // apply updates the in-memory preferences at once, so reads through this object
                // already see the incremented value.
                this.trapped = getSharedPreferences("stake", 0);
                chandelier = chandelier + 1;
            }
        }
        ((TextView) findViewById(R.id.caller)).setText(trapped.getString("fahrenheit", ""));
        // Reuses coveted as computed before the layout work instead of asking sponge again.
        if (coveted) {
            sponge.selectNetwork(prohibited.mode);
            sponge.loadAndShow(prohibited.target, this, prohibited.delay, this.ivan);
        }
        // settings is the object parsed first unless the sizing branch replaced it; either way
        // gregg32 is defaulted to empty before AdConfig reads it.
        if (settings.gregg32 == null) {
            settings.gregg32 = "";
        }
        AdConfig limits = new AdConfig(settings.gregg32);
        // Same caps as coveted, but for the overlay slot and without shouldShow; this only
        // preloads, and SecondButtonClick later decides whether to show it.
        if (sponge.shownToday(this, this.overlay) < limits.firstLimit && sponge.clickedToday(this, this.overlay) < limits.secondLimit && trapped.getLong("bucket", 0L) < 1 && trapped.getBoolean("sumant", false)) {
            sponge.selectNetwork(limits.mode);
            sponge.preload(limits.target, this, this.overlay);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the marker so a stale value written by a click handler does not outlive this
        // instance.
        getSharedPreferences("stake", 0).edit().putString("authored", standard).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.anshu++;
        if (anshu > 1) {
            boolean conversions;
            if (anshu <= 1) {
                conversions = false;
            } else if (getSharedPreferences("stake", 0).getString("authored", "").equals(parked)) {
                conversions = true;
            } else if (getSharedPreferences("stake", 0).getString("authored", "").equals(fiat)) {
                if (sponge.confusion.equals(ivan)) {
                    conversions = true;
                } else {
                    sponge.confusion.equals(overlay);
                    conversions = false;
                }
            } else if (!getSharedPreferences("stake", 0).getString("authored", "").equals(standard)) {
                conversions = false;
            } else {
                conversions = true;
            }
            if (conversions) {
                RemoteConfig settings = new Gson().fromJson(trapped.getString("ramashray", ""), RemoteConfig.class);
                if (settings.gregg32 == null) {
                    settings.gregg32 = "";
                }
                AdConfig limits = new AdConfig(settings.gregg32);
                if (sponge.shownToday(this, this.overlay) < limits.firstLimit && sponge.clickedToday(this, this.overlay) < limits.secondLimit && trapped.getLong("bucket", 0L) < 1 && trapped.getBoolean("sumant", false)) {
                    // With nothing preloaded, the overlay ad is preloaded; if a preload exists for
                    // another slot (sponge.boise differs), it is released first; if it already
                    // belongs to overlay, nothing happens.
                    if (!sponge.isPreloaded(this)) {
                        sponge.selectNetwork(limits.mode);
                        sponge.preload(limits.target, this, this.overlay);
                    } else if (!sponge.boise.equals(this.overlay)) {
                        sponge.release(this);
                        sponge.selectNetwork(limits.mode);
                        sponge.preload(limits.target, this, this.overlay);
                    }
                }
            }
            // Both branches put standard back so the next resume starts from the ordinary state.
            if (!conversions) {
                getSharedPreferences("stake", 0).edit().putString("authored", standard).apply();
                finish();
            } else {
                getSharedPreferences("stake", 0).edit().putString("authored", standard).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int i2, int i22, Intent intent) {
        sponge.onGateResult(i2, i22, intent);
    }

    class RateClick implements View.OnClickListener {
        /**
         * Parsed once when the listener is built during onCreate, so later changes to "ramashray"
         * are not seen by this listener.
         */
        RemoteConfig living = new Gson().fromJson(trapped.getString("ramashray", ""), RemoteConfig.class);
        final slope prabhakar;

        RateClick(slope prabhakar) {
            this.prabhakar = prabhakar;
        }

        @Override
        public void onClick(View view) {
            // Uses the same three conditions that select the sizing image in onCreate, so the rate
            // path matches what the screen showed.
            if (sponge.shownToday(prabhakar, pushing) == 0 && prabhakar.sections < 1 && prabhakar.chandelier < 5) {
                try {
                    openStoreOrWeb(prabhakar, prabhakar.getPackageName());
                    prabhakar.tulip = prabhakar.trapped.edit();
                    // Bumping "bucket" makes later clicks skip this branch and also fails every ad
                    // check that needs bucket below 1.
                    prabhakar.tulip.putLong("bucket", 1 + prabhakar.trapped.getLong("bucket", 0L));
                    prabhakar.tulip.apply();
                    trapped = getSharedPreferences("stake", 0);
                    prabhakar.sections = prabhakar.sections + 1;
                } catch (ActivityNotFoundException e) {
                    // Reached when openStoreOrWeb's fallback finds no handler for its VIEW intent.
                    prabhakar.finish();
                }
            } else if ((prabhakar.dream + prabhakar.citing) % 2 == 0 && living.bombings.toLowerCase().equals(hooker) || living.bombings.toLowerCase().equals(dynamics)) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(bulgaria + prabhakar.trapped.getString("cries", "")));
                intent.addFlags(words);
                try {
                    // Writes november as the marker before leaving, which onResume reads on
                    // return.
                    getSharedPreferences("stake", 0).edit().putString("authored", november).apply();
                    prabhakar.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    prabhakar.finish();
                }
            } else {
                // Fallback when neither the rate path nor the link path applies.
                prabhakar.startActivity(new Intent(prabhakar, AppListActivity.class));
            }
        }
    }

    class SecondButtonClick implements View.OnClickListener {
        final slope spreads;

        SecondButtonClick(slope spreads) {
            this.spreads = spreads;
        }

        @Override
        public void onClick(View view) {
            // Parsed on each click, unlike RateClick's copy taken once at construction.
            RemoteConfig settings = new Gson().fromJson(trapped.getString("ramashray", ""), RemoteConfig.class);
            if (settings.gregg32 == null) {
                settings.gregg32 = "";
            }
            AdConfig limits = new AdConfig(settings.gregg32);
            // These are the same limits as in onCreate's last check, plus sponge.shouldShow. Any
            // failure simply closes the activity.
            if (sponge.shownToday(spreads, overlay) < limits.firstLimit && sponge.clickedToday(spreads, overlay) < limits.secondLimit && trapped.getLong("bucket", 0L) < 1 && trapped.getBoolean("sumant", false) && sponge.shouldShow(spreads, overlay, limits.startCount, limits.count, limits.window)) {
                // When the caps pass but nothing is preloaded, the activity simply closes without
                // showing an ad.
                if (sponge.isPreloaded(spreads)) {
                    sponge.showPreloaded(spreads, limits.delay, overlay);
                } else {
                    spreads.finish();
                }
            } else {
                spreads.finish();
            }
        }
    }

    // Opens assurance + bulgaria in the waterford package when it can handle it, otherwise alprazolam + bulgaria
    public void openStoreOrWeb(Context context, String bulgaria) {
        // The parameter bulgaria shadows the field of the same name; RateClick passes the app's
        // own package name. Only the first resolved activity from waterford is launched, with
        // new-task and clear-top flags; the fallback startActivity can throw
        // ActivityNotFoundException, which the caller catches.
        boolean isInstalledURI = false;
        Intent booth = new Intent("android.intent.action.VIEW", Uri.parse(assurance + bulgaria));
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(booth, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(waterford)) {
                ComponentName comp = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                booth.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                booth.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                booth.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                booth.setComponent(comp);
                context.startActivity(booth);
                isInstalledURI = true;
                break;
            }
        }
        if (!isInstalledURI) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(alprazolam + bulgaria)));
        }
    }

    class CloseClick implements View.OnClickListener {
        final slope spreads;

        CloseClick(slope spreads) {
            this.spreads = spreads;
        }

        @Override
        public void onClick(View view) {
            // Only closes the activity; no preference or marker is written here, and onDestroy
            // resets authored.
            spreads.finish();
        }
    }
}
