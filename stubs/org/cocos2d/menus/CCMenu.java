// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a layer of menu
// items; a touch selects the item under it and its end activates that item, which stays the selected
// item until the next touch.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem;

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	protected CCMenu(CCMenuItem... items) {
		setIsTouchEnabled(true);
		for (CCMenuItem item : items)
			addChild(item);
	}

	protected void setSelectedItem(CCMenuItem item) {
		selectedItem = item;
	}

	protected CCMenuItem getSelectedItem() {
		return selectedItem;
	}

	/** The visible, enabled item under the touch, or null. */
	public CCMenuItem itemForTouch(MotionEvent event) {
		for (CCNode child : getChildren()) {
			CCMenuItem item = (CCMenuItem) child;
			if (item.getVisible() && item.isEnabled()
					&& CGRect.containsPoint(item.rect(), convertTouchToNodeSpace(event)))
				return item;
		}
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selectedItem = itemForTouch(event);
		if (selectedItem == null)
			return false;
		selectedItem.selected();
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (selectedItem == null)
			return false;
		selectedItem.unselected();
		selectedItem.activate();
		return true;
	}
}
