/*
 * Shows the theme picker: a five-page swipe pager with a dot indicator over an animated GIF
 * background, plus a small ad and looping background music. onCreate builds the layout, ad and
 * GIF. onStart rebuilds the adapter and indicator each time the activity becomes visible, opening
 * on the theme position saved in the application object. Music follows the resume/pause pair:
 * onResume starts it unless the lock screen is up and registers a receiver that starts it once the
 * user unlocks. onPause unregisters that receiver and releases the player.
 */
package com.cybetix.shooter.plaza;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.gifanimationdrawable.GifAnimationDrawable;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;

public class ThemeScreen extends Activity {
	PagerAdapter adapter;
	MyApplication application;
	CirclePageIndicator mIndicator;
	ViewPager viewPager;
	String rank[];
	private ScreenDimention dimention;
	private SoundBroadCastReceiver soundBroadCast;
	MediaPlayer mediaPlayer = new MediaPlayer();

	private Button buyButton,clickButton;
	private GifAnimationDrawable imgDrawable;
	private ImageView backgroundImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		application = MyApplication.getApplicationObject();
		dimention = application.getScreenDimention(ThemeScreen.this);
		adsLoad();
		backgroundImg = (ImageView)findViewById(R.id.imagebutton);
		try {
			imgDrawable = new GifAnimationDrawable(getResources().openRawResource(R.raw.theme_anim),getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels);
			imgDrawable.setOneShot(false);
			backgroundImg.setImageDrawable(imgDrawable);
		} catch (IOException e) {

		}
	}

	private void adsLoad() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.gametimeAdsLayout);
		AdsHandler.showSmallAd(ThemeScreen.this, layout);
	}

	@Override
	protected void onResume() {
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		// While the keyguard is showing, music is held back; the ACTION_USER_PRESENT broadcast
		// registered next starts it when the user unlocks.
		if(! (keyguardManager.inKeyguardRestrictedInputMode())){
			startMusic();
		}
		registerBroadCast();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume; each resume registers a fresh receiver, so
		// unregistering here keeps a single receiver registered while the activity is in the
		// foreground.
		unregisterReceiver(soundBroadCast);
		stopMusic();
		super.onPause();
		System.gc();
	}

	private void registerBroadCast() {
		soundBroadCast = new SoundBroadCastReceiver();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(soundBroadCast, intentfilter);
	}

	private class SoundBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			startMusic();
		}

	}

	private void startMusic() {
		// The previous player is released before a new one is created.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// MediaPlayer.create returns an already prepared player, so start can follow without
		// prepare; looping keeps the track repeating until stopMusic.
		mediaPlayer = MediaPlayer.create(this, R.raw.water_bubbling);
		mediaPlayer.setLooping(true);
		if (!mediaPlayer.isPlaying()) {
			// The music setting in the application object decides whether playback starts; the
			// player is created and held either way.
			if (application.getMusicStatus()) {
				mediaPlayer.start();
			}
		}
	}

	private void stopMusic() {
		// A player that was created but never started is released without stop.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		rank = new String[]{"1", "2", "3", "4", "5"};
		viewPager = (ViewPager) findViewById(R.id.pager);
		adapter = new ViewPagerAdapter(ThemeScreen.this, rank);
		viewPager.setAdapter(adapter);
		// Opens on the page last chosen, because the adapter's onClick stores that page index
		// through setTheamposition.
		viewPager.setCurrentItem(application.getTheamposition());
		
		
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		
		mIndicator.setViewPager(viewPager);
		
		// density converts dp to pixels: at a density of 2.0 the dots get a 12 px radius and a 6
		// px stroke.
		final float density = getResources().getDisplayMetrics().density;
		//Set circle indicator radius
		mIndicator.setRadius(6 * density);

		mIndicator.setPageColor(Color.parseColor("#00CCFF"));
		mIndicator.setFillColor(Color.parseColor("#B2FFFF"));
		mIndicator.setStrokeColor(Color.parseColor("#0514FF"));
		mIndicator.setStrokeWidth(3 * density);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, gained or lost, and calls setVisible with the restart flag
		// on the background drawable.
		super.onWindowFocusChanged(hasFocus);
		((GifAnimationDrawable)backgroundImg.getDrawable()).setVisible(true,true);
	}

}
