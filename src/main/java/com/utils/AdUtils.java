/*
 * Loads a banner ad into the given view using a default, empty ad request.
 */
package com.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdUtils {

	public static void showBannerAd(AdView adView, Activity activity) {
		adView.loadAd(new AdRequest.Builder().build());
	}
}
