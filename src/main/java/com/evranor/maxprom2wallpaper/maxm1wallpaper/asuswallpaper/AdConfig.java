/*
 * Splits a comma list into the limits, counts, mode and target used by the ad gate, and falls back
 * to zeros and empty strings when the list is short or fails the checks.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

/**
 * Numeric and text parameters parsed from a comma-separated string.
 */
public class AdConfig {
	long firstLimit;
	long delay;
	long secondLimit;
	long startCount;
	long count;
	long window;
	String mode;
	String target;

	public AdConfig(String adsKey) {
		String[] ads = adsKey.split(",");
		// At least eight parts are needed; for example "3, 1000, 5, 0, 2, 60, Full, x" gives
		// limits 3 and 5, delay 1000, startCount 0, count 2, window 60, mode "full" and target
		// "x".
		if (ads.length > 7
				&& isNumeric(ads[0].replace(" ", ""))
				&& isNumeric(ads[1].replace(" ", ""))
				&& isNumeric(ads[2].replace(" ", ""))
				&& isNumeric(ads[3].replace(" ", ""))
				&& isNumeric(ads[4].replace(" ", ""))
				&& isNumeric(ads[5].replace(" ", ""))) {
			firstLimit = Long.parseLong(ads[0].replace(" ", ""));
			delay = Long.parseLong(ads[1].replace(" ", ""));
			secondLimit = Long.parseLong(ads[2].replace(" ", ""));
			startCount = Long.parseLong(ads[3].replace(" ", ""));
			count = Long.parseLong(ads[4].replace(" ", ""));
			if (count < 1) {
				count = 1;
			}
			window = Long.parseLong(ads[5].replace(" ", ""));
			mode = ads[6].replace(" ", "").toLowerCase();
			target = ads[7].replace(" ", "");
		} else {
			firstLimit = 0;
			delay = 0;
			secondLimit = 0;
			startCount = 0;
			count = 0;
			window = 0;
			mode = "";
			target = "";
		}
	}

	/**
	 * Returns true only when Long.parseLong accepts the whole string, so empty or out-of-range
	 * text gives false.
	 */
	public boolean isNumeric(String str) {
		try {
			Long.parseLong(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
}
