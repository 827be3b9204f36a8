/*
 * Splash screen that decides how CalcActivity starts. onCreate checks for a Wi-Fi or mobile
 * connection through CheckInternet, which also sets iconnectivity. When connected it runs
 * CheckStoreVersion, which fetches the app's store page with Jsoup and compares the first
 * softwareVersion element's own text with current_version_code. Every path then starts
 * CalcActivity with extras "a" ("0" only when the versions differ) and "internet" ("y" after a
 * successful fetch, "n" otherwise), and finishes this activity.
 */
package com.galvotia.GoldenRioFaceCalcul;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;

import org.jsoup.Jsoup;

public class InitActivity extends Activity {

	private static final int SPLASH_DISPLAY_TIME = 500;
	Context mContext = this;
	/**
	 * Set by CheckInternet to the same value it returns; onCreate reads this field rather than the
	 * return value.
	 */
	public boolean iconnectivity = false;
	public static String PACKAGE_NAME;
	/**
	 * Returns true when either Wi-Fi or mobile reports connected; a null NetworkInfo for a type
	 * counts as not connected.
	 */
	public boolean CheckInternet(Context mContext) {
		// check network connection
		boolean flag;
		ConnectivityManager connec = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connec
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connec
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifi != null && wifi.isConnected()) {
			flag = true;
			iconnectivity = true;
		} else if (mobile != null && mobile.isConnected()) {
			flag = true;
			iconnectivity = true;
		} else {
			flag = false;
			iconnectivity = false;
		}

		return flag;
	}
    RequestParams params = new RequestParams();
    /**
     * Compared case-insensitively with the scraped version text; only an exact match apart from
     * case sends a="1".
     */
    String current_version_code="2.2";
    /**
     * Written before each launch and sent as the "internet" extra; "y" means the store page was
     * fetched.
     */
    public String flag="n";
    
	
	private class CheckStoreVersion extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
        	
            params.put("id", PACKAGE_NAME);
            
         String newVersion = null;
            try {
                // Any failure in this chain lands in the catch below: a network error, the 30
                // second timeout, or a page with no softwareVersion div, where first() returns
                // null and ownText() throws.
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME + "&hl=en").timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div[itemprop=softwareVersion]")
                        .first()
                        .ownText();              
                
                // Example: with current_version_code "2.2", a listed "2.2" sends a="1" and the
                // notice stays hidden; "2.3" takes the else branch and sends a="0".
                if(newVersion.equalsIgnoreCase(current_version_code))
                {
                	
                
    		    Intent transferIntent = new Intent(InitActivity.this, CalcActivity.class);
                Bundle bundle = new Bundle();
                flag="y";
                bundle.putString("a","1");      
                bundle.putString("internet",flag);
                transferIntent.putExtras(bundle);
                startActivity(transferIntent);
                finish();
                } 
                else
                	{
                		 
      		    Intent transferIntent = new Intent(InitActivity.this, CalcActivity.class);
                Bundle bundle = new Bundle();
                flag="y";
                bundle.putString("a","0");
                bundle.putString("internet",flag);
                transferIntent.putExtras(bundle);
                startActivity(transferIntent);
                finish();
                	}
            } catch (Exception e) {
                Intent transferIntent = new Intent(InitActivity.this, CalcActivity.class);
                Bundle bundle = new Bundle();
                flag="n";
                bundle.putString("a","1");   
                bundle.putString("internet",flag);
                transferIntent.putExtras(bundle);
                startActivity(transferIntent);
                finish();
            }
            
            

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
	}
	// onCreate()
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        CheckInternet(mContext);
        // The background lookup starts only when a network is up; the splash layout stays shown
        // until the task starts CalcActivity.
        if(iconnectivity)
        {
        	new CheckStoreVersion().execute();
        }
        else
        	{
		    // Offline path: sends the same extras as a failed lookup, right away and without the
		    // background task.
		    Intent transferIntent = new Intent(InitActivity.this, CalcActivity.class);
            Bundle bundle = new Bundle();
            flag="n";
            bundle.putString("a","1");
            bundle.putString("internet",flag);
            transferIntent.putExtras(bundle);
            startActivity(transferIntent);
            finish();
        	}
    }
}
