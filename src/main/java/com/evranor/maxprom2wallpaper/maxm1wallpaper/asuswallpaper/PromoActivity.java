/*
 * Shows a three-button promotion screen whose labels and link prefixes all come from the "stake"
 * preferences file. It may also start an ad through sponge when the stored remote
 * configuration allows it. onCreate builds an AdConfig from gregg11 of the stored RemoteConfig and
 * asks sponge.shouldShow only when all four gate checks pass. currentbarker links onCreate to
 * onResume: starting an ad sets it to the crackedwindshield value, so the resume on return keeps
 * the screen open, while any button tap clears it, so the next resume finishes the activity.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.gson.Gson;

import java.util.List;

public class PromoActivity extends Activity implements OnClickListener {
	SharedPreferences prefs;
	String crackedwindshield, rubberduck, mucinbongo, cinderella, whiskeydick, adradio, ratiorocket, eletophone, shareType;
	String adKey, defaultkey;
	String currentbarker;
	Boolean started;
	/**
	 * Counts onResume calls since onCreate set it to 0; the first resume is the initial display,
	 * so only values above 1 mean the user came back.
	 */
	long actb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actb = 0;
		
		prefs = getSharedPreferences("stake", MODE_PRIVATE);
		defaultkey = "";
		rubberduck = prefs.getString("rule", defaultkey);
		adKey = prefs.getString("crooked", defaultkey);
		crackedwindshield = prefs.getString("listeners", defaultkey);
		cinderella = prefs.getString("ebadaah", defaultkey);
		mucinbongo = prefs.getString("denise", defaultkey);
		whiskeydick = prefs.getString("aniteja", defaultkey);
		adradio = prefs.getString("berry", defaultkey);
		eletophone = prefs.getString("unusual", defaultkey);
		ratiorocket = prefs.getString("hungary", defaultkey);
		shareType = prefs.getString("weighing", defaultkey);

		setContentView(R.layout.efficiency);

		Button skipbutton = (Button) findViewById(R.id.hirendra);
		skipbutton.setText(prefs.getString("adhikara", ""));
		skipbutton.setOnClickListener(this);
		
		Button promobutton = (Button) findViewById(R.id.contracted);
		promobutton.setText(prefs.getString("chronicle", ""));
		promobutton.setOnClickListener(this);
		
		Button leavebutton = (Button) findViewById(R.id.weeds);
		leavebutton.setText(prefs.getString("sragvibhushan", ""));
		leavebutton.setOnClickListener(this);		
		
		// The "rule" value is stored under "authored" here, and onResume stores it again just
		// before finishing.
		prefs.edit().putString("authored", rubberduck).apply();
		started = true;
		
		findViewById(R.id.hirendra).setOnClickListener(this);
		// The JSON comes from the "ramashray" preference; a null gregg11 becomes an empty string,
		// whose split has one part, so AdConfig takes its all-zero fallback.
		RemoteConfig rc = new Gson().fromJson(prefs.getString("ramashray", ""),
				RemoteConfig.class);
		if (rc.gregg11 == null) {
			rc.gregg11 = "";
		}

		sponge.init(this);
		AdConfig ac = new AdConfig(rc.gregg11);
		// All four checks must hold: both sponge counters below their limits, "bucket" below 1
		// and "sumant" set; with the fallback config both limits are 0.
		if (sponge.shownToday(this, adKey) < ac.firstLimit
				&& sponge.clickedToday(this, adKey) < ac.secondLimit
				&& prefs.getLong("bucket", 0) < 1
				&& prefs.getBoolean("sumant", false)) {
			if (sponge.shouldShow(this, adKey, ac.startCount, ac.count,
					ac.window)) {
				// Matching crackedwindshield lets the resume after the ad returns pass the check
				// in onResume without closing this screen.
				currentbarker = crackedwindshield;
				sponge.selectNetwork(ac.mode);
				sponge.loadAndShow(ac.target, this, ac.delay, adKey);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		super.onResume();
		prefs = getSharedPreferences("stake", MODE_PRIVATE);
		actb++;
		// Close on any later resume unless it is the return from the shown ad.
		if (actb > 1
				&& (actb > 1 && crackedwindshield
						.equals(currentbarker)) == false) {
			prefs.edit().putString("authored", rubberduck).apply();
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hirendra:
			currentbarker = "";
			finish();
			break;
		case R.id.contracted:
			currentbarker = "";
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT,
					"http://play.google.com/store/apps/details?id="
							+ getPackageName());
			intent.setType("text/plain");
			startActivity(intent);
			break;
		case R.id.weeds:
			currentbarker = "";
			openStoreOrWeb(this,getPackageName());
			break;
		}
	}
	/**
	 * Builds a VIEW intent from the "denise" prefix plus the package and opens it explicitly in a
	 * matching activity of the package named by "hungary"; otherwise it opens the "aniteja" prefix
	 * plus the package with any handler the system picks.
	 */
	public void openStoreOrWeb(Context context, String packeged) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mucinbongo
				+ packeged));
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				0);
		boolean found = false;
		for (ResolveInfo resolveInfo : list) {
			if (resolveInfo.activityInfo.applicationInfo.packageName
					.equals(ratiorocket)) {
				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName name = new ComponentName(
						activity.applicationInfo.packageName, activity.name);

				// Starts the target in its own task, resetting that task if needed and clearing
				// activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.setComponent(name);
				context.startActivity(intent);
				found = true;
				break;
			}
		}
		if (!found) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(whiskeydick
					+ packeged));
			context.startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		sponge.onGateResult(requestCode, resultCode, data);

	}
}
