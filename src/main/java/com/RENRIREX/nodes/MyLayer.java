/*
 * Base layer that places itself at the origin with a zero anchor and caches the shared activity,
 * the window size and the activity's scaleImage factor.
 */
package com.RENRIREX.nodes;

import com.RENRIREX.PoliceWrongTurn.PoliceWrongTurn;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class MyLayer extends CCLayer {

	protected PoliceWrongTurn activity;
	protected CGSize winSize;
	protected int scaleFactor;

	public MyLayer(){
		super();
		setPosition(0, 0);
		setAnchorPoint(0, 0);
		
		activity = PoliceWrongTurn.shared();
		winSize = CCDirector.sharedDirector().winSize();
		scaleFactor = activity.scaleImage;
	}
}
