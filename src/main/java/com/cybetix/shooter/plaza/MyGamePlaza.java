package com.cybetix.shooter.plaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The board and its rules, in cell units: a bubble is 1 wide, even rows hold 8 and odd rows 7
 * shifted by half a bubble. The launcher sits at the bottom centre, on the line of row LOSE_ROW
 * counted from the board's top, which comes one row down after every 8 shots.
 */
public class MyGamePlaza extends View {

	/**
	 * Rows are sqrt(3)/2 ≈ 0.866 apart. Bubbles in neighbouring rows sit half a cell apart
	 * sideways, so touching ones are exactly 1 apart.
	 */
	static final double ROW_HEIGHT = Math.sqrt(3) / 2;
	static final int LOSE_ROW = 13;
	/**
	 * 0.5 + 13 × 0.866 ≈ 11.76 cells below the board's top.
	 */
	static final double LAUNCH_Y = 0.5 + LOSE_ROW * ROW_HEIGHT;
	static final double SPEED = 0.25;
	/**
	 * One tick moves a flying bubble 0.25 cells, which is 12.5 cells a second. The hurry sound
	 * comes after 5 s of waiting and the automatic shot after 8 s.
	 */
	static final int TICK_MS = 20, HURRY_TICKS = 250, FIRE_TICKS = 400;
	private static final String PREFS = "MyGamePlaza";
	private static final int[] BUBBLES = { R.drawable.bubble_1, R.drawable.bubble_2, R.drawable.bubble_3,
			R.drawable.bubble_4, R.drawable.bubble_5, R.drawable.bubble_6, R.drawable.bubble_7, R.drawable.bubble_8 };

	final int level, theme;
	/** Colour 1 to 8 of each cell, 0 where it is free; odd rows leave their last cell free. */
	final int[][] grid = new int[LOSE_ROW + 1][8];
	int drops, shots, idle, current, next, colour;
	boolean flying, won, lost;
	double angle = Math.PI / 2, x, y, dx, dy;

	private final Random random;
	private final SoundManager sounds;
	private final BmpWrap[] bmps = new BmpWrap[BUBBLES.length];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float scale, left;

	private final Runnable loop = new Runnable() {
		public void run() {
			tick();
			invalidate();
			if (!won && !lost) {
				postDelayed(this, TICK_MS);
			}
		}
	};

	public MyGamePlaza(Context context, int level, int theme, SoundManager sounds) {
		super(context);
		this.level = level;
		this.theme = theme;
		this.sounds = sounds;
		// The level's layout depends on its number and theme alone.
		random = new Random(level * 5 + theme);
		// Level 1 gets 1 row of 1 colour. Rows stop growing at 9 (level 64) and colours stop at 8
		// (level 21).
		int rows = Math.min(LOSE_ROW - 4, 1 + level / 8);
		int colours = Math.min(BUBBLES.length, 1 + level / 3);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < width(r); c++) {
				grid[r][c] = 1 + random.nextInt(colours);
			}
		}
		// Launcher colours come only from colours still on the board. On an empty board this gives
		// 0.
		current = pickColour();
		next = pickColour();
		for (int i = 0; i < BUBBLES.length; i++) {
			bmps[i] = new BmpWrap(BUBBLES[i]);
		}
		paint.setTypeface(FontHandler.getLevelTypeFace(context));
		paint.setColor(Color.WHITE);
	}

	public static String getLevelNumber(Context context, String key) {
		// Gives "default" when nothing is saved for the key.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "default");
	}

	static int width(int r) {
		return r % 2 == 0 ? 8 : 7;
	}

	/**
	 * Even-row centres run from 0.5 to 7.5 and odd-row centres from 1 to 7.
	 */
	static double cx(int r, int c) {
		return c + (r % 2 == 0 ? 0.5 : 1);
	}

	double cy(int r) {
		// Every drop moves all rows one row height down.
		return (drops + r) * ROW_HEIGHT + 0.5;
	}

	private ArrayList<Integer> colours() {
		ArrayList<Integer> left = new ArrayList<Integer>();
		for (int[] row : grid) {
			for (int k : row) {
				if (k > 0 && !left.contains(k)) {
					left.add(k);
				}
			}
		}
		return left;
	}

	private int pickColour() {
		ArrayList<Integer> left = colours();
		return left.isEmpty() ? 0 : left.get(random.nextInt(left.size()));
	}

	/** Fires the current bubble at the angle (radians from the right, kept upwards). */
	void fire(double a) {
		if (flying || won || lost) {
			return;
		}
		// The clamp keeps the shot at least 0.1 rad off horizontal, so it always climbs.
		angle = Math.max(0.1, Math.min(Math.PI - 0.1, a));
		colour = current;
		current = next;
		next = pickColour();
		x = 4;
		y = LAUNCH_Y;
		dx = SPEED * Math.cos(angle);
		dy = -SPEED * Math.sin(angle);
		flying = true;
		idle = 0;
		sounds.playSound(2);
	}

	/** Moves the flying bubble one step: off the side walls, stuck at the top or at a bubble. */
	void step() {
		x += dx;
		y += dy;
		if (x < 0.5 || x > 7.5) {
			// The bubble is mirrored about the wall line. For example, x = 0.3 becomes 0.7 and x =
			// 7.7 becomes 7.3.
			x = x < 0.5 ? 1 - x : 15 - x;
			dx = -dx;
			sounds.playSound(4);
		}
		// A bubble reaching the top line sticks even when row 0 is empty there.
		boolean hit = y <= cy(0);
		for (int r = 0; r < grid.length; r++) {
			for (int c = 0; c < 8; c++) {
				// Contact counts from 0.9 apart, a little before the bubbles touch.
				hit |= grid[r][c] > 0 && Math.hypot(cx(r, c) - x, cy(r) - y) < 0.9;
			}
		}
		if (hit) {
			stick();
		}
	}

	/**
	 * Places the bubble in the nearest free cell of the whole board, pops a group of 3 or more,
	 * then drops whatever no longer hangs from row 0.
	 */
	private void stick() {
		flying = false;
		int br = 0, bc = 0;
		double best = Double.MAX_VALUE;
		for (int r = 0; r < grid.length; r++) {
			for (int c = 0; c < width(r); c++) {
				double d = Math.hypot(cx(r, c) - x, cy(r) - y);
				if (grid[r][c] == 0 && d < best) {
					best = d;
					br = r;
					bc = c;
				}
			}
		}
		grid[br][bc] = colour;
		sounds.playSound(5);
		boolean[][] group = new boolean[grid.length][8];
		if (mark(group, br, bc, colour) >= 3) {
			remove(group, true);
			sounds.playSound(3);
			boolean[][] hung = new boolean[grid.length][8];
			// Marks every bubble joined to row 0 in any colour. remove(hung, false) then clears
			// all unmarked cells.
			for (int c = 0; c < 8; c++) {
				mark(hung, 0, c, 0);
			}
			remove(hung, false);
		}
		// Every shot counts, popped or not. Shots 8, 16 and so on lower the board.
		if (++shots % 8 == 0) {
			drops++;
			sounds.playSound(7);
		}
		// The win is checked before the loss, so clearing the board always wins.
		if (colours().isEmpty()) {
			won = true;
			sounds.playSound(0);
			saveLevel();
		} else {
			// Row r is on or below the launcher line once drops + r ≥ LOSE_ROW. The max keeps the
			// index valid after 13 drops.
			for (int r = Math.max(0, LOSE_ROW - drops); r < grid.length; r++) {
				lost |= occupied(grid[r]);
			}
			if (lost) {
				sounds.playSound(1);
			}
		}
		if (won || lost) {
			((MyBubblePlaza) getContext()).backToLevels();
		}
	}

	private static boolean occupied(int[] row) {
		for (int k : row) {
			if (k > 0) {
				return true;
			}
		}
		return false;
	}

	/** Marks the bubbles joined to (r, c) in colour k, or in any colour for 0; returns how many. */
	private int mark(boolean[][] seen, int r, int c, int k) {
		// width(r) keeps an odd row's unused last cell out.
		if (r < 0 || r >= grid.length || c < 0 || c >= width(r) || seen[r][c] || grid[r][c] == 0
				|| (k > 0 && grid[r][c] != k)) {
			return 0;
		}
		seen[r][c] = true;
		int n = 1;
		for (int i = r - 1; i <= r + 1; i++) {
			for (int j = c - 1; j <= c + 1; j++) {
				// The six touching cells lie exactly 1 away. The other cells of the 3×3 window are
				// about 1.32 away and are left out.
				if (Math.hypot(cx(i, j) - cx(r, c), cy(i) - cy(r)) < 1.1) {
					n += mark(seen, i, j, k);
				}
			}
		}
		return n;
	}

	/**
	 * Clears every cell whose mark equals marked. With false, this includes cells that are already
	 * empty.
	 */
	private void remove(boolean[][] marks, boolean marked) {
		for (int r = 0; r < grid.length; r++) {
			for (int c = 0; c < 8; c++) {
				if (marks[r][c] == marked) {
					grid[r][c] = 0;
				}
			}
		}
	}

	/** Adds the level to the theme's progress, newest first, unless it is there already. */
	private void saveLevel() {
		// Keys run from level_num_theme_1 to level_num_theme_5. The value lists levels newest
		// first, for example "2:1".
		String key = "level_num_theme_" + (theme + 1);
		String saved = getLevelNumber(getContext(), key);
		if (saved.equals("default")) {
			saved = "" + level;
		} else if (!Arrays.asList(saved.split(":")).contains("" + level)) {
			saved = level + ":" + saved;
		}
		getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, saved).commit();
	}

	/** One frame: the flight goes on, or the wait for a shot; a long wait fires by itself. */
	void tick() {
		if (flying) {
			step();
		} else if (++idle == HURRY_TICKS) {
			sounds.playSound(6);
		} else if (idle == FIRE_TICKS) {
			sounds.playSound(8);
			fire(angle);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The loop runs only while the view is attached, and it stops by itself after a win or
		// loss.
		postDelayed(loop, TICK_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(loop);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Pixels per cell. The view fits 8 cells across and LAUNCH_Y + 1.5 ≈ 13.26 cells down;
		// 800×1600 gives min(100, 120.7) = 100.
		scale = (float) Math.min(w / 8.0, h / (LAUNCH_Y + 1.5));
		left = (w - 8 * scale) / 2;
		// Kept at 1 or more, because createScaledBitmap rejects a size of 0.
		int size = Math.max(1, (int) scale);
		for (BmpWrap b : bmps) {
			b.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), b.id), size, size, true);
		}
		paint.setTextSize(scale / 2);
		paint.setStrokeWidth(scale / 8);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The abs keeps the aim upwards even for touches below the launcher. Moving the finger
		// only aims; lifting it fires.
		angle = Math.atan2(Math.abs(LAUNCH_Y - event.getY() / scale), (event.getX() - left) / scale - 4);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fire(angle);
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int r = 0; r < grid.length; r++) {
			for (int c = 0; c < 8; c++) {
				draw(canvas, grid[r][c], cx(r, c), cy(r));
			}
		}
		if (flying) {
			draw(canvas, colour, x, y);
		}
		draw(canvas, current, 4, LAUNCH_Y);
		draw(canvas, next, 1, LAUNCH_Y + 0.5);
		canvas.drawLine(px(4), (float) (LAUNCH_Y * scale), px(4 + 2 * Math.cos(angle)),
				(float) ((LAUNCH_Y - 2 * Math.sin(angle)) * scale), paint);
		canvas.drawText("Level " + level, px(5), (float) ((LAUNCH_Y + 1) * scale), paint);
	}

	private float px(double u) {
		return left + (float) (u * scale);
	}

	private void draw(Canvas canvas, int k, double ux, double uy) {
		// Bitmaps are null until the first onSizeChanged, and colour 0 draws nothing.
		if (k > 0 && bmps[k - 1].bmp != null) {
			canvas.drawBitmap(bmps[k - 1].bmp, px(ux - 0.5), (float) ((uy - 0.5) * scale), null);
		}
	}
}
