package com.RENRIREX.PoliceWrongTurn.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.RENRIREX.PoliceWrongTurn.layer.PoliceGameOverLayer;
import com.RENRIREX.PoliceWrongTurn.layer.PoliceShopLayer;
import com.RENRIREX.PoliceWrongTurn.layer.PoliceSkinLayer;
import com.android.vending.billing.PlayStoreBilling;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The Android host's part, played by Robolectric: starts the launcher activity, lets the intro
 * video complete, runs the game's frames for -Dseconds with the touches of -Dtouches, and prints
 * what a player would see. A touch is "from-to" in seconds, optionally "@x,y" on the game's
 * 640-wide screen (default: its centre). The game activity is never destroyed (that ends the JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	/** Installs what a device brings: the Play Store's billing service and media playback. */
	public static void device() {
		Intent bind = new Intent(PlayStoreBilling.BIND).setPackage(PlayStoreBilling.PACKAGE);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName(PlayStoreBilling.PACKAGE, "InAppBillingService"), new PlayStoreBilling());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
	}

	/** Launches the launcher activity and lets its intro video complete; returns the game activity. */
	public static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
		Activity intro = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
		VideoView video = (VideoView) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		Intent next = shadowOf(intro).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	/** Runs the game's frames for the given time. */
	public static void run(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** Touches the game's screen at (x, y) of its logical 640-wide screen, y up. */
	public static void touch(Activity game, int action, float x, float y) {
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		float sx = view.getResources().getDisplayMetrics().widthPixels / CCDirector.sharedDirector().winSize().width;
		float sy = view.getResources().getDisplayMetrics().heightPixels / CCDirector.sharedDirector().winSize().height;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * sx,
				view.getResources().getDisplayMetrics().heightPixels - y * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Touches the game's screen at (x, y) and lets go, then runs a frame. */
	public static void tap(Activity game, float x, float y) {
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
		run(Duration.ofMillis(20));
	}

	/** The first node of the running scene of that type, or null. */
	public static <T> T find(Class<T> type) {
		return find(CCDirector.sharedDirector().getRunningScene(), type);
	}

	private static <T> T find(CCNode node, Class<T> type) {
		if (type.isInstance(node))
			return type.cast(node);
		for (CCNode child : node.getChildren()) {
			T found = find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The text of every visible label of the running scene. */
	public static List<String> screen() {
		List<String> out = new ArrayList<String>();
		labels(CCDirector.sharedDirector().getRunningScene(), out);
		return out;
	}

	private static void labels(CCNode node, List<String> out) {
		if (!node.getVisible())
			return;
		if (node instanceof CCLabel && !((CCLabel) node).getString().trim().isEmpty())
			out.add(((CCLabel) node).getString());
		for (CCNode child : node.getChildren())
			labels(child, out);
	}

	@Test
	public void play() throws Exception {
		device();
		Activity game = launch();
		System.out.println("started " + game.getClass().getSimpleName());
		float seconds = Float.parseFloat(System.getProperty("seconds", "8"));
		List<float[]> touches = new ArrayList<float[]>();
		for (String t : System.getProperty("touches", "").split(",(?=[0-9.]+-)")) {
			if (t.isEmpty())
				continue;
			String[] at = t.split("@");
			String[] span = at[0].split("-");
			CGPoint p = at.length > 1 ? CGPoint.ccp(Float.parseFloat(at[1].split(",")[0]), Float.parseFloat(at[1].split(",")[1]))
					: CGPoint.ccp(CCDirector.sharedDirector().winSize().width / 2, CCDirector.sharedDirector().winSize().height / 2);
			touches.add(new float[] { Float.parseFloat(span[0]), Float.parseFloat(span[1]), p.x, p.y });
		}
		String shown = "";
		for (int ms = 0; ms <= seconds * 1000; ms += 50) {
			for (float[] t : touches) {
				if (Math.round(t[0] * 1000 / 50) * 50 == ms)
					touch(game, MotionEvent.ACTION_DOWN, t[2], t[3]);
				if (Math.round(t[1] * 1000 / 50) * 50 == ms)
					touch(game, MotionEvent.ACTION_UP, t[2], t[3]);
			}
			run(Duration.ofMillis(50));
			String now = (find(PoliceSkinLayer.class) != null ? "[skins] " : find(PoliceShopLayer.class) != null ? "[shop] "
					: find(PoliceGameOverLayer.class) != null ? "[game over] " : "[game] ") + String.join(" | ", screen());
			if (!now.equals(shown))
				System.out.printf("%5.2fs  %s%n", ms / 1000f, now);
			shown = now;
		}
	}
}
