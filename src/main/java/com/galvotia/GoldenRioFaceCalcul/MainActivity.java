/*
 * Link screen with a custom title bar. Taps on the title heading and the two link views open
 * addresses from the main_link and calc_link string resources in an outside viewer, and gocalc
 * opens the in-app calculator instead.
 */
package com.galvotia.GoldenRioFaceCalcul;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class MainActivity extends Activity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.windowtitle_nomenu);
		
		findViewById(R.id.title_h1).setOnClickListener(this);
		findViewById(R.id.main_site_link).setOnClickListener(this);
		findViewById(R.id.main_calc_link).setOnClickListener(this);
		
	}

	/**
	 * main_site_link and title_h1 both open main_link; main_calc_link opens calc_link.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_site_link: {
			Intent browserIntent6 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.main_link)));
			startActivity(browserIntent6);
			break;
		}
		case R.id.main_calc_link: {
			Intent browserIntent5 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.calc_link)));
			startActivity(browserIntent5);
			break;
		}
		case R.id.title_h1: {
			Intent browserIntent7 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.main_link)));
			startActivity(browserIntent7);
			break;
		}

		}
	}

	/**
	 * Starts CalcActivity with the "a" and "internet" extras that InitActivity gives when it has
	 * not checked the store.
	 */
	public void gocalc(View v) {
		Intent verifyIntent = new Intent(this, CalcActivity.class);
		verifyIntent.putExtra("a", "1");
		// With "n", CalcActivity hides its ad banner, and "a" set to "1" keeps its update notice
		// hidden.
		verifyIntent.putExtra("internet", "n");
		startActivity(verifyIntent);
	}

}
