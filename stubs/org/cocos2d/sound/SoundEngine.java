// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: sounds (music)
// through Android's MediaPlayer and effects through its SoundPool, by raw resource id.
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundEngine {
	private static final SoundEngine shared = new SoundEngine();
	private final Map<Integer, MediaPlayer> sounds = new HashMap<Integer, MediaPlayer>();
	private final Map<Integer, Integer> effects = new HashMap<Integer, Integer>();
	private SoundPool pool;
	private float soundVolume = 1, effectsVolume = 1;

	public static SoundEngine sharedEngine() {
		return shared;
	}

	public void preloadSound(Context context, int resId) {
		if (!sounds.containsKey(resId)) {
			MediaPlayer player = MediaPlayer.create(context, resId);
			if (player != null)
				sounds.put(resId, player);
		}
	}

	public void playSound(Context context, int resId, boolean loop) {
		preloadSound(context, resId);
		MediaPlayer player = sounds.get(resId);
		if (player == null)
			return;
		player.setLooping(loop);
		player.setVolume(soundVolume, soundVolume);
		player.start();
	}

	/** Whether the sound (music) of resId is playing. */
	public boolean isSoundPlaying(int resId) {
		MediaPlayer player = sounds.get(resId);
		return player != null && player.isPlaying();
	}

	public void playEffect(Context context, int resId) {
		if (pool == null)
			pool = new SoundPool.Builder().setMaxStreams(8).build();
		Integer id = effects.get(resId);
		if (id == null) {
			id = pool.load(context, resId, 1);
			effects.put(resId, id);
		}
		pool.play(id, effectsVolume, effectsVolume, 1, 0, 1f);
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
		for (MediaPlayer player : sounds.values())
			player.setVolume(volume, volume);
	}

	public void realesAllEffects() {
		if (pool != null)
			pool.release();
		pool = null;
		effects.clear();
	}

	public void realesAllSounds() {
		for (MediaPlayer player : sounds.values())
			player.release();
		sounds.clear();
	}
}
