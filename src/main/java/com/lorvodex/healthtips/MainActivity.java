/*
 * Shows a list of health tip titles and opens WebviewActivity with the tapped item's position
 * under the "pos" extra. The options menu offers feedback, rating, sharing, more apps and an exit
 * dialog. A one-second countdown timer polls the shared Constants.isAdloaded flag. When that flag
 * is set and either this screen or WebviewActivity is in front, the timer shows a toast and shows
 * Utils.iAd three ticks later. Both screens' static isActivityActive flags are read by the timer,
 * so the lifecycle methods must keep this activity's flag current.
 */
package com.lorvodex.healthtips;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.utils.AdUtils;
import com.utils.Constants;
import com.utils.Utils;

import java.lang.reflect.Field;

@SuppressLint("NewApi") public class MainActivity extends Activity {

	AdView bannerAdView;
	String[] tipTitles;
	ListView list;
	ListAdapter adapter;

	/**
	 * tickCounter starts at 1 and grows by one on each timer tick; the ad trigger compares it with
	 * adTick.
	 */
	int tickCounter = 1, timeDifferentCounter = 1;

	private AdCountDownTimer countDownTimer;

	public static boolean isAdcalled = false;

	Context context;

	int conditionValue;
	/**
	 * Once the scheduled ad step has run, this stays true and stops any further toast, because
	 * only onCreate resets it.
	 */
	boolean conditionExecuted;
	/**
	 * Zero means no ad is scheduled: tickCounter starts at 1 and only grows, so it cannot equal 0
	 * until a toast sets adTick.
	 */
	int adTick = 0;
	/**
	 * Static so the timer can test it together with WebviewActivity.isActivityActive and keep
	 * going while either screen is visible.
	 */
	static boolean isActivityActive;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listview_main);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#C46536")));
		getActionBar()
				.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar);

		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setLogo(R.drawable.icon);
		getActionBar().setDisplayUseLogoEnabled(true);

		bannerAdView = findViewById(R.id.adView);

		// Each title's array index is what a tap sends as "pos", so reordering the titles changes
		// the position the detail screen receives.
		tipTitles = new String[] { "ডায়াবেটিস? চিকিৎসা বাড়িতেই!",// 0
				"বিরক্তিকর কাশি বন্ধ করুন", "পেটে গ্যাস হওয়ার সমস্যা থেকে রক্ষা",// 2
				"হার্ট ভালো রাখার সহজ উপায়", "গরমে এড়িয়ে চলুন ৫ খাবার",// 4
				"কোন বয়সে কতটা ঘুম যথেষ্ট", "শীতে ত্বকের যত্ন",
				"গর্ভকালীন ঝুঁকি এড়াতে করণীয়",// 7
				"মানুষের শরীরে ফোড়া কেন হয়?", "শিশুদের সর্দি ও নাক বন্ধ সমস্যা ",// 9
				"শীতে বাতের ব্যথা থেকে মুক্তি", "উচ্চ রক্তচাপ কমায় ডিমের সাদা অংশ",// 11
				"সাঁতারের উপকারিতা ", "গরমের অসুখ ও তার প্রতিকার",// 13
				"যে কারণে আপনি দুর্বল হয়ে পড়ছেন", "হাঁপানি নিরাময়ে আদা",// 15
				"পায়ে জ্বালাপোড়া এবং সমাধান", "নাকের গর্জন করুন বর্জন",// 17
				"গরমে মাথা ব্যাথা থেকে মুক্তি",// 18
				"পানি পানের সময় যে বিষয়গুলো মাথায় রাখা জরুরী", // 19
				"শক্তিশালী ব্রেইনের জন্য", "বয়স কমানোর উপায়",// 21
				"চুল পড়া রোধ করুন", "ভাত খাওয়ার পর বাদ দিতে হবে", // 23
				"মুখের\u202c দুর্গন্ধ সমস্যা দূর করার উপায়","হার্ট এটাকের পর করণীয়", // 25
				"কাঁচা পেঁয়াজে রোগমুক্তি", "মুখ ও দাঁতের যত্ন নেবেন কিভাবে", // 27
				"অনিদ্রা কাটানোর খাবার", "হাসি-গানে কমান রক্তচাপ",    // 29
				};

		list = findViewById(R.id.listview);

		adapter = new ListAdapt(this, tipTitles);

		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				Intent i = new Intent(getApplicationContext(),
						WebviewActivity.class);
				// The position is the zero-based index of the tapped row in tipTitles.
				i.putExtra("pos", position);
				startActivity(i);

			}
		});

		isActivityActive = true;
		// Clears the other screen's flag so, at start, the timer's either-active test depends only
		// on this screen.
		WebviewActivity.isActivityActive = false;
		
		tickCounter = 1;
		// Clears the shared flag so a toast follows only a load that is reported after this point.
		Constants.isAdloaded = false;

		// 35998000 ms at a 1000 ms interval gives about 35998 ticks, just under ten hours
		// (36000000 ms would be exactly ten).
		countDownTimer = new AdCountDownTimer(35998000, 1000);
		countDownTimer.start();
		context = this;
		conditionValue = 120;
		adTick = 0;
		conditionExecuted = false;

		Utils.showAdvertisement(this);

		makeActionOverflowMenuShown();
		AdUtils.showBannerAd(bannerAdView, MainActivity.this);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the ticks so they no longer touch this activity's context or show an ad after it
		// is destroyed.
		countDownTimer.cancel();
	}

	// this makes Android show the overflow menu even if there is a
	// physical button for it (for older Android phones)
	private void makeActionOverflowMenuShown() {
		// devices with hardware menu button (e.g. Samsung Note) don't show
		// action overflow menu
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Reads the private sHasPermanentMenuKey field by reflection; setting it to false on
			// the shared ViewConfiguration makes the action bar show its overflow button. If the
			// field is absent, the exception is caught and the default stays.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			String TAG = null;
			Log.d(TAG, e.getLocalizedMessage());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.items, menu);

		// The menu items are inflated before super is called, and super's result decides whether
		// the menu is shown.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.feedback:
			feedback();
			break;

		case R.id.rate:
			rate();
			break;

		case R.id.share:
			shareTextUrl();
			break;

		case R.id.more_aps:
			moreApp();
			break;

		case R.id.exit_aps:
			exitApp();
			break;
		}
		// Every item, handled or not, still reaches super, and super's return value is returned.
		return super.onOptionsItemSelected(item);
	}

	public void shareTextUrl() {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
		share.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.lorvodex.healthtips&hl=en");

		startActivity(Intent.createChooser(share, "Share App"));
	}

	public boolean feedback() {
		Intent Email = new Intent(Intent.ACTION_SEND);
		Email.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
		Email.putExtra(Intent.EXTRA_SUBJECT,"Feedback on Health Tips App");
		Email.putExtra(Intent.EXTRA_TEXT, "Message");
		// The message/rfc822 type limits the chooser to apps that handle email messages.
		Email.setType("message/rfc822");
		startActivity(Intent.createChooser(Email, "Send Feedback:"));
		return true;
	}

	public void rate() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("market://details?id=com.lorvodex.healthtips"));
		startActivity(intent);
	}

	public void moreApp() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pub:Example Developer"));
		startActivity(intent);
	}

	public void exitApp() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				MainActivity.this);
		alertDialogBuilder.setTitle("Exit Application?");
		alertDialogBuilder.setIcon(R.drawable.exit_icon);
		alertDialogBuilder.setInverseBackgroundForced(true);
		alertDialogBuilder
				.setMessage("Do you want to exit this application?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// finish closes only this activity.
								finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();

					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	/**
	 * A non-static inner class, so each tick reads and writes the fields of the activity that
	 * created it.
	 */
	public class AdCountDownTimer extends CountDownTimer {

		public AdCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// This counts ticks since the timer started; adTick is measured against it, not
			// against millisUntilFinished.
			tickCounter++;
			// when ad loaded display toast
			if (Constants.isAdloaded
					&& (isActivityActive || WebviewActivity.isActivityActive)
					&& !conditionExecuted) {

				System.out.println("json ad loaded");
				// The flag is cleared first so one reported load produces only one toast.
				Constants.isAdloaded = false;
				try {
					Utils.showToast(context, "Ad may be displayed soon", true);
					// This schedules the ad three ticks after the toast. For example, a toast on
					// tick 10 sets adTick to 13.
					adTick = tickCounter + 3;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}

			}

			// when Ad toast is displayed
			if (tickCounter == adTick
					&& (isActivityActive || WebviewActivity.isActivityActive)) {
				// Set before the ad is shown, so the first condition cannot schedule another toast
				// even if no ad object exists.
				conditionExecuted = true;
				// With no ad object this tick does nothing visible, but the schedule is still used
				// up.
				if (Utils.iAd != null) {
					Utils.iAd.show();
				}
			}

		}

	}
}
