// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: the root of
// what the director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {

	public static CCScene node() {
		CCScene scene = new CCScene();
		scene.isRelativeAnchorPoint = false;
		scene.setAnchorPoint(0.5f, 0.5f);
		scene.contentSize = CCDirector.sharedDirector().winSize();
		return scene;
	}
}
