/*
 * Robolectric tests of the two activities: the intro video hands over to the game; the game starts
 * its scene and music and stays signed in across a stop; settings survive a pause and a new
 * activity. Play.device() runs before each test so the billing service can be bound and media
 * players get a duration.
 */
package com.RENRIREX.PoliceWrongTurn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.VideoView;

import com.RENRIREX.PoliceWrongTurn.host.Play;
import com.RENRIREX.PoliceWrongTurn.scene.PoliceGameScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PoliceWrongTurnTest {

	@Before
	public void device() {
		Play.device();
	}

	@Test
	public void theIntroPlaysItsVideoAndOpensTheGameWhenItCompletes() {
		Video intro = Robolectric.buildActivity(Video.class).setup().get();
		VideoView video = (VideoView) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("android.resource://com.RENRIREX.PoliceWrongTurn/2131099653", shadowOf(video).getVideoURIString());
		assertEquals("raw", intro.getResources().getResourceTypeName(2131099653));
		assertFalse(intro.isFinishing());
		// The completion listener is called directly. The intro must then start the game activity
		// and finish itself.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(PoliceWrongTurn.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void theGameStartsItsSceneAndMusicAndStaysSignedInWhileStopped() {
		ActivityController<PoliceWrongTurn> controller = Robolectric.buildActivity(PoliceWrongTurn.class).setup();
		PoliceWrongTurn game = controller.get();
		assertTrue(CCDirector.sharedDirector().getRunningScene().getChildren().get(0) instanceof PoliceGameScene);
		assertEquals(640, CCDirector.sharedDirector().winSize().width, 0.01);
		assertTrue(SoundEngine.sharedEngine().isSoundPlaying(R.raw.bgm));
		assertTrue(game.isSignedIn());
		// Pause and stop mimic another screen covering the game, and the sign-in has to survive
		// them.
		controller.pause().stop();
		assertTrue("kept while the Play Games screens or another app are shown", game.isSignedIn());
		controller.start();
		assertTrue(game.isSignedIn());
	}

	@Test
	public void settingsAreSavedOnPauseAndLoadedOnResumeAndOnTheNextStart() {
		ActivityController<PoliceWrongTurn> controller = Robolectric.buildActivity(PoliceWrongTurn.class).setup();
		PoliceWrongTurn game = controller.get();
		game.g_nHighScore = 42;
		game.g_nTotalGem = 300;
		game.g_bSound = false;
		game.g_nBgType = 2;
		game.g_nChaType = 3;
		game.g_bUnlockSkin[3] = true;
		game.g_bUnlockBG[2] = true;
		// Pausing must save the settings. The fields are then reset, so the values after resume
		// can only come from what was stored.
		controller.pause();
		game.g_nHighScore = game.g_nTotalGem = game.g_nBgType = game.g_nChaType = 0;
		game.g_bSound = true;
		game.g_bUnlockSkin[3] = game.g_bUnlockBG[2] = false;
		controller.resume();
		assertEquals(42, game.g_nHighScore);
		assertEquals(300, game.g_nTotalGem);
		assertFalse(game.g_bSound);
		assertEquals(2, game.g_nBgType);
		assertEquals(3, game.g_nChaType);
		assertTrue(game.g_bUnlockSkin[3] && game.g_bUnlockBG[2]);
		// Skin index 2 was never unlocked, so it has to load as false.
		assertFalse(game.g_bUnlockSkin[2]);

		// A fresh activity instance must read the same stored values when it starts.
		PoliceWrongTurn next = Robolectric.buildActivity(PoliceWrongTurn.class).setup().get();
		assertEquals(42, next.g_nHighScore);
		assertTrue(next.g_bUnlockSkin[3]);
	}
}
