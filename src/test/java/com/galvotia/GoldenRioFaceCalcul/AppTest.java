/*
 * Drives the app through Robolectric from its launcher entry. launch() runs InitActivity until it
 * finishes and returns the intent it started. calc() builds CalcActivity from such an intent so
 * that tests can read view visibility and the URLs that clicks open. The extras "a" and "internet"
 * carry InitActivity's result into CalcActivity. Network state comes from either the shadowed
 * ConnectivityManager or StoreServer, which answers the version lookup over HTTPS until stop() is
 * called.
 */
package com.galvotia.GoldenRioFaceCalcul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private static final String PACKAGE = "com.galvotia.GoldenRioFaceCalcul";

	/** Starts the launcher activity of the manifest and returns the intent that it hands CalcActivity. */
	private Intent launch() throws InterruptedException {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
		// Fails early if the manifest's launcher changes, before any activity is built.
		assertEquals(InitActivity.class.getName(), launcher.getComponent().getClassName());
		InitActivity init = Robolectric.buildActivity(InitActivity.class, launcher).setup().get();
		// InitActivity finishes only after work posted back to the main thread, so the loop drains
		// the main looper and sleeps between rounds: 200 rounds of 100 ms cap the wait at about 20
		// seconds.
		for (int i = 0; i < 200 && !init.isFinishing(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		// getNextStartedActivity consumes the intent, so each launch() returns only what this run
		// started.
		Intent started = shadowOf(init).getNextStartedActivity();
		assertEquals(CalcActivity.class.getName(), started.getComponent().getClassName());
		return started;
	}

	private static CalcActivity calc(Intent intent) {
		return Robolectric.buildActivity(CalcActivity.class, intent).setup().get();
	}

	private static void assertExtras(String a, String internet, Intent intent) {
		assertEquals(a, intent.getStringExtra("a"));
		assertEquals(internet, intent.getStringExtra("internet"));
	}

	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	private static String opened(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void launchWithoutNetworkOpensCalculator() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With Wi-Fi and mobile info both cleared, InitActivity passes a="1" and internet="n",
		// which hide both the update notice and the banner.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		Intent intent = launch();
		assertExtras("1", "n", intent);
		CalcActivity calc = calc(intent);
		assertEquals(View.GONE, visibility(calc, R.id.ver_update));
		assertEquals(View.GONE, visibility(calc, R.id.adView));
		WebView page = calc.findViewById(R.id.calc_webview);
		assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void storeVersionDecidesNoticeAndBanner() throws Exception {
		StoreServer store = new StoreServer();
		try {
			// A store version of "2.2" yields a="1" with internet="y", so the notice is hidden and
			// the banner shown; "2.3" below turns a into "0" and shows the notice.
			store.versions.put(PACKAGE, "2.2");
			Intent intent = launch();
			assertExtras("1", "y", intent);
			CalcActivity calc = calc(intent);
			assertEquals(View.GONE, visibility(calc, R.id.ver_update));
			assertEquals(View.VISIBLE, visibility(calc, R.id.adView));

			store.versions.put(PACKAGE, "2.3");
			intent = launch();
			assertExtras("0", "y", intent);
			assertEquals(View.VISIBLE, visibility(calc(intent), R.id.ver_update));
		} finally {
			store.stop();
		}
		// Once the server has stopped, the lookup fails and the extras match the no-network case.
		assertExtras("1", "n", launch());
	}

	@Test
	public void calculatorLinksOpenTheirPages() {
		// Built from hand-made extras, so InitActivity and its lookup never run.
		CalcActivity calc = calc(new Intent().putExtra("a", "0").putExtra("internet", "y"));
		assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, opened(calc, R.id.Up_link));
		assertEquals(calc.getString(R.string.calc_link), opened(calc, R.id.calc_link1));
		assertTrue(calc.getString(R.string.calc_link).startsWith("https://www.ratio-tools.example/"));
		assertEquals(calc.getString(R.string.main_link), opened(calc, R.id.title_h1));
		assertEquals(calc.getString(R.string.main_link), opened(calc, R.id.h1_link));
	}

	@Test
	public void mainScreenLinksAndCalculatorButton() {
		// The third child of the link row's parent opens the calculator; the intent it starts
		// leaves both notice and banner hidden.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String home = main.getString(R.string.main_link);
		assertEquals(home, opened(main, R.id.main_site_link));
		assertEquals(home, opened(main, R.id.title_h1));
		assertEquals(main.getString(R.string.calc_link), opened(main, R.id.main_calc_link));
		((ViewGroup) main.findViewById(R.id.main_site_link).getParent()).getChildAt(2).performClick();
		CalcActivity calc = calc(shadowOf(main).getNextStartedActivity());
		assertEquals(View.GONE, visibility(calc, R.id.ver_update));
		assertEquals(View.GONE, visibility(calc, R.id.adView));
	}
}
