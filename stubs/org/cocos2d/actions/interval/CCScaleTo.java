// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a scale action,
// from the node's scale when it starts to the given scale over its duration.
package org.cocos2d.actions.interval;

public class CCScaleTo {
	private final float duration, scale;

	private CCScaleTo(float duration, float scale) {
		this.duration = duration;
		this.scale = scale;
	}

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration, scale);
	}

	public float duration() {
		return duration;
	}

	/** The scale at fraction t of the way from the starting scale. */
	public float scaleAt(float from, float t) {
		return from + (scale - from) * t;
	}
}
