/*
 * Runs a shop screen over the game-over layer where the player spends gems to unlock and pick one
 * of twelve head skins or five backgrounds. The constructor builds two tile grids, one under
 * layerArrow and one under layerSkin. onSkin and onBG show one grid and enable only that grid's
 * buttons. Buying or selecting writes straight into the shared activity fields (gem total, unlock
 * flags, g_nChaType, g_nBgType), then moves the single spCheck marker and refreshes the gem label.
 * onBack removes this layer and re-enables the parent.
 */
package com.RENRIREX.PoliceWrongTurn.layer;

import com.RENRIREX.PoliceWrongTurn.SoundManager;
import com.RENRIREX.nodes.GrowButton;
import com.RENRIREX.nodes.MyLayer;

import java.util.Locale;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PoliceSkinLayer extends MyLayer
{
	/**
	 * Each entry matches the same index in the price arrays and shows that item's price; an entry
	 * is hidden once its item is unlocked.
	 */
	CCSprite spGems1[] = new CCSprite[12], spGems2[] = new CCSprite[5], spCheck;
	CCLabel lblGems1[] = new CCLabel[12], lblGems2[] = new CCLabel[5], lblGem;
	CCNode layerArrow, layerSkin;
	PoliceGameOverLayer _parent;
	/**
	 * Prices are indexed by item, so item 0 costs nothing; each later head price doubles from 25,
	 * and each later background price doubles from 200.
	 */
	int arrowPrice[] = new int[] {0, 25, 50, 100, 200, 400, 800, 1600, 3200, 6400, 12800, 25600};
	int bgPrice[] = new int[] {0, 200, 400, 800, 1600};
	
	public PoliceSkinLayer ( PoliceGameOverLayer parent )
	{
		_parent = parent;		
		float scale = scaleFactor;
		CGSize size = winSize;
		CCSprite spBG = CCSprite.sprite("common/gameover/mask.png");
		spBG.setPosition(0, 0);
		spBG.setAnchorPoint(0, 0);
		spBG.setColor(ccColor3B.ccRED);
		addChild ( spBG );
		
		GrowButton btnBack = GrowButton.button("common/gameover/btnback-hd.png", this, "onBack");
		btnBack.setPosition(size.width*0.1f, size.height*0.9f);
		addChild( btnBack );
		
		CCSprite spGem = CCSprite.sprite("common/gameover/gem-hd.png");
		
		lblGem = CCLabel.makeLabel(" ", "Oswald.ttf", 20.0f * scale);
		lblGem.setPosition(size.width/2 + spGem.getContentSize().width, size.height*0.8f);
		addChild( lblGem );
		
		// This has to run before spGem is placed, because the gem icon is right-aligned against
		// half the label's width, which is only known once the real text is set.
		setGem ( );
		spGem.setPosition(size.width * 0.5f - lblGem.getContentSize().width/2, size.height * 0.8f);
		spGem.setAnchorPoint(1.0f, 0.5f);
		addChild( spGem );
		
		layerArrow = CCNode.node();
		addChild( layerArrow );
		
		layerSkin = CCNode.node();
		addChild( layerSkin );
		// The background grid starts hidden, and onSkin(null) at the end of the constructor also
		// disables its buttons.
		layerSkin.setVisible( false );
		
		GrowButton btnSkin = GrowButton.button("common/skin/skin-hd.png", this,	"onSkin");
		btnSkin.setPosition(size.width * 0.35f, size.height * 0.9f);
		addChild( btnSkin );
		
		GrowButton btnBG = GrowButton.button("common/skin/bg-hd.png", this, "onBG");
		btnBG.setPosition(size.width * 0.75f, size.height * 0.9f);
		addChild ( btnBG );
		
		// One check marker is shared by both grids; setArrowCheck or setBGCheck moves it depending
		// on which grid is showing.
		spCheck = CCSprite.sprite("common/skin/check-hd.png");
		addChild( spCheck );
		
		int i;
		GrowButton btn;
		// button tags are the item index offset by 10000
		for ( i = 0; i < 5; ++i )
		{
			// Three columns: background 4 gives x=1, y=1, so its tile sits at width*0.5,
			// height*0.3.
			int x = i % 3;
			int y = i / 3;
			btn = GrowButton.button("common/skin/tile-hd.png", this, "onSelectBG", i + 10000);
			btn.setPosition(size.width * (0.3f * x + 0.2f), size.height * (0.3f + 0.3f * (1-y)));
			layerSkin.addChild( btn );
			
			btn = GrowButton.button(String.format(Locale.US, "common/skin/bg%d-hd.png",
					i + 1), this, "onSelectBG", i + 10000);
			btn.setPosition(size.width * (0.3f * x + 0.2f), size.height * (0.3f + 0.3f * (1-y)) + 10*scale);
			btn.setScale( 0.8f );
			layerSkin.addChild( btn );
			
			spGems2[i] = CCSprite.sprite("common/gameover/gem-hd.png");
			spGems2[i].setPosition(size.width * (0.3f * x + 0.2f) -15*scale,
					size.height * (0.3f + 0.3f * (1-y)) - 30*scale);
			layerSkin.addChild ( spGems2[i] );
			
			lblGems2[i] = CCLabel.makeLabel(String.format("%d", bgPrice[i]), "Oswald.ttf", 16.0f * scale);
			lblGems2[i].setPosition(size.width * (0.3f * x + 0.2f)+15*scale,
					size.height * (0.3f + 0.3f * (1-y)) - 30*scale);
			lblGems2[i].setColor( ccColor3B.ccBLACK );
			layerSkin.addChild( lblGems2[i] );
			
			// An item that is already unlocked shows no price.
			if ( activity.g_bUnlockBG[i] )
			{
				spGems2[i].setVisible( false );
				lblGems2[i].setVisible( false );
			}
		}		
		
		for ( i = 0; i < 12; ++i )
		{
			btn = GrowButton.button("common/skin/tile-hd.png", this, "onSelectArrow", i+10000);
			// Four columns by three rows, with y=0 as the top row. Item 5 gives x=1, y=1, so its
			// tile sits at width*0.38, height*0.38.
			int x = i % 4;
			int y = i / 4;
			btn.setPosition(size.width * (0.24f * x + 0.14f), size.height * (0.13f + 0.25f * (2-y)));
			btn.setScale( 0.8f );
			layerArrow.addChild(btn);
			btn = GrowButton.button(String.format("common/cha_h/header%d-hd.png", i+1), this, "onSelectArrow", i+10000);
			btn.setPosition(size.width * (0.24f * x + 0.14f), size.height * (0.13f + 0.25f * (2-y)) + 10*scale);
			btn.setScale( 0.8f );
			layerArrow.addChild(btn);
			btn.setRotation(-30);
			
			spGems1[i] = CCSprite.sprite("common/gameover/gem-hd.png");
			spGems1[i].setPosition(size.width * (0.24f * x + 0.14f) -15*scale,
					size.height * (0.15f + 0.25f * (2-y)) - 30*scale);
			spGems1[i].setScale(  0.9f );
			layerArrow.addChild ( spGems1[i] );
			
			lblGems1[i] = CCLabel.makeLabel(String.format("%d", arrowPrice[i]), "Oswald.ttf", 12.0f * scale);
			lblGems1[i].setPosition(size.width * (0.24f * x + 0.14f) + 15*scale,
					size.height * (0.15f + 0.25f * (2-y)) - 30*scale);
			lblGems1[i].setColor( ccColor3B.ccBLACK );
			layerArrow.addChild( lblGems1[i] );
			
			if ( activity.g_bUnlockSkin[i] )
			{
				spGems1[i].setVisible( false );
				lblGems1[i].setVisible( false );
			}
			setArrowCheck();
		}
		
		// Opens on the head-skin grid, which also positions the check marker there.
		onSkin(null);
	}
	
	/**
	 * The tag minus 10000 gives the item index, and the loop only acts on the matching index. An
	 * unlocked item is simply selected; a locked one is bought only when the gem total is strictly
	 * above its price.
	 */
	public void onSelectBG(Object sender)
	{
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		CCMenuItem btn = (CCMenuItem)sender;
		int tag = btn.getTag() - 10000;
		for ( int i = 0; i < 5; ++i )
		{
			if ( tag != i ) continue;
			
			if ( activity.g_bUnlockBG[ i ] )
			{
				spGems2[i].setVisible( false );
				lblGems2[i].setVisible( false );
				
				activity.g_nBgType = i;
				setBGCheck();
			} else
			{
				// With 200 gems, background 1 (price 200) is refused; with 201 gems it is bought
				// and 1 gem is left.
				if ( activity.g_nTotalGem <= bgPrice[i] )
				{
					break;
				}
				
				spGems2[i].setVisible( false );
				lblGems2[i].setVisible( false );
				
				activity.g_nBgType = i;
				
				activity.g_nTotalGem -= bgPrice[i];
				activity.g_bUnlockBG[i] = true;
				
				setBGCheck();
				setGem();
			}
			break;
		}
	}
	
	/**
	 * Follows the same select-or-buy flow as onSelectBG, but for head skins, using arrowPrice and
	 * g_nChaType.
	 */
	public void onSelectArrow ( Object sender )
	{
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		CCMenuItem btn = (CCMenuItem)sender;
		int tag = btn.getTag() - 10000;
		for ( int i = 0; i < 12; ++i )
		{
			if ( tag != i ) continue;
			
			if ( activity.g_bUnlockSkin[i] )
			{
				activity.g_nChaType = i;
				
				setArrowCheck();
			} else
			{
				if ( activity.g_nTotalGem <= arrowPrice[i] )
				{
					break;
				}
				spGems1[i].setVisible( false );
				lblGems1[i].setVisible( false );
				
				activity.g_nChaType = i;
				
				activity.g_nTotalGem -= arrowPrice[i];
				activity.g_bUnlockSkin[i] = true;
				
				setArrowCheck();
				setGem();
			}
			break;
		}
	}
	
	/**
	 * Uses the same grid formula as the price labels, so the marker lands on the price row. Skin 6
	 * gives x=2, y=1, placing it at width*0.62, height*0.40 minus 30*scale.
	 */
	private void setArrowCheck()
	{
		int x = activity.g_nChaType % 4;
		int y = activity.g_nChaType / 4;
		spCheck.setPosition(winSize.width * (0.24f *x + 0.14f),
				winSize.height * (0.15f + 0.25f * (2-y))- scaleFactor*30);
	}
	
	/**
	 * Uses the background grid formula: background 3 gives x=0, y=1, placing it at width*0.2,
	 * height*0.3 minus 30*scale.
	 */
	private void setBGCheck()
	{
		int x = activity.g_nBgType % 3;
		int y = activity.g_nBgType / 3;
		spCheck.setPosition(winSize.width * 
				(x * 0.3f + 0.2f), winSize.height * ((1-y)*0.3f+0.3f)- scaleFactor*30);
	}
	
	private void setGem ( )
	{
		lblGem.setString(String.format(Locale.US, "Gem : %d", activity.g_nTotalGem ));
	}
	
	/**
	 * Hands control back by re-enabling the parent layer after this layer is removed.
	 */
	public void onBack(Object sender)
	{
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		removeFromParentAndCleanup(true);
		_parent.setEnable(true);
	}
	
	/**
	 * Buttons in the hidden grid are disabled so invisible tiles cannot take taps.
	 */
	public void onSkin(Object sender)
	{
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		layerSkin.setVisible(false);
		for ( CCNode node : layerSkin.getChildren() )
		{
			if ( node instanceof GrowButton )
			{
				GrowButton btn = (GrowButton)node;
				btn.setIsEnable(false);
			}
		}
		layerArrow.setVisible ( true );
		for ( CCNode node : layerArrow.getChildren() )
		{
			if ( node instanceof GrowButton )
			{
				GrowButton btn = (GrowButton)node;
				btn.setIsEnable( true );
			}
		}
		setArrowCheck();
	}
	
	/**
	 * Mirror of onSkin: shows the background grid and enables only its buttons.
	 */
	public void onBG(Object sender)
	{
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_CLICK);
		layerSkin.setVisible( true );
		for ( CCNode node : layerSkin.getChildren() )
		{
			if ( node instanceof GrowButton )
			{
				GrowButton btn = (GrowButton)node;
				btn.setIsEnable( true );
			}
		}
		layerArrow.setVisible( false );
		for ( CCNode node : layerArrow.getChildren() )
		{
			if ( node instanceof GrowButton )
			{
				GrowButton btn = (GrowButton)node;
				btn.setIsEnable( false );
			}
		}
		setBGCheck();
	}
}
