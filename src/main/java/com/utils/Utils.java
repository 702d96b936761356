/*
 * Creates and loads an interstitial, keeping it in the static iAd so other code can show it later,
 * and raises Constants.isAdloaded once the load completes. Also shows a short or long toast.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Utils {

	public static InterstitialAd iAd;

	public static void showAdvertisement(Activity activity) {
		// Each call replaces iAd, so only the most recently loaded interstitial stays reachable.
		iAd = new InterstitialAd(activity);
		// The listener is set before loadAd so the loaded callback has a listener to reach.
		iAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Constants.isAdloaded = true;
			}
		});
		iAd.loadAd(new AdRequest.Builder().build());
	}

	public static void showToast(Context context, String message, boolean isLong) {
		Toast.makeText(context, message,
				isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
