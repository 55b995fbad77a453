/*
 * Drives the home screen under Robolectric and checks what it shows, when its music plays or is
 * released, and which intents its buttons start. Each test builds its own activity on the
 * application that PlazaTest sets up.
 */
package com.cybetix.shooter.plaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.gifanimationdrawable.GifAnimationDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

public class HomeScreenTest extends PlazaTest {

	private HomeScreen start() {
		return Robolectric.setupActivity(HomeScreen.class);
	}

	/**
	 * Takes the intent off the shadow's queue, so each click reads only the one it started.
	 */
	private Intent click(HomeScreen home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeScreenShowsBackgroundAdAndPlaysMusic() {
		HomeScreen home = start();
		GifAnimationDrawable gif = (GifAnimationDrawable) ((ImageView) home.findViewById(R.id.imagebutton)).getDrawable();
		// The title GIF is decoded into its frames, three for this image.
		assertEquals(3, gif.getNumberOfFrames());
		// One child means a single banner in the ad layout.
		assertEquals(1, ((LinearLayout) home.findViewById(R.id.gametimeAdsLayout)).getChildCount());
		assertTrue(home.mediaPlayer.isPlaying());
		assertTrue(home.mediaPlayer.isLooping());
	}

	@Test
	public void musicOnALockedScreenWaitsForTheUnlock() {
		KeyguardManager keyguard = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
		// Restricted input mode makes the screen count as locked, so music waits for the unlock
		// broadcast, which is delivered once the main looper runs.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		HomeScreen home = start();
		assertFalse(home.mediaPlayer.isPlaying());
		home.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(home.getMainLooper()).idle();
		assertTrue(home.mediaPlayer.isPlaying());
	}

	@Test
	public void pausingWithMusicOffReleasesThePlayerAndNoActivityIsKept() throws Exception {
		application.setMusicStatus(false);
		ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
		HomeScreen home = controller.get();
		// Kept before the pause, as the activity's field may change; END is the state of a
		// released player.
		MediaPlayer silent = home.mediaPlayer;
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(silent).getState());
		ScreenDimention dimention = application.getScreenDimention(home);
		// No field of the application's ScreenDimention may still refer to the activity after the
		// pause.
		for (Field field : ScreenDimention.class.getDeclaredFields()) {
			field.setAccessible(true);
			assertNotSame(home, field.get(dimention));
		}
	}

	@Test
	public void soundButtonTurnsMusicOffAndOn() {
		HomeScreen home = start();
		View sound = home.findViewById(R.id.home_textViewsound);
		sound.performClick();
		assertFalse(application.getMusicStatus());
		assertNull(home.mediaPlayer);
		// The background shows the state: soundoff after one click, soundon after two.
		assertEquals(R.drawable.soundoff, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertTrue(application.getMusicStatus());
		assertTrue(home.mediaPlayer.isPlaying());
		assertEquals(R.drawable.soundon, shadowOf(sound.getBackground()).getCreatedFromResId());
	}

	@Test
	public void shareOffersTheStoreLink() {
		Intent chooser = click(start(), R.id.home_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		// The shared text ends with the store link for this package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.cybetix.shooter.plaza"));
	}

	@Test
	public void reviewAndMoreGamesOpenTheStore() {
		HomeScreen home = start();
		// With GOOGLE the only store flag set, these are ReviewHandler's market links, built from
		// the package name.
		assertEquals("market://details?id=com.cybetix.shooter.plaza", click(home, R.id.home_review).getDataString());
		assertEquals("market://search?q=pub:Cybetix", click(home, R.id.home_moregames_btn).getDataString());
	}

	@Test
	public void backShowsTheExitPanelNoHidesItYesCloses() {
		HomeScreen home = start();
		View exit = home.findViewById(R.id.exitLayout);
		assertEquals(View.GONE, exit.getVisibility());
		home.onBackPressed();
		assertEquals(View.VISIBLE, exit.getVisibility());
		assertEquals(1, ((LinearLayout) home.findViewById(R.id.adsViwer)).getChildCount());
		// While the panel is open the three main buttons take no clicks; No gives them back.
		assertFalse(home.platbtn.isClickable() || home.moregamesgbtn.isClickable() || home.reviewbtn.isClickable());
		home.findViewById(R.id.home_noButton).performClick();
		assertEquals(View.GONE, exit.getVisibility());
		assertTrue(home.platbtn.isClickable() && home.moregamesgbtn.isClickable() && home.reviewbtn.isClickable());
		// Back toggles the panel, so these two presses show and then hide it.
		home.onBackPressed();
		home.onBackPressed();
		assertEquals(View.GONE, exit.getVisibility());
		home.onBackPressed();
		// A third press shows it for Yes, which finishes the activity and plays the click sound.
		home.findViewById(R.id.home_yesButton).performClick();
		assertTrue(home.isFinishing());
		assertTrue(played(application.getSoundManager().soundPool, R.raw.click));
	}
}
