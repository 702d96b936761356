/*
 * Robolectric tests that drive MainActivity and WebviewActivity through the launcher intent, menu
 * items, list taps and lifecycle, then check the intents, dialog, pages and ad behaviour they
 * produce. launch() builds the activity from the package's launch intent, which also checks that
 * the manifest routes launching to MainActivity. started() clicks one menu item and unwraps any
 * chooser. tick() advances the main looper's clock, which drives both the stubbed interstitial's
 * posted load and the activity's timed ad checks.
 */
package com.lorvodex.healthtips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.utils.Constants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity launch() {
		Intent start = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorvodex.healthtips");
		assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
		// setup() runs the activity through create, start and resume, so it is in front when
		// returned.
		return Robolectric.buildActivity(MainActivity.class, start).setup().get();
	}

	static Intent started(int item) {
		MainActivity activity = launch();
		shadowOf(activity).clickMenuItem(item);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Share and feedback are wrapped in a chooser. The chooser title is copied onto the inner
		// send intent as "title" so each test reads both from one Intent.
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			send.putExtra("title", intent.getStringExtra(Intent.EXTRA_TITLE));
			return send;
		}
		return intent;
	}

	@Test
	public void launchShowsTitlesInOrderUnderCustomActionBar() {
		MainActivity activity = launch();
		ListView list = activity.findViewById(R.id.listview);
		// Thirty titles are expected. Row 0 goes through getView to prove the list_item layout
		// yields a TextView showing the title.
		assertEquals(30, list.getAdapter().getCount());
		assertEquals("ডায়াবেটিস? চিকিৎসা বাড়িতেই!",
				((TextView) list.getAdapter().getView(0, null, list)).getText());
		assertEquals("বিরক্তিকর কাশি বন্ধ করুন", list.getAdapter().getItem(1));
		assertEquals("হাসি-গানে কমান রক্তচাপ", list.getAdapter().getItem(29));
		ActionBar bar = activity.getActionBar();
		// The custom view only shows when DISPLAY_SHOW_CUSTOM is set, so the flag is checked
		// before its text.
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
		assertEquals("Health Tips", ((TextView) bar.getCustomView()).getText());
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals(5, menu.size());
		assertEquals("More Apps", menu.findItem(R.id.more_aps).getTitle());
	}

	@Test
	public void feedbackSendsMail() {
		Intent send = started(R.id.feedback);
		assertEquals("Send Feedback:", send.getStringExtra("title"));
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertEquals("feedback@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void shareSendsStoreLink() {
		Intent send = started(R.id.share);
		assertEquals("Share App", send.getStringExtra("title"));
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lorvodex.healthtips"));
	}

	@Test
	public void rateAndMoreAppsOpenTheStore() {
		// Each started() call launches a fresh activity, so the two menu clicks do not affect each
		// other.
		Intent rate = started(R.id.rate), more = started(R.id.more_aps);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.lorvodex.healthtips", rate.getDataString());
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Example Developer", more.getDataString());
	}

	@Test
	public void exitAsksThenNoKeepsAndYesFinishes() {
		MainActivity activity = launch();
		// Negative comes first on purpose. After "no" the activity must not be finishing; running
		// "yes" first would leave it finishing, so the "no" check would fail.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			shadowOf(activity).clickMenuItem(R.id.exit_aps);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Exit Application?", shadowOf(dialog).getTitle());
			dialog.getButton(button).performClick();
			// Dismissal is handled through the main looper, so it is idled before isShowing and
			// isFinishing are read.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			assertEquals(button == AlertDialog.BUTTON_POSITIVE, activity.isFinishing());
		}
	}

	@Test
	public void tapOnRowOpensThatTipsPage() throws Exception {
		MainActivity main = launch();
		// Rows 0 and 29 are the first and last of the 30 titles, so both ends of the pos-to-asset
		// mapping are checked.
		for (int row : new int[] { 0, 29 }) {
			shadowOf((ListView) main.findViewById(R.id.listview)).performItemClick(row);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(row, intent.getIntExtra("pos", -1));
			WebviewActivity tip = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
			// WebviewActivity passes the WebView itself to setContentView, so it is the only child
			// of android.R.id.content.
			WebView web = (WebView) ((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals("file:///android_asset/" + row + ".html", shadowOf(web).getLastLoadedUrl());
			// Besides the URL, the named asset must really exist in the APK and be non-empty.
			assertTrue(tip.getAssets().open(row + ".html").available() > 0);
		}
	}

	@Test
	public void screenFlagsFollowResumeAndPause() {
		// Built without an intent; setup() still reaches onResume, so the static flag is already
		// true.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(MainActivity.isActivityActive);
		main.pause();
		assertFalse(MainActivity.isActivityActive);
		ActivityController<WebviewActivity> tip = Robolectric.buildActivity(WebviewActivity.class).setup();
		assertTrue(WebviewActivity.isActivityActive);
		tip.pause();
		assertFalse(WebviewActivity.isActivityActive);
	}

	static void tick(int seconds) {
		// idleFor moves the looper clock forward and runs every task that falls due within that
		// span, including delayed ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void bannerLoadsAfterLaunch() {
		TextView banner = launch().findViewById(R.id.adView);
		assertEquals("Advertisement", banner.getText());
	}

	@Test
	public void loadedInterstitialIsAnnouncedThenShownThreeTicksLater() {
		MainActivity activity = launch();
		// The stub posts onAdLoaded to the main looper, and the test expects that callback to have
		// run by the time setup() returns.
		assertTrue(Constants.isAdloaded);
		// Timeline from launch: the toast is expected at 1 s, no interstitial yet at 3 s, and the
		// interstitial at 4 s, three ticks after the toast.
		tick(1);
		assertEquals("Ad may be displayed soon", ShadowToast.getTextOfLatestToast());
		tick(2);
		assertFalse(activity.conditionExecuted);
		tick(1);
		assertTrue(activity.conditionExecuted);
		// The stub's show() writes only this log line, so a non-empty log proves show() was
		// called.
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		// Raising the flag again after the interstitial was shown must not bring a second toast:
		// one toast in total.
		Constants.isAdloaded = true;
		tick(2);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void noToastWhileBothScreensAreHiddenButOnceTipPageIsInFront() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// With MainActivity paused and no tip page open, neither static flag is true, so five
		// seconds pass with no toast.
		main.pause();
		tick(5);
		assertNull(ShadowToast.getTextOfLatestToast());
		// A tip page in front sets WebviewActivity's flag, which is enough for the next tick to
		// announce the loaded ad.
		Robolectric.buildActivity(WebviewActivity.class).setup();
		tick(1);
		assertEquals("Ad may be displayed soon", ShadowToast.getTextOfLatestToast());
	}
}
