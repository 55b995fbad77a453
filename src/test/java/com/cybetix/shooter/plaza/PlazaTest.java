package com.cybetix.shooter.plaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** Runs the app in Robolectric: the test's own MyApplication, and media info for the music. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlazaTest {

	MyApplication application;

	@Before
	public void setUpApplication() {
		// Robolectric makes a new application for every test; the static keeps the first one.
		MyApplication.application = application = (MyApplication) RuntimeEnvironment.getApplication();
		// ShadowMediaPlayer needs media info for every data source it prepares: here 1000 ms long
		// and ready at once.
		for (int raw : new int[] { R.raw.water_bubbling, R.raw.main_screen }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + application.getPackageName() + "/" + raw),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	void saveProgress(int theme, String levels) {
		// The same file MyGamePlaza uses; mode 0 is MODE_PRIVATE.
		application.getSharedPreferences("MyGamePlaza", 0).edit().putString("level_num_theme_" + theme, levels).commit();
	}

	/** Starts the activity that the given one started last, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// This takes the intent out of the queue, so each started activity can be taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static boolean played(SoundPool pool, int raw) {
		return shadowOf(pool).wasResourcePlayed(raw);
	}

	static SoundPool pool(SoundManager sounds) throws Exception {
		// Reads the private pool by name, so renaming that field breaks every sound assertion.
		Field field = SoundManager.class.getDeclaredField("soundPoolManager");
		field.setAccessible(true);
		return (SoundPool) field.get(sounds);
	}
}
