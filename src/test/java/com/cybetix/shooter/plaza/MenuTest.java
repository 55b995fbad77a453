/*
 * Checks the menus before a game: the theme pager and its scores, how theme and level screens
 * release their players, and which levels the grid opens. saveProgress writes preferences
 * directly, under keys numbered from 1, so theme index n reads key n + 1.
 */
package com.cybetix.shooter.plaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.gifanimationdrawable.GifAnimationDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;

public class MenuTest extends PlazaTest {

	@Test
	public void themePickerShowsFivePagesWithTheirScores() {
		// Key 2 is theme index 1, the page shown first, so its four saved levels read 4/201 and a
		// theme with nothing saved reads 0/201.
		saveProgress(2, "4:3:2:1");
		application.setTheamposition(1);
		ThemeScreen themes = Robolectric.setupActivity(ThemeScreen.class);
		ViewPager pager = (ViewPager) themes.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertTrue(((ImageView) themes.findViewById(R.id.imagebutton)).getDrawable() instanceof GifAnimationDrawable);
		assertTrue(themes.mediaPlayer.isPlaying());
		ArrayList<String> scores = new ArrayList<String>();
		// The pager holds only pages near the current one as children, so this reads those, not
		// all five.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ViewGroup page = (ViewGroup) pager.getChildAt(i);
			assertNotNull(((ImageView) page.findViewById(R.id.level_1)).getDrawable());
			scores.add(((TextView) page.findViewById(R.id.textViewscore)).getText().toString());
		}
		assertTrue(scores.contains("4/201"));
		assertTrue(scores.contains("0/201"));
	}

	@Test
	public void themeAndLevelMusicIsReleasedWhenReplacedOrPaused() {
		ActivityController<ThemeScreen> themes = Robolectric.buildActivity(ThemeScreen.class).setup();
		MediaPlayer playing = themes.get().mediaPlayer;
		// The unlock broadcast replaces the player: the old one ends released and a new one plays.
		themes.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(State.END, shadowOf(playing).getState());
		assertTrue(themes.get().mediaPlayer.isPlaying());
		application.setMusicStatus(false);
		// With music off, pause and resume leave a new player that the next pause releases, as the
		// level grid's pause must too.
		themes.pause().resume();
		MediaPlayer silent = themes.get().mediaPlayer;
		themes.pause();
		assertEquals(State.END, shadowOf(silent).getState());
		ActivityController<LevelActivity> levels = Robolectric.buildActivity(LevelActivity.class).setup();
		silent = levels.get().mediaPlayer;
		levels.pause();
		assertEquals(State.END, shadowOf(silent).getState());
	}

	@Test
	public void playButtonOpensTheThemesLevelGrid() {
		ThemeScreen themes = Robolectric.setupActivity(ThemeScreen.class);
		((ViewGroup) themes.findViewById(R.id.pager)).getChildAt(0).findViewById(0).performClick();
		LevelActivity levels = next(themes, LevelActivity.class);
		assertEquals(0, application.getThemeNumber());
		assertEquals(201, levels.levelViewList.size());
	}

	@Test
	public void levelGridOpensLevelOneAndOneMorePerSavedLevel() {
		application.setThemeNumber(2);
		// Theme index 2 reads key 3; two saved levels open levels 1 to 3, and the fourth shows no
		// number and takes no click.
		saveProgress(3, "2:1");
		LevelActivity levels = Robolectric.setupActivity(LevelActivity.class);
		for (int i = 0; i < 3; i++) {
			assertEquals("" + (i + 1), levels.levelViewList.get(i).getText().toString());
		}
		assertEquals("", levels.levelViewList.get(3).getText().toString());
		assertFalse(levels.levelViewList.get(3).performClick());
		// Opening level 3 ends the grid, stores the level and starts a game built for it.
		levels.levelViewList.get(2).performClick();
		assertTrue(levels.isFinishing());
		assertEquals(3, application.getLEVEL_NUMBER());
		assertEquals(3, next(levels, MyBubblePlaza.class).gameView.level);
	}

	@Test
	public void levelGridWithNoProgressOpensOnlyLevelOne() {
		// With nothing saved only level 1 opens.
		LevelActivity levels = Robolectric.setupActivity(LevelActivity.class);
		assertEquals("1", levels.levelViewList.get(0).getText().toString());
		assertFalse(levels.levelViewList.get(1).performClick());
	}
}
