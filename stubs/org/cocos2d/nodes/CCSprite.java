// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a sprite, sized
// by its image from the app's assets; nothing is drawn with OpenGL.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCSpriteFrame frame;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

	protected CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public static CCSprite sprite(String path) {
		return sprite(CCSpriteFrameCache.sharedSpriteFrameCache().frame(path));
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite sprite = new CCSprite();
		sprite.frame = frame;
		sprite.contentSize = frame.getSize();
		return sprite;
	}

	public CCSpriteFrame displayedFrame() {
		return frame;
	}

	public void setColor(ccColor3B c) {
		color = c;
	}
}
