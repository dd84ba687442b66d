// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: a width and height.
package org.cocos2d.types;

public class CGSize {
	public float width, height;

	public static CGSize make(float width, float height) {
		CGSize s = new CGSize();
		s.width = width;
		s.height = height;
		return s;
	}
}
