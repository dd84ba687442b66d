// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a menu item made
// from image files in the app's assets.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {

	protected CCMenuItemImage(CCSprite normal, CCNode target, String selector) {
		super(normal, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, CCNode target, String selector) {
		return new CCMenuItemImage(CCSprite.sprite(normal), target, selector);
	}
}
