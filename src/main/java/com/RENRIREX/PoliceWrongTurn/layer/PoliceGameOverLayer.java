/*
 * Builds the game-over screen: it counts game overs in shared preferences to decide whether an
 * interstitial is shown and the video button offered, then lays out the buttons, backdrop, score,
 * high score and gem labels. Most of the state it reads and partly updates lives on the shared
 * activity fields for high score, gems and the sound flag. A 0.1-second updateGems poll watches
 * the gem total for changes. While a shop or skin layer sits on top, setEnable hides and disables
 * the whole screen, and setEnable(true) brings it back.
 */
package com.RENRIREX.PoliceWrongTurn.layer;

import android.content.SharedPreferences;

import com.RENRIREX.PoliceWrongTurn.SoundManager;
import com.RENRIREX.PoliceWrongTurn.scene.PoliceGameScene;
import com.RENRIREX.nodes.GrowButton;
import com.RENRIREX.nodes.MyLayer;
import com.applovin.adview.AppLovinInterstitialAd;

import java.util.Locale;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PoliceGameOverLayer extends MyLayer {

	private GrowButton btnRestart;
	private GrowButton btnFacebook;
	private GrowButton btnScore;
	private GrowButton btnAchievement;
	private GrowButton btnShop;
	private CCMenuItemToggle btnSound;
	private GrowButton btnSkin;
	private GrowButton btnVideo;
	
	private CCLabel lblScore;
	private CCLabel lblTitle;
	private CCLabel lblHighScore;
	private CCSprite spTitleBG;
	private CCLabel lblGem;
	private CCSprite spGem;

	/**
	 * True only on the game over that triggered the interstitial; it gates the video button both
	 * at creation and whenever setEnable restores the screen.
	 */
	private boolean stateVideo  = false;
	
	public PoliceGameOverLayer(int score) {
		
		// Show an interstitial every fourth game over
		SharedPreferences preferences = activity.getSharedPreferences("video",0);
		// The counter persists under key "count" in the "video" preferences file; a stored 3
		// becomes 4 here, is reset to 0 and triggers the ad, so the value written back stays
		// between 0 and 3 as long as it started in that range.
		int count = preferences.getInt("count", 0);
		count++;
		if(count==4){
			count=0;
			stateVideo = true;
			AppLovinInterstitialAd.show(activity);
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("count", count);
		// apply queues the write in the background rather than blocking the constructor.
		editor.apply();

		// This must run after stateVideo is set, because initBtn uses stateVideo to decide whether
		// the video button is shown and enabled.
		initBtn();
		initBG();
		initLabelWithScore(score);

		// Snapshot of the gem total taken after the labels are built; updateGems and setEnable
		// compare against it to notice any change since the screen opened.
		totalGem = activity.g_nTotalGem;
		
		// Submitted after initLabelWithScore, which may have just raised g_nHighScore to this
		// run's score, so the submitted value includes the current run.
		activity.submitScore(activity.g_nHighScore);
	}

	private void initBG() {
		CCSprite sp = CCSprite.sprite("common/gameover/mask.png");
		sp.setAnchorPoint(0, 0);
		sp.setPosition(0, 0);
		this.addChild(sp);
	}

	private void initLabelWithScore(int score) {
		// Image Size Correction
		float scale = scaleFactor;
		CGSize s = winSize;

		// Label
		lblTitle = CCLabel.makeLabel("Game Over", "Oswald.ttf", 36 * scale);
		// Anchored at its top centre so the title hangs from the top edge; the backdrop and score
		// label below are placed by subtracting its height.
		lblTitle.setPosition(s.width / 2, s.height);
		lblTitle.setAnchorPoint(0.5f, 1.0f);

		this.addChild(lblTitle);

		// background image
		spTitleBG = CCSprite.sprite("common/gameover/score_bg-hd.png");
		spTitleBG.setPosition(winSize.width / 2, winSize.height
				- lblTitle.getContentSize().height);
		spTitleBG.setAnchorPoint(0.5f, 1.0f);
		this.addChild(spTitleBG);
		// score label
		lblScore = CCLabel.makeLabel(String.format("%d", score), "Oswald.ttf",
				24 * scale);
		// Centres the score on the backdrop: top of screen, minus title height, minus half the
		// backdrop height.
		lblScore.setPosition(winSize.width / 2, winSize.height
				- lblTitle.getContentSize().height
				- (spTitleBG.getContentSize().height / 2));
		this.addChild(lblScore);
		
		// Only raises the in-memory high score; a lower or equal score leaves it unchanged.
		if(score > activity.g_nHighScore)
			activity.g_nHighScore = score;
		
		lblHighScore = CCLabel.makeLabel(
				String.format(Locale.US,"High Score : %d", activity.g_nHighScore),
				"Oswald.ttf", 18 * scale);
		lblHighScore.setPosition(winSize.width * 0.5f, winSize.height * 0.6f);
		this.addChild(lblHighScore);


		// Gem
		String strGem;
		// When gems were collected this run the label splits the total, e.g. total 50 with 5
		// current shows "GEMS : 45+5".
		if (activity.g_nCurGem == 0)
			strGem = String.format("GEMS : %d", activity.g_nTotalGem);
		else
			strGem = String.format("GEMS : %d+%d", activity.g_nTotalGem
					- activity.g_nCurGem, activity.g_nCurGem);
		lblGem = CCLabel.makeLabel(strGem, "Oswald.ttf", 18 * scale);

		spGem = CCSprite.sprite("common/gameover/gem-hd.png");

		// The label's centre is shifted right of the screen centre by the icon's width, while the
		// icon, anchored on its right edge, is placed half the label's width left of centre, so
		// the pair sits together near the middle.
		lblGem.setPosition(winSize.width * 0.5f + spGem.getContentSize().width,
				winSize.height * 0.65f);
		this.addChild(lblGem);
		
		spGem.setPosition(winSize.width * 0.5f - lblGem.getContentSize().width
				/ 2, winSize.height * 0.65f);
		spGem.setAnchorPoint(1.0f, 0.5f);
		this.addChild(spGem);

		// Starts the gem poll that runs every 0.1 seconds for the life of the layer.
		this.schedule("updateGems", 0.1f);
	}

	private void initBtn() {
		CGSize size = this.winSize;

		// Option Button
		CCSprite sp = CCSprite.sprite("common/gameover/btnRestart-hd.png");
		btnRestart = GrowButton.button(sp.displayedFrame(), this,
				"onRestart");
		btnRestart.setPosition(size.width * 0.5f, size.height * 0.35f);
		btnRestart.setScale(0.95f);
		this.addChild(btnRestart);

		btnFacebook = GrowButton.button(
				CCSprite.sprite("common/gameover/btnFB-hd.png").displayedFrame(),
				this, "onFacebook");
		btnFacebook.setPosition(size.width * 0.2f, size.height * 0.5f);
		this.addChild(btnFacebook);

		btnScore = GrowButton.button(
				CCSprite.sprite("common/gameover/btnScore-hd.png").displayedFrame(), this,
				"onScore");
		btnScore.setPosition(size.width * 0.5f, size.height * 0.5f);
		this.addChild(btnScore);

		btnAchievement = GrowButton.button(CCSprite.sprite("common/gameover/btnAchievement-hd.png").displayedFrame(),
				this, "onAchievement");
		btnAchievement.setPosition(size.width * 0.8f, size.height * 0.5f);
		this.addChild(btnAchievement);

		btnShop = GrowButton.button(
				CCSprite.sprite("common/gameover/btnShop-hd.png").displayedFrame(), this,
				"onShop");
		btnShop.setPosition(size.width * 0.2f, size.height * 0.2f);
		this.addChild(btnShop);

		{
			CCSprite img1, img2;
			img1 = CCSprite.sprite("common/gameover/soundOn-hd.png");
			img2 = CCSprite.sprite("common/gameover/soundOn-hd.png");
			img2.setColor(ccColor3B.ccc3(150, 150, 150));
			CCSprite img3, img4;
			img3 = CCSprite.sprite("common/gameover/btnSound-hd.png");
			img4 = CCSprite.sprite("common/gameover/btnSound-hd.png");
			img4.setColor(ccColor3B.ccc3(150, 150, 150));

			CCMenuItemSprite item1 = CCMenuItemSprite.item(img1, img2);
			CCMenuItemSprite item2 = CCMenuItemSprite.item(img3, img4);

			// Index 0 holds the sound-on images and index 1 the other button images; each pair
			// uses a grey-tinted copy as its pressed image.
			btnSound = CCMenuItemToggle.item(this, "onSound", item1, item2);
			btnSound.setPosition(size.width * 0.5f, size.height * 0.2f);

			CCMenu menu = CCMenu.menu(btnSound);
			menu.setPosition(0, 0);
			menu.setAnchorPoint(0.0f, 0.0f);
			this.addChild(menu);

			// Syncs the toggle with the current sound flag: index 0 when sound is on, 1 when off.
			btnSound.setSelectedIndex(activity.g_bSound ? 0 : 1);
		}

		btnSkin = GrowButton.button(
				CCSprite.sprite("common/gameover/btnSkin-hd.png").displayedFrame(), this,
				"onSkin");
		btnSkin.setPosition(size.width * 0.8f, size.height * 0.2f);
		this.addChild(btnSkin);	
		
		btnVideo = GrowButton.button(
				CCSprite.sprite("common/gameover/video-hd.png").displayedFrame(), this,
				"onVideo");
		btnVideo.setPosition(size.width * 0.5f, size.height * 0.05f);
		btnVideo.setScale(0.95f);
		this.addChild(btnVideo);	
		
		// Hidden and disabled unless this game over showed the interstitial.
		btnVideo.setVisible(stateVideo);
		btnVideo.setIsEnable(stateVideo);
	}

	public void onRestart(Object sender) {
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		// Replaces the whole scene with a fresh game scene, discarding this layer.
		CCDirector.sharedDirector().replaceScene(PoliceGameScene.scene());
	}

	public void onFacebook(Object sender) {
		activity.shareFaceBook();
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
	}

	public void onScore(Object sender) {
		activity.showLeaderBoard();
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
	}

	public void onAchievement(Object sender) {
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		activity.showAchievements();
	}

	public void onShop(Object sender) {
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		// Hides and disables the screen before adding the overlay; the shop layer's back button
		// calls setEnable(true) to restore it.
		this.setEnable(false);

		PoliceShopLayer shopLayer = new PoliceShopLayer(this);
		this.addChild(shopLayer);
	}

	public void onSound(Object sender) {
		// Flips the shared flag, then starts looping background music when it turns on and stops
		// it when it turns off.
		activity.g_bSound = !activity.g_bSound;
		if (activity.g_bSound) {
			SoundManager.sharedManager().playBGM(SoundManager.BGM_ID.B_BGM, true);
		} else
			SoundManager.sharedManager().stopBGM();
	}

	public void onSkin(Object sender) {
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		this.setEnable(false);
		PoliceSkinLayer skinLayer = new PoliceSkinLayer(this);
		this.addChild(skinLayer);
	}
	
	public void onVideo(Object sender){
		activity.showVideo();
	}

	private int totalGem;

	public void updateGems(float f) {
		// totalGem is never refreshed, so once the total differs the video button stays hidden and
		// the label, now without the split, is rewritten on every tick.
		if (totalGem != activity.g_nTotalGem) {
			btnVideo.setVisible(false);
			btnVideo.setIsEnable(false);
			lblGem.setString(String.format("GEMS : %d", activity.g_nTotalGem));
		}
	}

	public void setEnable(boolean bEnable) {
		btnRestart.setIsEnable(bEnable);
		btnFacebook.setIsEnable(bEnable);
		btnScore.setIsEnable(bEnable);
		btnAchievement.setIsEnable(bEnable);
		btnShop.setIsEnable(bEnable);
		btnSound.setIsEnabled(bEnable);
		btnSkin.setIsEnable(bEnable);
		// The video button comes back only when stateVideo is true; if the gem total has changed,
		// updateGems hides it again on its next tick.
		btnVideo.setIsEnable(bEnable & stateVideo);
		
		btnRestart.setVisible(bEnable);
		btnFacebook.setVisible(bEnable);
		btnScore.setVisible(bEnable);
		btnAchievement.setVisible(bEnable);
		btnShop.setVisible(bEnable);
		btnSound.setVisible(bEnable);
		btnSkin.setVisible(bEnable);
		btnVideo.setVisible(bEnable & stateVideo);

		spTitleBG.setVisible(bEnable);
		lblScore.setVisible(bEnable);
		lblTitle.setVisible(bEnable);
		lblHighScore.setVisible(bEnable);
		lblGem.setVisible(bEnable);
		spGem.setVisible(bEnable);
		
		// Refreshes the gem label in case the total changed while the overlay was open.
		if (totalGem != activity.g_nTotalGem) {
			lblGem.setString(String.format("GEMS : %d", activity.g_nTotalGem));
		}
	}
}
