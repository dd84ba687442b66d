// Stand-in for Google Play Games services (a sign-in service, not rebuilt): leaderboards keep each
// leaderboard's best score in memory; the leaderboard and achievements intents name the screen that
// the Play Games app would show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static class LeaderboardsApi {
		private final Map<String, Long> best = new HashMap<String, Long>();

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!client.isConnected())
				throw new IllegalStateException("not signed in");
			best.merge(leaderboardId, score, Math::max);
		}

		public Long bestScore(String leaderboardId) {
			return best.get(leaderboardId);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
					.putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
		}
	}

	public static class AchievementsApi {

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
