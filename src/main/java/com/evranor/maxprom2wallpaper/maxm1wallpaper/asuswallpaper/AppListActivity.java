/*
 * Shows eight promoted apps whose titles, shared caption and store targets all come from the
 * "stake" preferences file, plus a share action in the options menu. onCreate records the "vaio"
 * value as "authored", wires each image to openStoreOrWeb with a package read from its own
 * preference key, and sets the background. It then runs the same four-part ad gate as
 * PromoActivity, but with gregg41 of the stored RemoteConfig and the "typing" key. Unlike
 * PromoActivity, it never finishes on resume, so returning from a store page or an ad leaves the
 * list showing.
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class AppListActivity extends Activity {
	/**
	 * onCreate reads these values once; the menu share and openStoreOrWeb use these copies, so
	 * preference changes made while the activity is open do not reach them.
	 */
	String rubberduck, mucinbongo, whiskeydick, adradio, curiousgeorge, ratiorocket, eletophone, shareType;
	String adKey, defaultkey;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Finishes the activity; the View parameter is the signature a layout onClick attribute needs.
	 */
	public void exits(View v) {
		finish();
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retained);
        
        prefs = getSharedPreferences("stake", MODE_PRIVATE);
		defaultkey = "";
		rubberduck = prefs.getString("vaio", defaultkey);
		adKey = prefs.getString("typing", defaultkey);
		mucinbongo = prefs.getString("denise", defaultkey);
		whiskeydick = prefs.getString("aniteja", defaultkey);
		adradio = prefs.getString("berry", defaultkey);
		eletophone = prefs.getString("unusual", defaultkey);
		ratiorocket = prefs.getString("hungary", defaultkey);
		shareType = prefs.getString("weighing", defaultkey);
		curiousgeorge = prefs.getString("monaco", defaultkey);

		// Reopens the same "stake" file to store the "vaio" value under "authored"; apply writes
		// in the background.
		getSharedPreferences("stake", MODE_PRIVATE).edit().putString("authored", rubberduck)
				.apply();
		
		((TextView)findViewById(R.id.cobra)).setText(prefs.getString("violence", defaultkey));
		((TextView)findViewById(R.id.churches)).setText(prefs.getString("wounds", defaultkey));
		
		((ImageView)findViewById(R.id.janith)).
				setOnClickListener(new OnClickListener() {

			// Each listener reads its package key only when tapped, so a later change to that
			// preference applies on the next tap.
			@Override
			public void onClick(View v) {
				openStoreOrWeb(AppListActivity.this, prefs
						.getString("heaven", defaultkey));
			}
		});
		((TextView)findViewById(R.id.shoe)).setText(prefs.getString("fort", defaultkey));
		((TextView)findViewById(R.id.bradford)).setText(prefs.getString("swansea", defaultkey));
		((ImageView)findViewById(R.id.fear)).
				setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreOrWeb(AppListActivity.this, prefs
						.getString("generated", defaultkey));
			}
		});
		((TextView)findViewById(R.id.bars)).setText(prefs.getString("warez", defaultkey));
		((TextView)findViewById(R.id.burst)).setText(prefs.getString("swansea", defaultkey));
		((ImageView)findViewById(R.id.dogs)).
				setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreOrWeb(AppListActivity.this, prefs
						.getString("nightmare", defaultkey));
			}
		});
		((TextView)findViewById(R.id.paramesh)).setText(prefs.getString("subscribe", defaultkey));
		((TextView)findViewById(R.id.handles)).setText(prefs.getString("swansea", defaultkey));
		((ImageView)findViewById(R.id.corporate)).
				setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreOrWeb(AppListActivity.this, prefs
						.getString("sohan", defaultkey));
			}
		});
		((TextView)findViewById(R.id.tranny)).setText(prefs.getString("knowing", defaultkey));
		((TextView)findViewById(R.id.penalties)).setText(prefs.getString("swansea", defaultkey));
		((ImageView)findViewById(R.id.fourteen)).
				setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreOrWeb(AppListActivity.this, prefs
						.getString("yankees", defaultkey));
			}
		});
		((TextView)findViewById(R.id.helped)).setText(prefs.getString("excursion", defaultkey));
		((TextView)findViewById(R.id.spotlight)).setText(prefs.getString("swansea", defaultkey));
		((ImageView)findViewById(R.id.elilvendan)).
				setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreOrWeb(AppListActivity.this, prefs
						.getString("vishwamitra", defaultkey));
			}
		});
		((TextView)findViewById(R.id.price)).setText(prefs.getString("contacting", defaultkey));
		((TextView)findViewById(R.id.beloved)).setText(prefs.getString("swansea", defaultkey));
		((ImageView)findViewById(R.id.dave)).
				setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreOrWeb(AppListActivity.this, prefs
						.getString("conception", defaultkey));
			}
		});
		((TextView)findViewById(R.id.debt)).setText(prefs.getString("sludge", defaultkey));
		((TextView)findViewById(R.id.freq)).setText(prefs.getString("swansea", defaultkey));
		((ImageView)findViewById(R.id.indushekhar)).
				setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreOrWeb(AppListActivity.this, prefs
						.getString("idiot", defaultkey));
			}
		});
		((TextView)findViewById(R.id.observer)).setText(prefs.getString("swansea", defaultkey));

		// Both calls set the same background, so the scattering bitmap immediately replaces the
		// black colour.
		RelativeLayout mainl = (RelativeLayout) findViewById(R.id.mainLL);
		mainl.setBackgroundColor(Color.BLACK);
		mainl.setBackgroundDrawable(new BitmapDrawable(BitmapFactory
				.decodeResource(this.getResources(), R.drawable.scattering)));
		// Same parsing as PromoActivity but for gregg41; a null entry becomes empty, so AdConfig
		// falls back to limits of 0.
		RemoteConfig rc = new Gson().fromJson(prefs.getString("ramashray", ""),
				RemoteConfig.class);
		if (rc.gregg41 == null) {
			rc.gregg41 = "";
		}

		sponge.init(this);
		AdConfig ac = new AdConfig(rc.gregg41);
		// The counters are read for the "typing" value, whereas PromoActivity reads them for
		// "crooked".
		if (sponge.shownToday(this, adKey) < ac.firstLimit
				&& sponge.clickedToday(this, adKey) < ac.secondLimit
				&& prefs.getLong("bucket", 0) < 1 
				&& prefs.getBoolean("sumant", false)) {
			// Only when shouldShow approves, given the start count, count and window, is the mode
			// passed to selectNetwork and loadAndShow started with the target, delay and key.
			if (sponge.shouldShow(this, adKey, ac.startCount, ac.count,
					ac.window)) {
				sponge.selectNetwork(ac.mode);
				sponge.loadAndShow(ac.target, this, ac.delay,
						adKey);
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Shares the "aniteja" prefix plus this package name, typed with the "weighing" value; any
		// other menu item goes to the superclass.
		case R.id.action_share:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, whiskeydick
					+ getPackageName());
			intent.setType(shareType);
			startActivity(intent);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Same lookup as PromoActivity.openStoreOrWeb: it opens the "denise" link in a handler from
	 * the "hungary" package, or else the "aniteja" link with any handler.
	 */
	public void openStoreOrWeb(Context context, String packeged) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mucinbongo
				+ packeged));
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				0);
		boolean found = false;
		// The first match wins and the loop breaks, so found stays false only when no listed
		// activity belongs to that package, including an empty query result.
		for (ResolveInfo resolveInfo : list) {
			if (resolveInfo.activityInfo.applicationInfo.packageName
					.equals(ratiorocket)) {
				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName name = new ComponentName(
						activity.applicationInfo.packageName, activity.name);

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
	
	/**
	 * Forwards every activity result to sponge.onGateResult without checking the request code, as
	 * PromoActivity does.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		sponge.onGateResult(requestCode, resultCode, data);
	}
	
}
