/*
 * Shows a shop overlay on top of the game-over layer with four purchase buttons, a back button and
 * a gem counter. The purchase buttons just call the activity's coin1 to coin4, while the counter
 * polls activity.g_nTotalGem every 0.01 seconds and animates towards it. Back removes the overlay
 * and calls the parent's setEnable(true). The parent needs that call because it disabled itself
 * before adding this layer.
 */
package com.RENRIREX.PoliceWrongTurn.layer;

import com.RENRIREX.PoliceWrongTurn.SoundManager;
import com.RENRIREX.nodes.GrowButton;
import com.RENRIREX.nodes.MyLayer;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PoliceShopLayer extends MyLayer{
	
	/**
	 * Kept only so onBack can re-enable the game-over screen.
	 */
	private PoliceGameOverLayer _parent;
	private CCLabel lblGem;
	private int nGem ;

	public PoliceShopLayer(PoliceGameOverLayer parent){
		
		_parent = parent;
		
		CGSize s = this.winSize;
		
		// Background
		CCSprite spTemp = CCSprite.sprite("common/gameover/mask.png");
		spTemp.setPosition(0,0);
		spTemp.setAnchorPoint(0, 0);
		// The same mask used by the game-over background, tinted red.
		spTemp.setColor(ccColor3B.ccRED);
		this.addChild(spTemp);
		
		// Button
		GrowButton btn1 = GrowButton.button("common/shop/buy1-hd.png", this, "onBuy1");
		btn1.setPosition(s.width*0.25f,s.height*0.6f);
		this.addChild(btn1);
		
		GrowButton btn2 = GrowButton.button("common/shop/buy2-hd.png", this, "onBuy2");
		btn2.setPosition(s.width*0.75f,s.height*0.6f);
		this.addChild(btn2);
		
		GrowButton btn3 = GrowButton.button("common/shop/buy3-hd.png", this, "onBuy3");
		btn3.setPosition(s.width*0.25f,s.height*0.3f);
		this.addChild(btn3);
		
		GrowButton btn4 = GrowButton.button("common/shop/buy4-hd.png", this, "onBuy4");
		btn4.setPosition(s.width*0.75f,s.height*0.3f);
		this.addChild(btn4);
				
		GrowButton btnBack = GrowButton.button("common/gameover/btnback-hd.png", this,"onBack");
		btnBack.setPosition(s.width*0.1f, s.height*0.9f);
		this.addChild(btnBack);
		// Label
		CCLabel lblTitle = CCLabel.makeLabel("SHOP", "Oswald.ttf", 40*scaleFactor);
		lblTitle.setPosition(s.width*0.5f, s.height*0.9f);
		this.addChild(lblTitle);
		lblGem = CCLabel.makeLabel(" ", "Oswald.ttf", 20*scaleFactor);
		lblGem.setPosition(s.width*0.5f, s.height*0.8f);
		this.addChild(lblGem);
		
		// Starts the counter at the current total, so it only animates for gems added after the
		// shop opens.
		nGem = activity.g_nTotalGem;
		setGem();	
		
		this.schedule("updateGem",0.01f);
	}
	
	// Counts the shown gem total up towards the real one in steps of 10
	public void updateGem(float f){
		// E.g. shown 0 with total 35 steps through 10, 20, 30, then 35, since 30 is not below 25;
		// if the total drops, the label snaps down at once.
		if(nGem < activity.g_nTotalGem-10){
			nGem +=10;
		}else{
			nGem = activity.g_nTotalGem;
		}
		
		setGem();
	}
	
	private void setGem(){
		lblGem.setString(String.format("Gem : %d", nGem));
	}
	
	public void onBuy1(Object sender){
		activity.coin1();
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
	}
	
	public void onBuy2(Object sender){
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		activity.coin2();
	}
	
	public void onBuy3(Object sender){
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		activity.coin3();
	}
	
	public void onBuy4(Object sender){
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		activity.coin4();
	}
	
	public void onBack(Object sender){
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		// The overlay is removed before the parent is restored; setEnable also refreshes the
		// parent's gem label if the total changed.
		this.removeFromParentAndCleanup(true);
		_parent.setEnable(true);
	}
}
