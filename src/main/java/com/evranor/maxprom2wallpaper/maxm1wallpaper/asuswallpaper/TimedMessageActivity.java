/*
 * Shows the "safety" text extra in white, centred on a full-screen layout built in code. When the
 * "rental" extra is positive, it finishes after that many milliseconds with RESULT_OK and an
 * intent carrying an empty string under the key stored in "baahir". With no extras, or an interval
 * of 0, the screen stays until the user leaves it.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class TimedMessageActivity extends Activity {
	SharedPreferences prefs;
	long timeinterval;
	String purchasestring;
	String key;
	Bundle extras;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		if (extras == null) {
			timeinterval = 0;
			purchasestring = "";
		} else {
			timeinterval = extras.getLong("rental");
			purchasestring = extras.getString("safety");
		}

		prefs = getSharedPreferences("stake", MODE_PRIVATE);
		key = prefs.getString("baahir", "");
		// Copies the "ebadaah" value into "authored", the key PromoActivity and AppListActivity
		// also write.
		prefs.edit().putString("authored", prefs.getString("ebadaah", ""))
				.apply();
		// requestWindowFeature has to run before setContentView below, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout reltv = new RelativeLayout(this);
		TextView messagetext = new TextView(this);
		reltv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		messagetext.setText(purchasestring);
		messagetext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		messagetext.setTextColor(Color.WHITE);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		reltv.addView(messagetext, params);
		setContentView(reltv);
		if (timeinterval > 0) {
			// The tick interval equals the total, so onFinish fires once; for example, a "rental"
			// of 3000 finishes the activity about 3000 ms after it starts.
			timer = new CountDownTimer(timeinterval, timeinterval) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					Intent intent = new Intent();
					intent.putExtra(key, "");
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
