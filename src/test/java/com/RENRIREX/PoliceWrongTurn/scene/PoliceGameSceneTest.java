/*
 * Tests of the playing scene, driven through Play with real touches and frames on a launched game.
 * crash() lets the arrow run into a wall and returns the game-over layer that opens after it. The
 * tests cover steering by holding and releasing, picking up an item or a gem, scores and gems on
 * the game-over screen, restarting, an interstitial and the video button on every fourth game
 * over, and buying skins and backgrounds with gems.
 */
package com.RENRIREX.PoliceWrongTurn.scene;

import static com.RENRIREX.PoliceWrongTurn.host.Play.find;
import static com.RENRIREX.PoliceWrongTurn.host.Play.run;
import static com.RENRIREX.PoliceWrongTurn.host.Play.tap;
import static com.RENRIREX.PoliceWrongTurn.host.Play.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.RENRIREX.PoliceWrongTurn.PoliceWrongTurn;
import com.RENRIREX.PoliceWrongTurn.R;
import com.RENRIREX.PoliceWrongTurn.host.Play;
import com.RENRIREX.PoliceWrongTurn.layer.PoliceGameOverLayer;
import com.RENRIREX.PoliceWrongTurn.layer.PoliceSkinLayer;
import com.RENRIREX.nodes.MyExplosion;
import com.applovin.adview.AppLovinInterstitialAd;
import com.google.android.gms.games.Games;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoliceGameSceneTest {
	PoliceWrongTurn game;

	@Before
	public void start() throws Exception {
		Play.device();
		game = (PoliceWrongTurn) Play.launch();
	}

	PoliceGameScene scene() {
		return find(PoliceGameScene.class);
	}

	/** Runs frames until the arrow hits a wall; the game-over layer opens a second later. */
	PoliceGameOverLayer crash() {
		PoliceGameScene scene = scene();
		// At most 200 frames of 50 ms, ten seconds in all. The loop stops as soon as the arrow
		// leaves the scene's children.
		for (int i = 0; i < 200 && scene.getChildren().contains(scene.spArrow); i++)
			run(Duration.ofMillis(50));
		assertFalse("the arrow explodes", scene.getChildren().contains(scene.spArrow));
		// At the moment of the crash the layer must not exist yet. The 1100 ms run then covers its
		// one-second delay.
		assertNull(find(PoliceGameOverLayer.class));
		run(Duration.ofMillis(1100));
		return find(PoliceGameOverLayer.class);
	}

	@Test
	public void holdingSteersLeftAndReleasingSteersRightWhileTheArrowClimbs() {
		PoliceGameScene scene = scene();
		// Untouched for 300 ms, the arrow must head right and the road must scroll, which shows as
		// a negative offset.
		run(Duration.ofMillis(300));
		assertTrue(scene.speedX > 0);
		assertTrue(scene.policeBgLayer._offset < 0);
		float x = scene.spArrow.getPosition().x;
		// Holding at the screen's centre must turn speedX negative and move the arrow left of
		// where it was.
		touch(game, MotionEvent.ACTION_DOWN, 320, 470);
		run(Duration.ofMillis(300));
		assertTrue(scene.speedX < 0);
		assertTrue(scene.spArrow.getPosition().x < x);
		touch(game, MotionEvent.ACTION_UP, 320, 470);
		run(Duration.ofMillis(300));
		assertTrue(scene.speedX > 0);
	}

	@Test
	public void anItemGrowsTheTailAndScoreAndAGemAddsToTheGems() {
		PoliceGameScene scene = scene();
		run(Duration.ofMillis(1500)); // a path to lay the tail on
		game.g_nTotalGem = 7;
		// the first tile's second slot lies at (80, 300) of its 320x960 table: (160, 1320) here
		// heading straight up, the arrow's nose lands on the slot, which fits a gem as well as an item
		scene.policeBgLayer._offset = 400 + scene.spArrow.getContentSize().height / 2 - 1320;
		// With speed and acceleration at zero, the arrow keeps x 160 during the 40 ms frame.
		scene.speedX = scene.accX = 0;
		scene.spArrow.setPosition(160, 400);
		run(Duration.ofMillis(40));
		// The slot holds either an item or a gem, so exactly one of the two counts becomes 1. Each
		// branch below checks the case that happened.
		assertEquals(1, scene.score + game.g_nCurGem);
		if (scene.score == 1) {
			assertEquals("1", scene.lblScore.getString());
			assertEquals(1, scene.tail_length);
			// 800 ms lets the tail take up the path laid down during the first 1.5 s.
			run(Duration.ofMillis(800));
			assertTrue("the tail follows the path behind the head", scene.arrayTail[0].getVisible());
			assertTrue(scene.arrayTail[0].getPosition().y < scene.spArrow.getPosition().y);
		} else {
			// Picking up the gem raises the total from 7 to 8 and adds an explosion node.
			assertEquals(8, game.g_nTotalGem);
			assertNotNull(find(MyExplosion.class));
		}
	}

	@Test
	public void aWallHitEndsTheGameAndTheGameOverScreenShowsTheScores() {
		game.g_nHighScore = 0;
		// The total already includes this game's 3 gems, so the screen must show them apart as 10
		// - 3 = 7, followed by +3.
		game.g_nTotalGem = 10;
		game.g_nCurGem = 3;
		PoliceGameScene scene = scene();
		scene.score = 50;
		PoliceGameOverLayer over = crash();
		assertNotNull(over);
		assertEquals(50, game.g_nHighScore);
		assertTrue(Play.screen().contains("High Score : 50"));
		assertTrue(Play.screen().contains("GEMS : 7+3"));
		assertFalse("the playing score label is gone", scene.getChildren().contains(scene.lblScore));
		// The score of 50 must also reach the leaderboard as its best score.
		assertEquals(Long.valueOf(50), Games.Leaderboards.bestScore(game.getString(R.string.game_center_leader_board)));
	}

	@Test
	public void aLowerScoreKeepsTheHighScore() {
		game.g_nHighScore = 9;
		crash();
		assertEquals(9, game.g_nHighScore);
		assertTrue(Play.screen().contains("High Score : 9"));
	}

	@Test
	public void restartStartsANewGame() {
		crash();
		PoliceGameScene old = scene();
		tap(game, 320, 329);
		// Restart must build a new scene instance, remove the game-over layer and reset the score
		// label to "0".
		assertNotSame(old, scene());
		assertNull(find(PoliceGameOverLayer.class));
		assertEquals("0", scene().lblScore.getString());
	}

	@Test
	public void everyFourthGameOverShowsAnInterstitialAndTheVideoButton() {
		// Shows are counted from the value at the start of this test, not from zero.
		int shown = AppLovinInterstitialAd.timesShown();
		for (int over = 1; over <= 4; over++) {
			crash();
			// The stored count runs 1, 2, 3, 0 over the four game overs. Only the fourth shows the
			// interstitial and has a video button that adds gems.
			assertEquals(over % 4, game.getSharedPreferences("video", Context.MODE_PRIVATE).getInt("count", -1));
			assertEquals(over == 4 ? 1 : 0, AppLovinInterstitialAd.timesShown() - shown);
			int gems = game.g_nTotalGem;
			tap(game, 320, 47); // the video button answers only where it is shown
			assertEquals(over == 4, game.g_nTotalGem > gems);
			// Restart after each game over, so the next crash comes from a new game.
			tap(game, 320, 329);
		}
	}

	@Test
	public void skinsAreBoughtWithMoreGemsThanThePriceOrSelectedWhenOwned() {
		crash();
		tap(game, 512, 188);
		assertNotNull(find(PoliceSkinLayer.class));
		// 25 gems do not buy a skin priced at 25; the total has to exceed the price. With 26 the
		// buy goes through, selects the skin and leaves 26 - 25 = 1.
		game.g_nTotalGem = 25;
		tap(game, 243, 592); // skin 2, 25 gems
		assertFalse(game.g_bUnlockSkin[1]);
		assertEquals(0, game.g_nChaType);
		game.g_nTotalGem = 26;
		tap(game, 243, 592);
		assertTrue(game.g_bUnlockSkin[1]);
		assertEquals(1, game.g_nChaType);
		assertEquals(1, game.g_nTotalGem);
		// Selecting a skin already owned changes only g_nChaType. Tapping skin 2 again costs
		// nothing.
		tap(game, 89, 592); // skin 1, owned
		assertEquals(0, game.g_nChaType);
		tap(game, 243, 592);
		assertEquals("an owned skin is free", 1, game.g_nTotalGem);

		tap(game, 480, 846); // the backgrounds tab
		// 201 gems buy background 2, priced at 200, select it and leave 1.
		game.g_nTotalGem = 201;
		tap(game, 320, 564); // background 2, 200 gems
		assertTrue(game.g_bUnlockBG[1]);
		assertEquals(1, game.g_nBgType);
		assertEquals(1, game.g_nTotalGem);

		tap(game, 64, 846); // back
		assertNull(find(PoliceSkinLayer.class));
		tap(game, 320, 329); // restart: the next game uses the choice
		assertNull(find(PoliceGameOverLayer.class));
		// With skin index 1 chosen, the new game's scene has arrow_type 2.
		assertEquals(2, scene().arrow_type);
	}
}
