// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: an easing of an
// action that runs a little past its end and comes back.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCScaleTo;

public class CCEaseBackOut {
	private final CCScaleTo action;

	private CCEaseBackOut(CCScaleTo action) {
		this.action = action;
	}

	public static CCEaseBackOut action(CCScaleTo action) {
		return new CCEaseBackOut(action);
	}

	public float duration() {
		return action.duration();
	}

	/** The eased scale at fraction t of the duration. */
	public float scaleAt(float from, float t) {
		final float overshoot = 1.70158f;
		t -= 1;
		return action.scaleAt(from, t * t * ((overshoot + 1) * t + overshoot) + 1);
	}
}
