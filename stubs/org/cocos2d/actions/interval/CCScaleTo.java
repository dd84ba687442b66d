// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a scale action,
// built only; nothing runs it.
package org.cocos2d.actions.interval;

public class CCScaleTo {

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo();
	}
}
