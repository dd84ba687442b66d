// Stand-in for the Chartboost ads SDK (an ad service, not rebuilt): it shows no ads. Rewarded videos are
// cached by location; showing a cached one tells the delegate it was displayed, completed with the
// reward below, dismissed and closed.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	/** Gems that a watched rewarded video gives; a setting of the stand-in. */
	public static int rewardedVideoReward = 10;
	private static ChartboostDelegate delegate = new ChartboostDelegate();
	private static final Set<String> cachedVideos = new HashSet<String>();
	private static boolean autoCache;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		cachedVideos.clear();
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate d) {
		delegate = d;
	}

	public static void setAutoCacheAds(boolean auto) {
		autoCache = auto;
	}

	public static void cacheRewardedVideo(String location) {
		cachedVideos.add(location);
		delegate.didCacheRewardedVideo(location);
	}

	public static void showRewardedVideo(String location) {
		if (!cachedVideos.contains(location)) {
			delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
			return;
		}
		if (!delegate.shouldDisplayRewardedVideo(location))
			return;
		cachedVideos.remove(location);
		delegate.didDisplayRewardedVideo(location);
		delegate.didCompleteRewardedVideo(location, rewardedVideoReward);
		delegate.didDismissRewardedVideo(location);
		delegate.didCloseRewardedVideo(location);
		if (autoCache)
			cacheRewardedVideo(location);
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}
}
