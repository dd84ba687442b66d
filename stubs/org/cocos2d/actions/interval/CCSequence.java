// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a sequence of
// actions, built only; nothing runs it.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.ease.CCEaseBackOut;

public class CCSequence {

	public static CCSequence actions(CCEaseBackOut... actions) {
		return new CCSequence();
	}
}
