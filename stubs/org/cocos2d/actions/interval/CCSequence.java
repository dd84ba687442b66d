// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: actions run one
// after another on a node, stepped by the director's frame loop.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.ease.CCEaseBackOut;
import org.cocos2d.nodes.CCNode;

public class CCSequence {
	private final CCEaseBackOut[] actions;
	private int index;
	private float elapsed, from;
	private boolean started;

	private CCSequence(CCEaseBackOut[] actions) {
		this.actions = actions;
	}

	public static CCSequence actions(CCEaseBackOut... actions) {
		return new CCSequence(actions);
	}

	/** Advances the sequence on its node by dt seconds; false once every action is done. */
	public boolean step(CCNode node, float dt) {
		while (index < actions.length) {
			CCEaseBackOut action = actions[index];
			if (!started) {
				from = node.getScale();
				started = true;
			}
			elapsed += dt;
			float t = Math.min(1, elapsed / action.duration());
			node.setScale(action.scaleAt(from, t));
			if (t < 1)
				return true;
			dt = elapsed - action.duration();
			elapsed = 0;
			started = false;
			index++;
		}
		return false;
	}
}
