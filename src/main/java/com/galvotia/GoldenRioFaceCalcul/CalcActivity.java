/*
 * Shows the calculator screen: a WebView running a bundled HTML page with JavaScript on, an ad
 * banner, and links that open web pages outside the app. onCreate reads two string extras, "a" and
 * "internet", which InitActivity and MainActivity.gocalc supply; "a" equal to "1" hides the update
 * notice and "internet" equal to "n" hides the ad banner. onClick sends taps on the four linked
 * views to ACTION_VIEW intents.
 */
package com.galvotia.GoldenRioFaceCalcul;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("SetJavaScriptEnabled")
public class CalcActivity extends Activity implements
		View.OnClickListener{
	public Spinner height_id;
	public Spinner wunit_id;
	public Spinner inches_id;
	public EditText weight_id;
	public ImageView  overweight, under_weight, starvation,
			   obese, normal;
	public EditText us_units, uk_units, cms_id, si_units;

	public TextView category;
	public boolean change_spinner = true;
	public static String PACKAGE_NAME;
	/**
	 * Value of "a" that means the installed version is current; InitActivity sends "1" on a
	 * version match, a failed lookup or no network, and "0" only when a different version was
	 * read.
	 */
	String code = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String a= extras.getString("a"); 
		String internet= extras.getString("internet");
		Log.d("---",internet);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.calculator);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.windowtitle_nomenu);
		// Kept static so onClick can build the store address for this app's own package.
		PACKAGE_NAME = getApplicationContext().getPackageName();
		findViewById(R.id.h1_link).setOnClickListener(this);
		findViewById(R.id.title_h1).setOnClickListener(this);
		findViewById(R.id.calc_link1).setOnClickListener(this);
		findViewById(R.id.Up_link).setOnClickListener(this);
		// update notice is hidden when the installed version is current
		LinearLayout layout = findViewById(R.id.ver_update);
	  	if(a.equalsIgnoreCase(code))
	  		{ layout.setVisibility(View.GONE);}
		// add-mob
		AdView mAdView = findViewById(R.id.adView); 
		// The ad is always requested; the internet check below only hides the banner afterwards.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		if(internet.equalsIgnoreCase("n"))
		{	mAdView.setVisibility(View.GONE); }
		WebView myWebView = findViewById(R.id.calc_webview);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.requestFocus(View.FOCUS_DOWN);
		myWebView.loadUrl("file:///android_asset/index.html");
		// Zoom gestures and zoom controls are both turned off, so the page stays at its layout
		// scale.
		myWebView.getSettings().setBuiltInZoomControls(false);
		myWebView.getSettings().setSupportZoom(false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Up_link:
		{
			// Up_link belongs to the update notice and opens this app's store listing, built from
			// PACKAGE_NAME.
			Intent browserIntent0 = new Intent(Intent.ACTION_VIEW, Uri.parse(
					"https://play.google.com/store/apps/details?id=" + PACKAGE_NAME));
			startActivity(browserIntent0);
			break;
		}
		case R.id.calc_link1:
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ratio-tools.example/health/golden-ratio-beauty-calculator.php"));
			startActivity(browserIntent);
			break;
		}
		case R.id.h1_link:
		// The heading link and the title-bar heading open the same address, taken from the
		// main_link string resource.
		case  R.id.title_h1:
		{
			Intent browserIntent7 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getResources().getString(R.string.main_link)));
			startActivity(browserIntent7);
			break;
		}
		
		}
		
	}
		
}
