package com.cybetix.shooter.plaza;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Loads nine effects into one SoundPool; callers pass an index 0 to 8 into soundIds, not a raw
 * pool sound ID.
 */
public class SoundManager {
	
	
	Context context;
	private SoundPool soundPoolManager;
	private int[] soundIds;
	MyApplication application;
	
	/**Constructor of the class, instantiates a SoundPool and loads the game's sound effects
	 **/
	@SuppressWarnings("deprecation")
	public SoundManager(Context ctx)
	{
	context=ctx;
	application = MyApplication.getApplicationObject();
	// At most 4 effects play at once on the music stream.
	soundPoolManager = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	soundIds = new int[9];
	soundIds[0]=soundPoolManager.load(ctx,R.raw.right,1);
	soundIds[1]=soundPoolManager.load(ctx,R.raw.fail,1);
	soundIds[2]=soundPoolManager.load(ctx,R.raw.bubble_fire,1);
	soundIds[3]=soundPoolManager.load(ctx,R.raw.plastic_bottle_crush,1);
	soundIds[4]=soundPoolManager.load(ctx,R.raw.rebound,1);
	soundIds[5]=soundPoolManager.load(ctx,R.raw.stick_bubble,1);
	soundIds[6]=soundPoolManager.load(ctx,R.raw.hurry,1);
	soundIds[7]=soundPoolManager.load(ctx,R.raw.heavy_object_drop,1);		
	soundIds[8]=soundPoolManager.load(ctx,R.raw.noh,1);
	}
	
	/**Play the sound at the given index**/
	@SuppressWarnings("deprecation")
	public final void playSound(int index)
	{
		// Plays only when both the game sound flag and the application music status are on.
		if (MyBubblePlaza.getSoundOn()) {
			AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			
			// Scales playback to the current music volume, e.g. level 6 of 15 gives 0.4 on both
			// channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			if (application.getMusicStatus()) {
				// An index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
				soundPoolManager.play(soundIds[index], volume, volume, 1, 0, 1);
			}
		}
	}

	/**Clean up method**/
	public final void cleanUp()
	{
		// After cleanUp, playSound with sound on fails on the null context, so it must be the last
		// call.
		soundIds= null;
		context = null;
		soundPoolManager.release();
		soundPoolManager = null;
	}
}
