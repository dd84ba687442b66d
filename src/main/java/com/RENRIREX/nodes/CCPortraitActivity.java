/*
 * Hosts a cocos2d GL view in a portrait activity and links it to Google Play Games. onCreate
 * attaches the director to a new GL surface, sets a scaled design size, loads the subclass's
 * settings and runs its first scene. Pause and resume save or reload settings around the director.
 * Score, leaderboard and achievement calls move to the UI thread and do nothing unless the player
 * is signed in.
 */
package com.RENRIREX.nodes;

import android.os.Bundle;

import com.RENRIREX.PoliceWrongTurn.R;
import com.RENRIREX.basegameutils.BaseGameActivity;
import com.google.android.gms.games.Games;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

public abstract class CCPortraitActivity extends BaseGameActivity  {

	public int scaleImage;

	protected abstract CCScene firstScene();

	protected abstract void loadSettings();

	protected abstract void saveSettings();

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// 1. 创建openglRenderView
		CCGLSurfaceView mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		// 2. 让导演（director）持有openglRenderView实例
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		CGSize size = CCDirector.sharedDirector().winSize();
		float scale = size.width / 320.0f;
		scaleImage = (int)scale;
		scaleImage = 2;
		// The design width always comes out as 320 times scaleImage and the height keeps the
		// screen's aspect ratio; for a 720x1280 screen, scale is 2.25, giving 640 by about 1137.8.
		CCDirector.sharedDirector().setScreenSize(size.width / scale * scaleImage, 
				size.height / scale * scaleImage);   
		CCDirector.sharedDirector().setAnimationInterval(1.0f/60.0f);
		CCDirector.sharedDirector().setDisplayFPS(false);

		// Settings are loaded before the first scene is built, so that scene can read them.
		loadSettings();

		// 3 运行起始的场景
		CCDirector.sharedDirector().runWithScene(firstScene());
	}

	@Override
	protected void onPause() {
		// Settings are saved before the director pauses, so they persist even if the process is
		// later killed.
		saveSettings();
		CCDirector.sharedDirector().pause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so loadSettings must tolerate being called
		// twice at startup.
		loadSettings();
		CCDirector.sharedDirector().resume();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// The director is ended and both caches are emptied before the process exits.
		getApiClient().disconnect();
		CCDirector.sharedDirector().end();
		CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
		CCTextureCache.sharedTextureCache().removeAllTextures();
		System.exit(1);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Sign-in is started on every start and kept while stopped, so the Play Games screens and a
		// return from the background find the player signed in; the client is disconnected at destroy.
		beginUserInitiatedSignIn();
	}


	public void submitScore(final int score){
		runOnUiThread(new Runnable(){
			public void run() {
				// When the player is not signed in, the score is silently dropped.
				if(isSignedIn()){
					Games.Leaderboards.submitScore(getApiClient(), getString(R.string.game_center_leader_board), score);
				}
			}});
	}

	public void showLeaderBoard(){
		runOnUiThread(new Runnable(){
			public void run() {
				if(isSignedIn()){
					// Request code 2 keeps the leaderboard result apart from the achievements
					// screen's code 1.
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.game_center_leader_board)), 2);
				}
			}});
	}   

	public void showAchievements(){
		runOnUiThread(new Runnable(){
			public void run() {
				if(isSignedIn()){
					startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
				}
			}});
	}

	public void onSignInFailed() {
	}

	public void onSignInSucceeded() {
	} 
}
