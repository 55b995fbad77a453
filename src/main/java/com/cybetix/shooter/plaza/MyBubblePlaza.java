package com.cybetix.shooter.plaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game screen: the board of the level and theme chosen in LevelActivity, on the theme's level
 * background. Back, a win and a loss all return to a new level grid.
 */
public class MyBubblePlaza extends Activity {

	private static boolean soundOn = true;

	/**
	 * Indexed by the theme number, so themes run 0 to 4. A higher theme number throws here.
	 */
	private int level_bg[] = { R.drawable.level_background, R.drawable.level_background_2, R.drawable.level_background_3,
			R.drawable.level_background_4, R.drawable.level_background_5 };

	SoundManager soundManager;
	MyGamePlaza gameView;

	public static boolean getSoundOn() {
		return soundOn;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication application = MyApplication.getApplicationObject();
		soundManager = new SoundManager(this);
		gameView = new MyGamePlaza(this, application.getLEVEL_NUMBER(), application.getThemeNumber(), soundManager);
		gameView.setBackgroundResource(level_bg[application.getThemeNumber()]);
		setContentView(gameView);
	}

	@Override
	public void onBackPressed() {
		backToLevels();
	}

	/**
	 * The game screen finishes and a new level grid opens, so the grid shows progress saved by a
	 * win. Back, a win and a loss all use this.
	 */
	void backToLevels() {
		startActivity(new Intent(this, LevelActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		// Releases the sounds before the activity goes away.
		soundManager.cleanUp();
		super.onDestroy();
	}
}
