// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: the scene graph
// node, with its transform, its scheduled selectors and its running actions; nothing is drawn with OpenGL.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	protected CGPoint position = CGPoint.zero();
	protected CGPoint anchorPoint = CGPoint.zero();
	protected CGSize contentSize = CGSize.make(0, 0);
	/** Layers, scenes and menus turn about their position, not about their anchor. */
	protected boolean isRelativeAnchorPoint = true;
	private float scale = 1, rotation;
	private boolean visible = true;
	private int tag = -1;
	private CCNode parent;
	private final List<CCNode> children = new ArrayList<CCNode>();
	/** selector name -> {interval, time since its last call} */
	final Map<String, float[]> schedules = new LinkedHashMap<String, float[]>();
	private final List<CCSequence> actions = new ArrayList<CCSequence>();

	public static CCNode node() {
		return new CCNode();
	}

	public void addChild(CCNode child) {
		children.add(child);
		child.parent = this;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
		if (cleanup)
			cleanup();
	}

	void cleanup() {
		unscheduleAllSelectors();
		actions.clear();
		for (CCNode child : children)
			child.cleanup();
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public void setScale(float s) {
		scale = s;
	}

	public float getScale() {
		return scale;
	}

	/** Degrees, clockwise. */
	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	/** Calls the public method name(float dt) on every frame. */
	public void schedule(String name) {
		schedule(name, 0);
	}

	/** Calls the public method name(float dt) once interval seconds have passed, with the time passed. */
	public void schedule(String name, float interval) {
		schedules.put(name, new float[] { interval, 0 });
	}

	public void unschedule(String name) {
		schedules.remove(name);
	}

	public void unscheduleAllSelectors() {
		schedules.clear();
	}

	/** Runs the action on this node, a step with each frame until it is done. */
	public void runAction(CCSequence action) {
		actions.add(action);
	}

	void stepActions(float dt) {
		for (CCSequence action : new ArrayList<CCSequence>(actions))
			if (!action.step(this, dt))
				actions.remove(action);
	}

	public void visit(GL10 gl) {
		if (!visible)
			return;
		draw(gl);
		for (CCNode child : new ArrayList<CCNode>(children))
			child.visit(gl);
	}

	public void draw(GL10 gl) {
	}

	/** The node's rectangle in its parent's coordinates. */
	public CGRect getBoundingBox() {
		float[] xs = new float[4], ys = new float[4];
		for (int i = 0; i < 4; i++) {
			CGPoint p = toParent(CGPoint.ccp(i % 2 * contentSize.width, i / 2 * contentSize.height));
			xs[i] = p.x;
			ys[i] = p.y;
		}
		float x = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3]));
		float y = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3]));
		return CGRect.make(x, y, Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3])) - x,
				Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3])) - y);
	}

	/** The touch in this node's coordinates: the screen's, with y up, less each transform from the scene down. */
	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		List<CCNode> chain = new ArrayList<CCNode>();
		for (CCNode n = this; n != null; n = n.parent)
			chain.add(0, n);
		for (CCNode n : chain)
			p = n.fromParent(p);
		return p;
	}

	private float anchorX() {
		return isRelativeAnchorPoint ? anchorPoint.x * contentSize.width : 0;
	}

	private float anchorY() {
		return isRelativeAnchorPoint ? anchorPoint.y * contentSize.height : 0;
	}

	private CGPoint toParent(CGPoint p) {
		double r = -Math.toRadians(rotation);
		float x = (p.x - anchorX()) * scale, y = (p.y - anchorY()) * scale;
		return CGPoint.ccp((float) (x * Math.cos(r) - y * Math.sin(r)) + position.x,
				(float) (x * Math.sin(r) + y * Math.cos(r)) + position.y);
	}

	private CGPoint fromParent(CGPoint p) {
		double r = Math.toRadians(rotation);
		float x = p.x - position.x, y = p.y - position.y;
		return CGPoint.ccp((float) (x * Math.cos(r) - y * Math.sin(r)) / scale + anchorX(),
				(float) (x * Math.sin(r) + y * Math.cos(r)) / scale + anchorY());
	}

	/** This node and all below it, parents first. */
	void collect(List<CCNode> out) {
		out.add(this);
		for (CCNode child : children)
			child.collect(out);
	}
}
