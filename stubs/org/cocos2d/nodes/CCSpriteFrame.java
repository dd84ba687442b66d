// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: the part of a
// texture that a sprite shows, here the whole image.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCSpriteFrame {
	private final CGSize size;

	CCSpriteFrame(CGSize size) {
		this.size = size;
	}

	CGSize getSize() {
		return CGSize.make(size.width, size.height);
	}
}
