// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: sprite frames
// by image path.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();
	private final Map<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return shared;
	}

	CCSpriteFrame frame(String path) {
		CCSpriteFrame frame = frames.get(path);
		if (frame == null) {
			frame = new CCSpriteFrame(CCTextureCache.sharedTextureCache().addImage(path));
			frames.put(path, frame);
		}
		return frame;
	}

	public void removeAllSpriteFrames() {
		frames.clear();
	}
}
