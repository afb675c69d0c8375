/*
 * Keeps one class-wide SoundPool: initSounds must store a Context before loadSounds builds the
 * pool and loads three raw sounds; playSound plays one by slot, and cleanup releases the pool so a
 * later loadSounds builds a new one.
 */
package com.ElneLio;

import android.content.Context;
import android.media.SoundPool;

/**
 * The game's three sounds: 1 the timed beep, 2 the shot, 3 the hit.
 */
public class SoundManager {
	private static SoundManager instance;
	private static SoundPool soundPool;
	private static Context context;
	/**
	 * Slot 0 is never filled, so indices 1 to 3 match the numbering in the class comment; each
	 * holds the id returned by SoundPool.load.
	 */
	private static final int[] sounds = new int[4];

	public static synchronized SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	public static synchronized void initSounds(Context theContext) {
		context = theContext;
	}

	public static synchronized void loadSounds() {
		// Returns early while a pool exists, so repeated calls keep the same pool.
		if (soundPool != null)
			return;
		soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		sounds[1] = soundPool.load(context, R.raw.beep, 1);
		sounds[2] = soundPool.load(context, R.raw.shot, 1);
		sounds[3] = soundPool.load(context, R.raw.hit, 1);
	}

	// Plays nothing while cleaned up.
	public static synchronized void playSound(int index, float speed) {
		if (soundPool != null)
			soundPool.play(sounds[index], 1.0f, 1.0f, 1, 0, speed);
	}

	public static synchronized void cleanup() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
}
