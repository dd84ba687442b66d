// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: an easing of an
// action, built only; nothing runs it.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCScaleTo;

public class CCEaseBackOut {

	public static CCEaseBackOut action(CCScaleTo action) {
		return new CCEaseBackOut();
	}
}
