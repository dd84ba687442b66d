// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a menu item sized
// by its normal image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {

	protected CCMenuItemSprite(CCSprite normal, CCNode target, String selector) {
		super(target, selector);
		contentSize = normal.getContentSize();
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, CCNode target, String selector) {
		return new CCMenuItemSprite(normal, target, selector);
	}
}
