// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a mutable point.
package org.cocos2d.types;

public class CGPoint {
	public float x, y;

	public CGPoint() {
	}

	public static CGPoint ccp(float x, float y) {
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public static CGPoint zero() {
		return new CGPoint();
	}

	public static float ccpDistance(CGPoint a, CGPoint b) {
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}

	/** p turned by angle radians counter-clockwise about pivot. */
	public static CGPoint ccpRotateByAngle(CGPoint p, CGPoint pivot, float angle) {
		double c = Math.cos(angle), s = Math.sin(angle);
		float dx = p.x - pivot.x, dy = p.y - pivot.y;
		return ccp((float) (pivot.x + dx * c - dy * s), (float) (pivot.y + dx * s + dy * c));
	}
}
