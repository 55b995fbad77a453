/*
 * Plays the board without its timer: tests call fire, step and tick themselves, set the grid by
 * hand and check cells, flags, saved progress and which sounds the board's pool played.
 */
package com.cybetix.shooter.plaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class MyBubblePlazaTest extends PlazaTest {

	private MyBubblePlaza game;
	private MyGamePlaza board;
	private SoundPool sounds;

	private void start(int level) throws Exception {
		application.setLEVEL_NUMBER(level);
		game = Robolectric.setupActivity(MyBubblePlaza.class);
		board = game.gameView;
		sounds = pool(game.soundManager);
	}

	/** Leaves only the given bubbles ({row, column, colour} each) and loads the launcher. */
	private void board(int current, int[]... bubbles) {
		for (int[] row : board.grid) {
			Arrays.fill(row, 0);
		}
		for (int[] b : bubbles) {
			board.grid[b[0]][b[1]] = b[2];
		}
		// Only the current colour is set; next stays as the board chose it.
		board.current = current;
	}

	private void shoot(double angle) {
		board.fire(angle);
		// 1000 steps bound a bubble that never sticks.
		for (int i = 0; i < 1000 && board.flying; i++) {
			board.step();
		}
	}

	@Test
	public void winningALevelSavesItAndOpensTheNext() throws Exception {
		LevelActivity levels = Robolectric.setupActivity(LevelActivity.class);
		levels.levelViewList.get(0).performClick();
		game = next(levels, MyBubblePlaza.class);
		board = game.gameView;
		sounds = pool(game.soundManager);
		// Level 1 is one row in one colour; at half the width the touch is 4 cells right of left,
		// the launcher's own x, so the shot goes straight up and pops the whole row.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, board.getWidth() / 2f, 10, 0));
		for (int i = 0; i < 1000 && board.flying; i++) {
			board.tick();
		}
		assertTrue(board.won);
		assertTrue(played(sounds, R.raw.bubble_fire) && played(sounds, R.raw.right));
		assertEquals("1", MyGamePlaza.getLevelNumber(application, "level_num_theme_1"));
		assertTrue(game.isFinishing());
		assertEquals("2", next(game, LevelActivity.class).levelViewList.get(1).getText().toString());
	}

	@Test
	public void backReturnsToTheLevelGrid() throws Exception {
		start(1);
		game.onBackPressed();
		assertTrue(game.isFinishing());
		assertEquals(LevelActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSameLevelIsTheSameBoard() throws Exception {
		// The seed is level * 5 + theme: 200, then 201 for theme 1; level 40 fills 6 rows.
		start(40);
		int[][] first = board.grid;
		start(40);
		assertTrue(Arrays.deepEquals(first, board.grid));
		application.setThemeNumber(1);
		start(40);
		assertFalse(Arrays.deepEquals(first, board.grid));
	}

	@Test
	public void aBubbleBouncesOffTheSideWall() throws Exception {
		start(1);
		board.fire(0.3);
		for (int i = 0; i < 100 && board.dx > 0; i++) {
			board.step();
		}
		assertTrue(board.dx < 0 && board.x <= 7.5);
		assertTrue(played(sounds, R.raw.rebound));
	}

	@Test
	public void aBubbleSticksToTheNearestFreeCellAtTheTop() throws Exception {
		start(1);
		board(1, new int[] { 0, 0, 2 });
		// Straight up from x 4 it meets the top between cells 3 and 4 of row 0, equally near; the
		// scan keeps the first, column 3.
		shoot(Math.PI / 2);
		assertEquals(1, board.grid[0][3]);
		assertTrue(played(sounds, R.raw.stick_bubble));
	}

	@Test
	public void threeJoinedPopAndWhatNoLongerHangsFalls() throws Exception {
		start(1);
		// It lands at row 1, column 3, making three of colour 1 with the two above; after they
		// pop, the bubble at row 1, column 2 touches nothing left in row 0 and falls, while column
		// 0 still hangs.
		board(1, new int[] { 0, 3, 1 }, new int[] { 0, 4, 1 }, new int[] { 1, 2, 2 }, new int[] { 0, 0, 3 });
		shoot(Math.PI / 2);
		assertEquals(0, board.grid[0][3] + board.grid[0][4] + board.grid[1][3]);
		assertEquals(0, board.grid[1][2]);
		assertEquals(3, board.grid[0][0]);
		assertTrue(played(sounds, R.raw.plastic_bottle_crush));
	}

	@Test
	public void twoJoinedStay() throws Exception {
		start(1);
		board(1, new int[] { 0, 3, 1 }, new int[] { 0, 4, 2 });
		shoot(Math.PI / 2);
		assertEquals(1, board.grid[1][3]);
		assertFalse(played(sounds, R.raw.plastic_bottle_crush));
	}

	@Test
	public void theBoardComesDownAfterEightShots() throws Exception {
		start(1);
		board(1, new int[] { 0, 0, 2 });
		for (int i = 0; i < 7; i++) {
			shoot(Math.PI / 2 + (i % 2 == 0 ? 0.4 : -0.4));
		}
		assertEquals(0, board.drops);
		shoot(Math.PI / 2);
		assertEquals(1, board.drops);
		assertTrue(played(sounds, R.raw.heavy_object_drop));
	}

	@Test
	public void aBubbleStuckAtTheLauncherLineLoses() throws Exception {
		start(1);
		board(1, new int[] { 0, 3, 2 });
		// With 12 drops row 1 lies on LAUNCH_Y, so the first step meets the row 0 bubble, the shot
		// sticks in row 1, and any bubble in rows from 13 - 12 = 1 on means a loss.
		board.drops = MyGamePlaza.LOSE_ROW - 1;
		shoot(Math.PI / 2);
		assertTrue(board.lost);
		assertTrue(played(sounds, R.raw.fail));
		assertEquals(LevelActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLevelWonAgainIsNotSavedTwice() throws Exception {
		// Levels 1 and 2 each have one colour, so each shot up wins; level 1 again is found saved,
		// leaving 2:1.
		for (int level : new int[] { 1, 2, 1 }) {
			start(level);
			shoot(Math.PI / 2);
		}
		assertEquals("2:1", MyGamePlaza.getLevelNumber(application, "level_num_theme_1"));
	}

	@Test
	public void waitingHurriesThenFiresByItself() throws Exception {
		start(1);
		// Tick 250 of the wait plays the hurry sound and tick 400 fires at the current angle.
		for (int i = 0; i < MyGamePlaza.FIRE_TICKS; i++) {
			board.tick();
		}
		assertTrue(board.flying);
		assertTrue(played(sounds, R.raw.hurry) && played(sounds, R.raw.noh));
	}
}
