// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a menu item that
// steps through its items, moving to the next before it calls its target.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items;
	private int selectedIndex;

	protected CCMenuItemToggle(CCNode target, String selector, CCMenuItem... items) {
		super(target, selector);
		this.items = items;
		setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(CCNode target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		contentSize = items[index].getContentSize();
	}

	@Override
	public void activate() {
		if (isEnabled())
			setSelectedIndex((selectedIndex + 1) % items.length);
		super.activate();
	}
}
