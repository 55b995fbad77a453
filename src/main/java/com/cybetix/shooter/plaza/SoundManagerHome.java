/*
 * initSounds has to run before the other two, since it makes the pool and keeps the context they
 * use; addSound stores the pool's sample id under the caller's index.
 */
package com.cybetix.shooter.plaza;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * The menus' sound effects in one SoundPool, played by the index they were added under.
 */
public class SoundManagerHome {

	private Context context;
	SoundPool soundPool;
	private SparseIntArray sounds;

	@SuppressWarnings("deprecation")
	public void initSounds(Context ctx) {
		context = ctx;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sounds = new SparseIntArray();
	}

	public void addSound(int index, int rawId) {
		sounds.put(index, soundPool.load(context, rawId, 1));
	}

	public void playSound(int index) {
		AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Volume follows the music stream's level, e.g. level 6 of 15 plays at 0.4 on both
		// channels.
		float volume = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		soundPool.play(sounds.get(index), volume, volume, 1, 0, 1);
	}
}
