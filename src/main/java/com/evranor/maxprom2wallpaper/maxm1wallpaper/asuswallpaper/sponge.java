/*
 * Runs interstitial ads through one of three SDKs (AdMob, Facebook Audience Network and Unity
 * Ads), picking the SDK by comparing the lower-cased name from selectNetwork against network names
 * that init reads from the "stake" preferences. There are two flows. In the first, loadAndShow
 * requests an ad and shows it when it is ready. In the second, preload requests an ad, then
 * isPreloaded polls it, then showPreloaded shows it. The show paths (showPreloaded, and showLoaded
 * from loadAndShow's AdMob callback) bump daily "crush" counters, then either call showAd directly
 * or start TimedMessageActivity and show from onGateResult. Every field is static, so each flow
 * tracks only its latest request, and prefs is reassigned by most methods. Clicks and some Unity
 * finishes bump daily "direct" counters that clickedToday reads back.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class sponge {

    /**
     * Placement tag of the latest loadAndShow call. The loadAndShow listeners, and also the Unity
     * finish handler in preload, build their "direct" keys from it.
     */
    public static String compton;
    /**
     * Placement tag of the latest preload call, used in the "direct" keys of preload's AdMob and
     * Facebook click handlers.
     */
    public static String boise;

    /**
     * Unity placement id split from the loadAndShow key. showAd shows it when fromCallback is
     * true, and loadAndShow's ready listener matches against it.
     */
    public static String nedumaran = "";
    /**
     * Unity game id split from the loadAndShow key and passed to UnityAds.initialize.
     */
    public static String people = "";
    /**
     * Unity placement id split from the preload key. isPreloaded checks it and showAd shows it
     * when fromCallback is false.
     */
    public static String ended = "";
    /**
     * Unity game id split from the preload key.
     */
    public static String honorary = "";
    /**
     * Set to the placement tag by each showPreloaded and showLoaded call.
     */
    public static String confusion;
    /**
     * Activity of the latest load or preload. It is used for the same-class checks, for
     * UnityAds.show, and to launch the gate in showLoaded.
     */
    private static  Activity hostActivity;
    /**
     * Set only in showPreloaded. The toasts in isPreloaded and showAd use this context.
     */
    private static Context appContext;
    private static Context hostContext;
    /**
     * Number of load and preload requests since init reset it to zero.
     */
    private static int requestCount;
    private static AdRequest admobRequest;
    /**
     * AdMob ad created by loadAndShow. showAd shows it when fromCallback is true.
     */
    private static InterstitialAd admobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Shared handle to the "stake" preferences. Many methods and listeners reassign it before use,
     * and showAd relies on whichever value was last stored.
     */
    private static SharedPreferences prefs;
    /**
     * Request code for the TimedMessageActivity gate, parsed by init. onGateResult only acts on
     * results carrying this code.
     */
    private static int plusRequestCode;
    private static String requestCodeDefault;
    /**
     * Chooses the ad set for showAd: true for the loadAndShow ads, false for the preload ads.
     */
    private static boolean fromCallback;
    private static Activity currentActivity;
    /**
     * AdMob ad created by preload. isPreloaded checks it and showAd shows it when fromCallback is
     * false.
     */
    public static InterstitialAd nagarjun;
    private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;

    /**
     * Lower-cased network name. Each equals comparison against it throws NullPointerException
     * until selectNetwork has run; the try blocks catch this, but shouldShow is not involved.
     */
    private static String currentNetwork;
    /**
     * Network names read from preferences and compared case-sensitively with the lower-cased
     * currentNetwork. A stored name therefore matches only if it is already lower case: "AdMob"
     * given to selectNetwork becomes "admob", which equals networkAdmob only if "boston" holds
     * exactly "admob".
     */
    private static String networkFacebook;
    private static String networkAdmob;
    private static String networkUnity;

    /**
     * Default for pref lookups and the replacement text when dashes are stripped from date
     * strings.
     */
    private static String empty;
    /**
     * Appended to AdMob error codes and other messages in logs and toasts.
     */
    private static String logSuffix;
    private static String dateSeparator;
    /**
     * Placement tag of the latest load or preload, whichever came last.
     */
    public static String progress;

    /**
     * Lower-cases the name so matching ignores the caller's case. A null argument throws
     * NullPointerException here, outside any try block.
     */
    public static void selectNetwork(String network){
        currentNetwork = network.toLowerCase();
    }

    /**
     * Loads the shared configuration once per process. The networkFacebook null check is the only
     * guard, so calling again later does not reread prefs. It must run before the network is
     * compared in loadAndShow, preload, isPreloaded and showAd.
     */
    public static void init(Activity activity) {
        if (networkFacebook == null) {

            prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);
            // Resetting here makes isPreloaded report false until a load or preload has run after
            // init.
            requestCount = 0;
            empty = "";
            logSuffix = prefs.getString("jyotiranjan", empty);
            requestCodeDefault = prefs.getString("stuck", empty);
            networkFacebook = prefs.getString("virtually", empty);
            networkAdmob = prefs.getString("boston", empty);
            networkUnity = prefs.getString("toxins", empty);
            // Falls back to the "stuck" value when "macdonald" is absent. Integer.parseInt throws
            // NumberFormatException, not caught here, when the chosen text is not a decimal
            // integer.
            plusRequestCode = Integer.parseInt(prefs.getString("macdonald", requestCodeDefault));
            // java.sql.Date.toString gives yyyy-mm-dd, so removing "-" leaves an eight-digit day
            // stamp. That stamp makes each day's counters separate keys, and a new day starts from
            // 0.
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's "crush" count for the placement. This is the counter that showPreloaded and
     * showLoaded increment. It is 0 if nothing was recorded today.
     */
    public static long shownToday(Activity activity, String placement) {
        // The key is "crush" + day stamp + placement, built exactly as the show methods build it.
        // The day comes from the device's default time zone.
        String currentDate = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
        String crushTrackerId = "crush" + currentDate + placement;
        // Replaces the shared prefs reference as a side effect, as most methods here do.
        prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);
        return prefs.getLong(crushTrackerId, 0L);
    }

    /**
     * Returns today's "direct" count for the placement, or 0 if none was recorded. The click,
     * leave-application and Unity finish handlers increment this count.
     */
    public static long clickedToday(Activity activity, String placement) {
        String currentDate = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
        String crushTrackerId = "direct" + currentDate + placement;
        prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);
        return prefs.getLong(crushTrackerId, 0L);
    }

    // Counts each call per tag; true once past the start count, every n-th call, while under the cap.
    public static Boolean shouldShow(Activity activity, String placementTag, Long disruptionStart, Long disruptionEvery, Long disruptionCap) {
        prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String sailorKey = "sailor" + placementTag;
        // The call counter is persisted before the decision, so every call advances it, including
        // calls that return false.
        Long currentSailor = Long.valueOf(prefs.getLong(sailorKey, 0L)) + 1;
        editor.putLong(sailorKey, currentSailor);
        editor.apply();

        prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);
        String hassleKey = "hassle" + placementTag;
        // The "hassle" count for this tag is only read here. The cap check compares against
        // whatever value is stored.
        Long currentHassle = Long.valueOf(prefs.getLong(hassleKey, 0L));

        // Worked example with start 2 and every 3. Call 3 gives modulo 0 and shows, calls 4 and 5
        // give 1 and 2 and do not show, and call 6 gives 3 and shows. A disruptionEvery of 0
        // throws ArithmeticException on the modulo, and null arguments throw when unboxed.
        Long modulo = currentSailor - disruptionStart;
        modulo = modulo - 1;

        if ((currentSailor > disruptionStart) && (modulo % disruptionEvery == 0) && (currentHassle < disruptionCap))
            return true;
        else
            return false;
    }

    /**
     * Loads an ad and shows it as soon as it is ready. It stores its ad in admobInterstitial,
     * facebookInterstitial, or the nedumaran placement. preload uses separate fields so that both
     * flows can coexist.
     */
    public static void loadAndShow(String networkKey, final Activity activity, final Long showProbability, final String placementTag) {
        prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);

        try {
            // These shared fields are overwritten on every call. Callbacks from an earlier request
            // will read the newer activity and tag.
            hostActivity = activity;
            hostContext = activity;
            compton = placementTag;
            progress = placementTag;
            // isPreloaded reports false while this count is still zero.
            requestCount = requestCount + 1;

            // If currentNetwork matches none of the three names, no request is made and nothing is
            // reported.
            if (currentNetwork.equals(networkAdmob)) {
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(networkKey);
                // Builds a default AdRequest, stored in the field shared with preload.
                admobRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // AdMob does not show here. It goes through showLoaded, which records the
                        // impression and may first open the gate activity.
                        if (admobInterstitial != null)
                            sponge.showLoaded(hostActivity, showProbability, placementTag);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Logs the numeric AdMob error code. The "skis" flag controls whether
                        // errors are also toasted.
                        System.out.println(errorCode + logSuffix);
                        if (prefs.getBoolean("skis", false)) {
                            Toast.makeText(hostContext, (errorCode + logSuffix), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Increments two day counters in one editor: one under the current compton
                        // tag and one under the tag stored in "adverse". A single apply commits
                        // both.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = new Date(System.currentTimeMillis()).toString();
                        String directPlacement = "direct" + currentDate.replace(dateSeparator, empty) + compton;
                        long directCount = prefs.getLong(directPlacement, 0);
                        directCount = directCount + 1;
                        editor.putLong(directPlacement, directCount);

                        String currentDirectId = "direct" + currentDate.replace(dateSeparator, empty) + prefs.getString("adverse", empty);
                        long currentDirect = prefs.getLong(currentDirectId, 0);
                        currentDirect = currentDirect + 1;
                        editor.putLong(currentDirectId, currentDirect);

                        editor.apply();
                        // Re-fetches prefs through hostActivity, the activity of the latest
                        // request.
                        prefs = hostActivity.getSharedPreferences("stake", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                admobInterstitial.loadAd(admobRequest);

            } else if (currentNetwork.equals(networkFacebook)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, networkKey);
                facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        // Facebook errors are printed but, unlike AdMob, no suffix is appended.
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("skis", false)) {
                            Toast.makeText(hostContext, (adError.getErrorMessage()), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Shows directly without going through showLoaded, so Facebook ads from
                        // this flow bump no "crush" counters and skip the gate.
                        if (facebookInterstitial != null)
                            facebookInterstitial.show();
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // Same two-counter "direct" update as the AdMob leave-application handler.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = new Date(System.currentTimeMillis()).toString();
                        String directPlacement = "direct" + currentDate.replace(dateSeparator, empty) + compton;
                        long directCount = prefs.getLong(directPlacement, 0);
                        directCount = directCount + 1;
                        editor.putLong(directPlacement, directCount);

                        String currentDirectId = "direct" + currentDate.replace(dateSeparator, empty) + prefs.getString("adverse", empty);
                        long currentDirect = prefs.getLong(currentDirectId, 0);
                        currentDirect = currentDirect + 1;
                        editor.putLong(currentDirectId, currentDirect);

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("stake", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();

            } else if (currentNetwork.equals(networkUnity)) {

                // Key has the form "gameId#placementId"
                String[] parts = networkKey.split("#");
                // Cleared first so that a key without exactly one "#" leaves both ids blank. For
                // example, "a#b#c" splits into 3 parts and takes the else branch.
                people = "";
                nedumaran = "";
                if (parts.length == 2) {
                    people = parts[0];
                    nedumaran = parts[1];
                    // The final argument is UnityAds test mode, turned on by the same "skis" flag
                    // that enables toasts.
                    UnityAds.initialize(hostActivity, people, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {
                            // The ready callback reports any placement, so only the one from this
                            // request is shown. It is shown immediately, bypassing showLoaded and
                            // its counters.
                            if (s.equals(nedumaran)) {
                                UnityAds.show(hostActivity, nedumaran);
                            }
                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                            // COMPLETED and ERROR both bump the "direct" counters. SKIPPED records
                            // nothing.
                            if (finishState == UnityAds.FinishState.COMPLETED) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String currentDate = new Date(System.currentTimeMillis()).toString();
                                String directPlacement = "direct" + currentDate.replace(dateSeparator, empty) + compton;
                                long directCount = prefs.getLong(directPlacement, 0);
                                directCount = directCount + 1;
                                editor.putLong(directPlacement, directCount);

                                String currentDirectId = "direct" + currentDate.replace(dateSeparator, empty) + prefs.getString("adverse", empty);
                                long currentDirect = prefs.getLong(currentDirectId, 0);
                                currentDirect = currentDirect + 1;
                                editor.putLong(currentDirectId, currentDirect);

                                editor.apply();
                                prefs = hostActivity.getSharedPreferences("stake", Context.MODE_PRIVATE);
                            } else if (finishState == UnityAds.FinishState.SKIPPED) {

                            } else if (finishState == UnityAds.FinishState.ERROR) {

                                SharedPreferences.Editor editor = prefs.edit();
                                String currentDate = new Date(System.currentTimeMillis()).toString();
                                String directPlacement = "direct" + currentDate.replace(dateSeparator, empty) + compton;
                                long directCount = prefs.getLong(directPlacement, 0);
                                directCount = directCount + 1;
                                editor.putLong(directPlacement, directCount);

                                String currentDirectId = "direct" + currentDate.replace(dateSeparator, empty) + prefs.getString("adverse", empty);
                                long currentDirect = prefs.getLong(currentDirectId, 0);
                                currentDirect = currentDirect + 1;
                                editor.putLong(currentDirectId, currentDirect);

                                editor.apply();
                                prefs = hostActivity.getSharedPreferences("stake", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String error) {
                            System.out.println(error);
                            if (prefs.getBoolean("skis", false)) {
                                Toast.makeText(hostContext, (error), Toast.LENGTH_LONG).show();
                            }
                        }
                    },prefs.getBoolean("skis", false));
                    UnityAds.load(nedumaran);

                } else {
                    // Malformed Unity key: the toast text comes from the "inns" pref.
                    if (prefs.getBoolean("skis", false)) {
                        Toast.makeText(hostContext, prefs.getString("inns", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions, including NullPointerException from an unset currentNetwork, end the
            // request after being printed and optionally toasted.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("skis", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad without showing it. It is shown later through showPreloaded and showAd once
     * isPreloaded reports it ready. Clicks are tallied under the tag stored in boise.
     */
    public static void preload(String networkKey, final Activity activity, final String placementTag) {

        prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);

        try {

            hostActivity = activity;
            hostContext = activity;
            // Tagging and the request count mirror loadAndShow. The ad objects are kept apart so
            // that a later loadAndShow does not replace a preloaded ad.
            sponge.boise = placementTag;
            progress = placementTag;

            requestCount = requestCount + 1;

            if (currentNetwork.equals(networkAdmob)) {

                nagarjun = new InterstitialAd(activity);
                nagarjun.setAdUnitId(networkKey);
                admobRequest = new AdRequest.Builder().build();
                nagarjun.setAdListener(new AdListener() {

                    // Nothing shows on load. Readiness is polled through isPreloaded.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Errors in this flow are logged under the "told" tag.
                        Log.e("told", errorCode + logSuffix);
                        if (prefs.getBoolean("skis", false)) {
                            Toast.makeText(hostContext, (errorCode + logSuffix), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = new Date(System.currentTimeMillis()).toString();
                        String directPlacement = "direct" + currentDate.replace(dateSeparator, empty) + boise;
                        long directCount = prefs.getLong(directPlacement, 0);
                        directCount = directCount + 1;
                        editor.putLong(directPlacement, directCount);

                        String currentDirectId = "direct" + currentDate.replace(dateSeparator, empty) + prefs.getString("adverse", empty);
                        long currentDirect = prefs.getLong(currentDirectId, 0);
                        currentDirect = currentDirect + 1;
                        editor.putLong(currentDirectId, currentDirect);

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("stake", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                nagarjun.loadAd(admobRequest);

            } else if (currentNetwork.equals(networkFacebook)) {
                // Facebook ad object for this flow. isPreloaded checks it, and release destroys
                // it.
                facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, networkKey);
                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        Log.e("told", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("skis", false)) {
                            Toast.makeText(hostContext, (adError.getErrorMessage()), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                        // Same two-counter "direct" update, keyed by boise rather than compton.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = new Date(System.currentTimeMillis()).toString();
                        String directPlacement = "direct" + currentDate.replace(dateSeparator, empty) + boise;
                        long directCount = prefs.getLong(directPlacement, 0);
                        directCount = directCount + 1;
                        editor.putLong(directPlacement, directCount);

                        String currentDirectId = "direct" + currentDate.replace(dateSeparator, empty) + prefs.getString("adverse", empty);
                        long currentDirect = prefs.getLong(currentDirectId, 0);
                        currentDirect = currentDirect + 1;
                        editor.putLong(currentDirectId, currentDirect);

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("stake", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    }
                });
                facebookInterstitialAlt.loadAd();
            } else if (currentNetwork.equals(networkUnity)) {
                // Key has the form "gameId#placementId"
                String[] parts = networkKey.split("#");
                // Cleared so that a malformed key leaves isPreloaded checking a blank placement.
                // Here a malformed key triggers no toast.
                honorary = "";
                ended = "";

                if (parts.length == 2) {
                    honorary = parts[0];
                    ended = parts[1];

                    // Game id and test-mode flag are handled as in loadAndShow. The ready callback
                    // stays empty because this flow only preloads.
                    UnityAds.initialize(hostActivity, honorary, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {

                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                            // COMPLETED and ERROR are counted, SKIPPED is not, matching the
                            // loadAndShow handler.
                            if (finishState == UnityAds.FinishState.COMPLETED) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String currentDate = new Date(System.currentTimeMillis()).toString();
                                // Unity finish events here are counted under compton, the tag from
                                // the last loadAndShow call, not under boise.
                                String directPlacement = "direct" + currentDate.replace(dateSeparator, empty) + compton;
                                long directCount = prefs.getLong(directPlacement, 0);
                                directCount = directCount + 1;
                                editor.putLong(directPlacement, directCount);

                                String currentDirectId = "direct" + currentDate.replace(dateSeparator, empty) + prefs.getString("adverse", empty);
                                long currentDirect = prefs.getLong(currentDirectId, 0);
                                currentDirect = currentDirect + 1;
                                editor.putLong(currentDirectId, currentDirect);

                                editor.apply();
                                prefs = hostActivity.getSharedPreferences("stake", Context.MODE_PRIVATE);
                            } else if (finishState == UnityAds.FinishState.SKIPPED) {

                            } else if (finishState == UnityAds.FinishState.ERROR) {

                                SharedPreferences.Editor editor = prefs.edit();
                                String currentDate = new Date(System.currentTimeMillis()).toString();
                                String directPlacement = "direct" + currentDate.replace(dateSeparator, empty) + compton;
                                long directCount = prefs.getLong(directPlacement, 0);
                                directCount = directCount + 1;
                                editor.putLong(directPlacement, directCount);

                                String currentDirectId = "direct" + currentDate.replace(dateSeparator, empty) + prefs.getString("adverse", empty);
                                long currentDirect = prefs.getLong(currentDirectId, 0);
                                currentDirect = currentDirect + 1;
                                editor.putLong(currentDirectId, currentDirect);

                                editor.apply();
                                prefs = hostActivity.getSharedPreferences("stake", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String error) {
                            System.out.println(error);
                            if (prefs.getBoolean("skis", false)) {
                                Toast.makeText(hostContext, (error), Toast.LENGTH_LONG).show();
                            }
                        }
                    },prefs.getBoolean("skis", false));
                    // Loads the placement that isPreloaded checks and that showAd shows
                    // when fromCallback is false.
                    UnityAds.load(ended);
                }
            } else {
                // Reached when currentNetwork matches none of the three names. The message is read
                // from "inns" through hostContext.
                if (prefs.getBoolean("skis", false)) {
                    Toast.makeText(hostContext, hostContext.getSharedPreferences("stake", Context.MODE_PRIVATE).getString("inns", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Exceptions are both printed and logged, with logSuffix appended to the log entry.
            Log.e("told", e.getMessage() + logSuffix);
            if (prefs.getBoolean("skis", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Reports true only when an ad from preload is loaded and the caller is the same activity class
     * that requested it. Any exception yields false.
     */
    public static boolean isPreloaded(Activity activity) {
        if (hostActivity == null) {
            return false;
        } else if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);
        // Compares class names, not instances. A new instance of the same activity class, for
        // example after a rotation, still passes.
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {

            return false;
        }

        try {
            // A count of zero means no request has run since init.
            if (requestCount == 0) {
                return false;
            }

            if (currentNetwork.equals(networkAdmob)) {

                if (nagarjun == null)
                    return false;
                else
                    return nagarjun.isLoaded();
            } else if (currentNetwork.equals(networkFacebook)) {

                if (facebookInterstitialAlt == null)
                    return false;
                else
                    return facebookInterstitialAlt.isAdLoaded();

            } else if (currentNetwork.equals(networkUnity)) {

                // Unity readiness is reported by the SDK for the preload placement, with no local
                // ad object to check.
                return UnityAds.isReady(ended);

            } else {
                if (prefs.getBoolean("skis", false)) {
                    Toast.makeText(appContext, prefs.getString("inns", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }

        } catch (Exception e) {
            // Any exception, such as one from an unset currentNetwork, is logged and counts as not
            // ready.
            Log.e("told", e.getMessage() + logSuffix);

            if (prefs.getBoolean("skis", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the ad that preload loaded. It records the impression first. Then, if showProbability
     * is non-zero, it routes through TimedMessageActivity so that the show happens in onGateResult.
     * Otherwise it shows immediately.
     */
    public static void showPreloaded(final Activity activity, long showProbability, String placementTag) {

        prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);

        // Clearing this flag makes showAd pick the preload fields rather than the loadAndShow ones.
        fromCallback = false;
        try {
            currentActivity = activity;

            // Stored for the gate intent here and for toasts in isPreloaded and showAd.
            appContext = activity.getApplicationContext();

            // Throws NullPointerException, caught below, if preload or loadAndShow was never
            // called, because hostActivity is still null.
            if (!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("skis", false)) {
                    Toast.makeText(appContext, prefs.getString("parish", empty), Toast.LENGTH_LONG).show();
                }

                // A caller in a different activity class gets no show and no impression count.
                return;
            }

            confusion = placementTag;
            SharedPreferences.Editor editor = prefs.edit();
            String currentDate = new Date(System.currentTimeMillis()).toString();
            // The key is "crush" + eight-digit day stamp + tag, the same key shownToday reads. A
            // second key, under the "adverse" tag, is bumped in the same editor.
            String currentCrushId = "crush" + currentDate.replace(dateSeparator, empty) + placementTag;
            long currentCrush = prefs.getLong(currentCrushId, 0);
            currentCrush = currentCrush + 1;
            editor.putLong(currentCrushId, currentCrush);

            String currentFarsightId = "crush" + currentDate.replace(dateSeparator, empty) + prefs.getString("adverse", empty);
            long currentFarsight = prefs.getLong(currentFarsightId, 0);
            currentFarsight = currentFarsight + 1;
            editor.putLong(currentFarsightId, currentFarsight);

            // The impression is recorded before the gate runs, so it counts even if the gate later
            // declines and nothing is shown.
            editor.apply();
            prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);

            // Any non-zero value takes the gated path. The value is forwarded to the gate
            // unchanged as the "rental" extra.
            if (showProbability != 0) {
                Intent pollIntent = new Intent(appContext, TimedMessageActivity.class);
                pollIntent.putExtra("rental", showProbability);
                pollIntent.putExtra("safety", prefs.getString("safety", empty));
                // The result comes back to the activity's onActivityResult. That handler has to
                // forward it to onGateResult with the same plusRequestCode.
                currentActivity.startActivityForResult(pollIntent, plusRequestCode);
            } else {
                // With 0 the preload ad is shown at once.
                showAd();
            }

        } catch (Exception e) {
            Log.e("told", e.getMessage() + logSuffix);
            if (prefs.getBoolean("skis", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as showPreloaded, but for the ad that loadAndShow loaded. It runs from the AdMob
     * load callback. The gate is launched from hostActivity, and there is no same-activity check.
     */
    public static void showLoaded(final Activity activity, long showProbability, String placementTag) {

        // Called from loadAndShow's AdMob onAdLoaded with hostActivity as the activity.
        prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);

        // This flag makes showAd show admobInterstitial, facebookInterstitial or nedumaran.
        fromCallback = true;
        try {

            confusion = placementTag;

            SharedPreferences.Editor editor = prefs.edit();
            String currentDate = new Date(System.currentTimeMillis()).toString();
            // Records the impression exactly as showPreloaded does, under "crush" + day stamp +
            // tag and under the "adverse" tag.
            String currentCrushId = "crush" + currentDate.replace(dateSeparator, empty) + placementTag;
            long currentCrush = prefs.getLong(currentCrushId, 0);
            currentCrush = currentCrush + 1;
            editor.putLong(currentCrushId, currentCrush);

            String currentFarsightId = "crush" + currentDate.replace(dateSeparator, empty) + prefs.getString("adverse", empty);
            long currentFarsight = prefs.getLong(currentFarsightId, 0);
            currentFarsight = currentFarsight + 1;
            editor.putLong(currentFarsightId, currentFarsight);

            editor.apply();
            prefs = activity.getSharedPreferences("stake", Context.MODE_PRIVATE);

            if (showProbability != 0) {
                // The gated path writes "authored" from "ebadaah" here. showAd later overwrites it
                // with "listeners" when the ad is actually shown.
                prefs.edit().putString("authored", prefs.getString("ebadaah", empty)).apply();
                // The intent is built on hostContext and started from hostActivity, so
                // onGateResult must be fed from that activity's onActivityResult.
                Intent pollIntent = new Intent(hostContext, TimedMessageActivity.class);
                pollIntent.putExtra("rental", showProbability);
                pollIntent.putExtra("safety", prefs.getString("safety", empty));
                hostActivity.startActivityForResult(pollIntent, plusRequestCode);
            } else {
                // A showProbability of 0 shows the loadAndShow ad at once, without touching
                // "authored" first.
                showAd();
            }

        } catch (Exception e) {
            if (prefs.getBoolean("skis", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drops the AdMob references for both flows, which lets isPreloaded report false for AdMob
     * afterwards. It calls destroy on both Facebook ads and does nothing for Unity. Exceptions are
     * logged and optionally toasted.
     */
    public static void release(final Activity activity) {
        try {

            // With no network selected, this method does nothing at all.
            if (currentNetwork != null) {
                if (currentNetwork.equals(networkAdmob)) {

                    if (nagarjun != null) {
                        nagarjun = null;
                    }

                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (currentNetwork.equals(networkFacebook)) {

                    if (facebookInterstitialAlt != null) {
                        facebookInterstitialAlt.destroy();
                    }

                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }

                } else if (!currentNetwork.equals(networkUnity)) {
                    if (prefs.getBoolean("skis", false)) {
                        Toast.makeText(activity, prefs.getString("inns", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("told", e.getMessage());

            if (prefs.getBoolean("skis", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Shows the loaded ad once the gate activity returns RESULT_OK.
    static void onGateResult(int requestCode, int resultCode, Intent data) {

        // Results with other request codes are ignored. Any result code other than RESULT_OK drops
        // the show, and the recorded impression stays counted.
        if (requestCode == plusRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Shows whichever ad the last showPreloaded or showLoaded call chose in fromCallback. It records
     * "authored" just before each show. It relies on prefs and currentNetwork having been set
     * already.
     */
    static void showAd() {
        try {
            // The "listeners" value is copied into "authored" right before each show. When the
            // chosen AdMob or Facebook ad is null, nothing is written and nothing is shown.
            String authored = prefs.getString("listeners", empty);

            if (currentNetwork.equals(networkAdmob)) {

                // fromCallback was set by the latest showPreloaded (false) or showLoaded (true). A
                // gate result therefore shows from whichever of those ran last.
                if (fromCallback) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("authored", authored).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (nagarjun != null) {
                        prefs.edit().putString("authored", authored).apply();
                        nagarjun.show();
                    }
                }

            } else if (currentNetwork.equals(networkFacebook)) {
                if (fromCallback) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("authored", authored).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitialAlt != null) {
                        prefs.edit().putString("authored", authored).apply();
                        facebookInterstitialAlt.show();
                    }
                }

            } else if (currentNetwork.equals(networkUnity)) {

                // Unity writes "authored" and calls show without a readiness check, always on
                // hostActivity, the activity of the latest load or preload.
                if (fromCallback) {
                    prefs.edit().putString("authored", authored).apply();
                    UnityAds.show(hostActivity, nedumaran);
                } else {
                    prefs.edit().putString("authored", authored).apply();
                    UnityAds.show(hostActivity, ended);
                }
            } else {
                // Unrecognised network: nothing is shown, and the "inns" message is toasted when
                // "skis" is set.
                if (prefs.getBoolean("skis", false)) {
                    Toast.makeText(appContext, prefs.getString("inns", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Exceptions, such as from prefs or currentNetwork still being null, are logged and
            // the show is skipped.
            Log.e("told", e.getMessage());
            if (prefs.getBoolean("skis", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
