/*
 * Shows one tip page: onCreate loads the bundled HTML asset named by the intent's "pos" extra into
 * a full-screen WebView. Resume and pause keep a static flag of whether this screen is in front.
 */
package com.lorvodex.healthtips;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebviewActivity extends Activity {

	static boolean isActivityActive;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		// A missing "pos" extra gives 0, so the first page, 0.html, loads.
		webView.loadUrl("file:///android_asset/"
				+ getIntent().getIntExtra("pos", 0) + ".html");
	}

	@Override
	public void onResume() {
		super.onResume();
		isActivityActive = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		isActivityActive = false;
	}
}
