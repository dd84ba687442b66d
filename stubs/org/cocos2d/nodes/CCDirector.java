// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: the director. Its
// frame loop runs on the main Looper, calls the due scheduled selectors of the running scene's nodes,
// steps their actions and then visits the scene; there is no OpenGL renderer.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector shared = new CCDirector();
	private CCGLSurfaceView view;
	private CGSize pixelSize, screenSize;
	private double animationInterval = 1 / 60.0;
	private CCScene runningScene;
	private Handler handler;
	private boolean paused;
	private long lastFrame;

	public static CCDirector sharedDirector() {
		return shared;
	}

	public void attachInView(CCGLSurfaceView view) {
		this.view = view;
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		pixelSize = CGSize.make(dm.widthPixels, dm.heightPixels);
		screenSize = null;
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	public CGSize winSize() {
		CGSize s = screenSize != null ? screenSize : pixelSize;
		return CGSize.make(s.width, s.height);
	}

	public void setScreenSize(float width, float height) {
		screenSize = CGSize.make(width, height);
	}

	public void setAnimationInterval(double interval) {
		animationInterval = interval;
	}

	/** There is no renderer to show a frame rate. */
	public void setDisplayFPS(boolean show) {
	}

	/** A point on the view, in pixels with y down, in the logical screen with y up. */
	public CGPoint convertToGL(CGPoint p) {
		CGSize s = winSize();
		return CGPoint.ccp(p.x * s.width / pixelSize.width, (pixelSize.height - p.y) * s.height / pixelSize.height);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		paused = false;
		if (handler != null)
			handler.removeCallbacks(frame);
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, frameMillis());
	}

	public void replaceScene(CCScene scene) {
		if (runningScene != null)
			runningScene.removeFromParentAndCleanup(true);
		runningScene = scene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		lastFrame = SystemClock.uptimeMillis();
	}

	public void end() {
		if (handler != null)
			handler.removeCallbacks(frame);
		replaceScene(null);
	}

	private long frameMillis() {
		return Math.max(1, Math.round(animationInterval * 1000));
	}

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			if (!paused && runningScene != null) {
				tick(dt);
				if (runningScene != null)
					runningScene.visit(null);
			}
			handler.postDelayed(this, frameMillis());
		}
	};

	private void tick(float dt) {
		List<CCNode> nodes = new ArrayList<CCNode>();
		((CCNode) runningScene).collect(nodes);
		for (CCNode node : nodes) {
			for (Map.Entry<String, float[]> e : new ArrayList<Map.Entry<String, float[]>>(node.schedules.entrySet())) {
				float[] s = e.getValue();
				if (node.schedules.get(e.getKey()) != s)
					continue; // unscheduled by an earlier call in this frame
				s[1] += dt;
				if (s[1] < s[0])
					continue;
				float elapsed = s[1];
				s[1] = 0;
				try {
					node.getClass().getMethod(e.getKey(), float.class).invoke(node, elapsed);
				} catch (ReflectiveOperationException ex) {
					throw new RuntimeException(e.getKey(), ex.getCause() != null ? ex.getCause() : ex);
				}
			}
			node.stepActions(dt);
		}
	}
}
