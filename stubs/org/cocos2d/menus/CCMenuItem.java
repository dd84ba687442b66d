// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a menu item that
// calls its target's public selector(Object sender) when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;

public class CCMenuItem extends CCNode {
	private final CCNode target;
	private final String selector;
	private boolean enabled = true;

	protected CCMenuItem(CCNode target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void selected() {
	}

	public void unselected() {
	}

	public void activate() {
		if (!enabled || target == null)
			return;
		try {
			target.getClass().getMethod(selector, Object.class).invoke(target, this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(selector, e.getCause() != null ? e.getCause() : e);
		}
	}

	/** The item's rectangle in its menu's coordinates, centred on its position. */
	public CGRect rect() {
		return CGRect.make(position.x - contentSize.width * anchorPoint.x,
				position.y - contentSize.height * anchorPoint.y, contentSize.width, contentSize.height);
	}
}
