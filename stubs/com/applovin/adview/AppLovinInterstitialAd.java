// Stand-in for the AppLovin ads SDK (an ad service, not rebuilt): it shows no ad and only counts the
// interstitials asked for.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {
	private static int shown;

	public static void show(Activity activity) {
		shown++;
	}

	public static int timesShown() {
		return shown;
	}
}
