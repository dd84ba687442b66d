/*
 * Each test launches the game and idles five seconds untouched, which must be enough for the arrow
 * to crash and the game-over layer to open. Buttons are then pressed through Play.tap, which runs
 * one 20 ms frame after each tap. The tests cover the sound toggle, the shop's in-app packs, the
 * shop's gem counter, the rewarded video on every fourth game over, the share dialog and the Play
 * Games buttons. press and shows walk the dialog's view tree to find buttons and texts by their
 * exact labels.
 */
package com.RENRIREX.PoliceWrongTurn.layer;

import static com.RENRIREX.PoliceWrongTurn.host.Play.find;
import static com.RENRIREX.PoliceWrongTurn.host.Play.run;
import static com.RENRIREX.PoliceWrongTurn.host.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.RENRIREX.PoliceWrongTurn.PoliceWrongTurn;
import com.RENRIREX.PoliceWrongTurn.R;
import com.RENRIREX.PoliceWrongTurn.SoundManager;
import com.RENRIREX.PoliceWrongTurn.host.Play;
import com.chartboost.sdk.Chartboost;

import java.time.Duration;

import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game-over screen's buttons, pressed where a player presses them on the 640x940 screen. */
@RunWith(RobolectricTestRunner.class)
public class PoliceGameOverLayerTest {
	PoliceWrongTurn game;

	@Before
	public void gameOver() throws Exception {
		Play.device();
		game = (PoliceWrongTurn) Play.launch();
		run(Duration.ofSeconds(5));
		assertNotNull(find(PoliceGameOverLayer.class));
	}

	@Test
	public void theSoundButtonStopsAndStartsTheMusic() {
		assertTrue(SoundEngine.sharedEngine().isSoundPlaying(R.raw.bgm));
		tap(game, 320, 188);
		assertFalse(game.g_bSound);
		assertFalse(SoundEngine.sharedEngine().isSoundPlaying(R.raw.bgm));
		// Asking for the music directly while sound is off must still play nothing. The sound flag
		// therefore gates playback itself, not just the button.
		SoundManager.sharedManager().playBGM(SoundManager.BGM_ID.B_BGM, true);
		assertFalse("nothing plays while sound is off", SoundEngine.sharedEngine().isSoundPlaying(R.raw.bgm));
		tap(game, 320, 188);
		assertTrue(game.g_bSound);
		assertTrue(SoundEngine.sharedEngine().isSoundPlaying(R.raw.bgm));
	}

	@Test
	public void theShopsPacksEndUnpaidAndBackReturnsToTheGameOverScreen() {
		// 35 gems lets the test check, in the field and on screen, that four unpaid packs add
		// nothing.
		game.g_nTotalGem = 35;
		tap(game, 128, 188);
		PoliceShopLayer shop = find(PoliceShopLayer.class);
		assertNotNull(shop);
		// Taps the four pack buttons, laid out two by two. The log has to show response 1 for
		// coin1 to coin4, so no purchase flow ever starts.
		for (float[] buy : new float[][] { { 160, 564 }, { 480, 564 }, { 160, 282 }, { 480, 282 } })
			tap(game, buy[0], buy[1]);
		// Frames run before the log and the labels are read.
		run(Duration.ofMillis(200));
		String log = ShadowLog.getLogsForTag("IabHelper").toString();
		for (int coin = 1; coin <= 4; coin++)
			assertTrue(log, log.contains("Unable to buy item coin" + coin + ", response 1"));
		assertEquals(35, game.g_nTotalGem);
		assertTrue(Play.screen().contains("Gem : 35"));
		// A tap where restart lies, with the shop open over it, must leave the shop up. After back
		// at (64, 846) closes the shop, the same tap restarts.
		tap(game, 320, 329); // restart is hidden under the shop
		assertNotNull(find(PoliceShopLayer.class));
		tap(game, 64, 846);
		assertNull(find(PoliceShopLayer.class));
		tap(game, 320, 329);
		assertNull(find(PoliceGameOverLayer.class));
	}

	@Test
	public void theShopsCounterCountsUpToTheTotal() {
		tap(game, 128, 188);
		// The total is raised only after the shop has opened. After 100 ms the label must still be
		// short of 1000, and after 3 s it must show the full total.
		game.g_nTotalGem = 1000;
		run(Duration.ofMillis(100));
		String shown = Play.screen().toString();
		assertFalse(shown, shown.contains("Gem : 1000"));
		run(Duration.ofSeconds(3));
		assertTrue(Play.screen().contains("Gem : 1000"));
	}

	@Test
	public void theVideoButtonOfTheFourthGameOverAddsTheRewardAndHides() {
		// A stored count of 3 makes the next game over the fourth. Restart is tapped and another
		// five seconds run until that crash.
		game.getSharedPreferences("video", 0).edit().putInt("count", 3).commit();
		tap(game, 320, 329);
		run(Duration.ofSeconds(5));
		int total = game.g_nTotalGem;
		// The first tap adds Chartboost.rewardedVideoReward. The second tap adds nothing because
		// the button is gone.
		tap(game, 320, 47);
		assertEquals(total + Chartboost.rewardedVideoReward, game.g_nTotalGem);
		run(Duration.ofMillis(200));
		assertTrue(Play.screen().contains("GEMS : " + game.g_nTotalGem));
		tap(game, 320, 47);
		assertEquals("the video button is hidden", total + Chartboost.rewardedVideoReward, game.g_nTotalGem);
	}

	/**
	 * Taps the share button at (128, 470) and returns the newest dialog, which must already be
	 * showing.
	 */
	Dialog share() {
		tap(game, 128, 470);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Depth-first over the view tree. It clicks every Button whose text equals the label exactly
	 * and does not stop at the first one.
	 */
	static void press(View view, String label) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(label))
			view.performClick();
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				press(((ViewGroup) view).getChildAt(i), label);
	}

	/**
	 * Answers true at the first TextView whose text matches exactly, searching depth-first.
	 * Buttons are TextViews, so their labels match too.
	 */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	@Test
	public void sharingPostsTheHighScoreAndANetworkErrorShowsAToast() {
		game.g_nHighScore = 12;
		Dialog dialog = share();
		// The dialog's text has to carry the high score set above, 12.
		assertTrue(shows(dialog.getWindow().getDecorView(), "I got 12 score in PoliceWrongTurn."));
		press(dialog.getWindow().getDecorView(), "Post");
		assertEquals("Network error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancellingTheShareShowsNoToast() {
		press(share().getWindow().getDecorView(), "Cancel");
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void scoreAndAchievementButtonsOpenThePlayGamesScreensWhenSignedIn() {
		tap(game, 320, 470);
		// The leaderboard intent must name the id held in the app's string resource.
		Intent board = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", board.getAction());
		assertEquals(game.getString(R.string.game_center_leader_board), board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
		tap(game, 512, 470);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(game).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void scoreAndAchievementButtonsDoNothingWhenSignedOut() {
		game.signOut();
		tap(game, 320, 470);
		tap(game, 512, 470);
		// Drains every started activity. None may carry an action, so neither Play Games screen
		// opened while signed out.
		for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null;)
			assertNull(started.getAction());
	}
}
