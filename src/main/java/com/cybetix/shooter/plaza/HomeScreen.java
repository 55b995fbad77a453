/*
 * Runs the home menu, with an animated GIF background, play, review, more-games, share and sound
 * buttons, banner and large ads, and an exit popup toggled by the back key. Looping background
 * music follows the activity lifecycle. onResume starts it unless the keyguard is showing, and
 * registers a receiver for ACTION_USER_PRESENT that starts it after unlock; onPause unregisters
 * that receiver and releases the player. The sound button and the exit handlers share the
 * application-wide music status with other screens through MyApplication. The popup's Yes button
 * shows a preloaded interstitial when it is ready and finishes the activity.
 */
package com.cybetix.shooter.plaza;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.gifanimationdrawable.GifAnimationDrawable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class HomeScreen extends Activity implements View.OnClickListener{

	//views
	
	TextView platbtn;
	TextView moregamesgbtn;
	TextView reviewbtn;
	TextView share;
	/**
	 * Placeholder player; the first startMusic call releases it and creates the looping player
	 * from R.raw.water_bubbling.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	MyApplication application = null;
	private GifAnimationDrawable imgDrawable;
	private ImageView backgroundImg;
	TextView sound = null ;
	TextView  carRacing = null;
	TextView  wordPuzzle = null;
	TextView  matchBox = null;
	private SoundBroadCastReceiver soundBroadCast;
	
	private InterstitialAd interstitial ;
	
	private ScreenDimention dimention;
	
	/**
	 * Set to 1 in onCreate when music is off, so the first tap on the sound button turns music
	 * back on.
	 */
	int click = 0;
	
	 /**Share the link of the application*/
   private String PLAY_STORE_URL="https://play.google.com/store/apps/details?id=com.cybetix.shooter.plaza";
   private String SHARE_MSG = "Play our awesome game Download from ";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen_layout);
		application = MyApplication.getApplicationObject();
		AdLeadBoltClass.leadBoltAds(this);
	
		dimention = application.getScreenDimention(this);
		new StoreType();
		interstialAds();
		
		adsLoad();
		
		//backgroundViews
		backgroundImg = (ImageView)findViewById(R.id.imagebutton);
		// If the GIF can't be read, the IOException is swallowed and the image view keeps whatever
		// drawable the layout gave it.
		try {

			imgDrawable = new GifAnimationDrawable(getResources().openRawResource(
					R.raw.fish), getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels);
			// setOneShot(false) makes the GIF loop instead of stopping after one pass.
			imgDrawable.setOneShot(false);
			backgroundImg.setImageDrawable(imgDrawable);
		} catch (IOException e) {

		}
		
		//views
		platbtn = (TextView)findViewById(R.id.home_play_btn);
		moregamesgbtn = (TextView)findViewById(R.id.home_moregames_btn);
		reviewbtn = (TextView)findViewById(R.id.home_review);
		share = (TextView)findViewById(R.id.home_share);
		sound = (TextView)findViewById(R.id.home_textViewsound);
		// Shows the off icon and sets click to 1 so the image and the toggle state match the
		// stored music status.
		if(!application.getMusicStatus())
		{
			sound.setBackgroundResource(R.drawable.soundoff);
			click=1;
		}
		TextView popupText = (TextView)findViewById(R.id.home_exit_popup_textView);
		
		popupText.setTypeface(FontHandler.getTypeFace(this));
		
		
		platbtn.setOnClickListener(this);
		moregamesgbtn.setOnClickListener(this);
	
		
		reviewbtn.setOnClickListener(this);
		
		sound.setOnClickListener(this);
		share.setOnClickListener(this);
		
		//adslod
		exitInit();
	}
	
	
	public void onWindowFocusChanged (boolean hasFocus){
	    super.onWindowFocusChanged(hasFocus);
	    // Restarts the GIF animation through setVisible with restart true each time window focus
	    // changes. The cast expects the image view to still hold a GifAnimationDrawable.
	    GifAnimationDrawable gifDrawable = (GifAnimationDrawable) backgroundImg.getDrawable();
	    gifDrawable.setVisible(true, true);    
	}
	
	private void adsLoad()
	{
		LinearLayout layout = (LinearLayout) findViewById(R.id.gametimeAdsLayout);
	
		AdsHandler.showSmallAd(this, layout);
			
	}
	
	/**
	 * Creates a new looping player on every call; the previous one is released first.
	 */
	private void startMusic()
	{
		if(mediaPlayer!=null) mediaPlayer.release();
		 mediaPlayer = MediaPlayer.create(this, R.raw.water_bubbling);
		mediaPlayer.setLooping(true);
		// The player is always created so stopMusic has one to release, but it only starts when
		// the shared music status is on.
		if (!mediaPlayer.isPlaying() && application.getMusicStatus()) {
	 	   
	        mediaPlayer.start();
		   
	    	}
	
	}

	/**
	 * Stops a playing player, and releases the player whether or not it was started (music off).
	 */
	private void stopMusic()
	{
		if(mediaPlayer!=null)
		{
			if(mediaPlayer.isPlaying()) mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			
		}
	}
	  
	@Override
	protected void onResume() {
		KeyguardManager keyguard = (KeyguardManager)getSystemService(this.KEYGUARD_SERVICE);
		// While the lock screen is up, music is held back; the USER_PRESENT receiver registered
		// next starts it once the user unlocks.
		if(!keyguard.inKeyguardRestrictedInputMode())
		{
			startMusic();		
		}
		// A new receiver is registered on every resume, so each one must be unregistered in the
		// following onPause before the field is overwritten.
		registerBroadCast();
		
		
		super.onResume();
	}
	  
	
	  private void registerBroadCast(){

	       soundBroadCast = new SoundBroadCastReceiver();
	     		IntentFilter intentfilter = new IntentFilter();
	     		intentfilter.addAction(Intent.ACTION_USER_PRESENT);
	     		 registerReceiver(soundBroadCast, intentfilter);
	     		 
	  
	  }
	 

	
	@Override
	protected void onPause() {
	
		// Unregisters the receiver from the matching onResume; onPause always follows an onResume,
		// so the field holds a registered instance.
		unregisterReceiver(soundBroadCast);
		stopMusic();
		
		 System.gc();
	 
		super.onPause();
	}
	
	 public void onDestroy(){
		 System.gc();
			super.onDestroy();
	}
	
	private void interstialAds()
	{
		// Loaded once per creation of the activity; the Yes handler shows it only if loading has
		// finished.
		interstitial = new InterstitialAd(this);
		
		interstitial.setAdUnitId(StoreType.admob_id_large);
		AdRequest adRequest = new AdRequest.Builder().build();
               interstitial.loadAd(adRequest);
		
	}
	
	
/**
 * Wires the popup's Yes and No buttons and fills its ad container; exit() later toggles the
 * popup's visibility.
 */
public void exitInit()
{
	
			Button yesbtn = (Button)findViewById(R.id.home_yesButton);
			Button nobtn = (Button)findViewById(R.id.home_noButton);
			
			
			yesbtn.setOnClickListener(exitClickListener);
			nobtn.setOnClickListener(exitClickListener);
			
			LinearLayout layout = (LinearLayout) findViewById(R.id.adsViwer);
			AdsHandler.showLargeAd(this, layout);
			
	
}


	
	/**
	 * True while the exit popup is shown; exit() and the No button keep it in step with the
	 * popup's visibility.
	 */
	boolean isExit=false;
	
	View.OnClickListener exitClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {

			//Play sound
			if(application.getMusicStatus())
			{
				application.getSoundManager().playSound(1);
			}
			
			if(v.getId()==R.id.home_yesButton)
			{
				// finish() runs whether or not the ad is loaded, so leaving never waits for the
				// interstitial.
				if(interstitial.isLoaded()){
					interstitial.show();	
				
				}
				
				finish();
				
				
				// The shared music flag is reset to on before the player is released, so the next
				// startMusic anywhere in the app plays again.
				application.setMusicStatus(true);
				stopMusic();
				
			}else if(v.getId()==R.id.home_noButton)
			{
				LinearLayout exitLayout = (LinearLayout)findViewById(R.id.exitLayout);
				exitLayout.setVisibility(View.GONE);
				isExit = false;
			
				// Sound and share are never disabled, so only these three need re-enabling.
				platbtn.setClickable(true);
				moregamesgbtn.setClickable(true);
				
				reviewbtn.setClickable(true);
			
			}
		}
		
	};
	/**
	 * Toggles the exit popup. The first back press shows it, reloads its large ad and disables
	 * play, more games and review; the next press hides it and re-enables them.
	 */
	public void exit()
	{		
		LinearLayout exitLayout = (LinearLayout)findViewById(R.id.exitLayout);
		
		
		if(isExit)
		{
			
			exitLayout.setVisibility(View.GONE);
			isExit = false;
		
			platbtn.setClickable(true);
			moregamesgbtn.setClickable(true);
			
			reviewbtn.setClickable(true);
		
			
		}else{
			exitLayout.setVisibility(View.VISIBLE);
			
			LinearLayout layout = (LinearLayout) findViewById(R.id.adsViwer);
			AdsHandler.showLargeAd(this, layout);
			
			
			isExit = true;
			
			platbtn.setClickable(false);
			moregamesgbtn.setClickable(false);
		
			reviewbtn.setClickable(false);
	
		}
		
	
	}
	
	@Override
	public void onBackPressed()
	{
		 exit();
	}
	
	
	/**
	 * Picks a store link for game index i from 1 to 3. Within each index SAMSUNG is checked before
	 * AMAZON and GOOGLE, so the first set store flag decides the link.
	 */
	private void gameLinkmethod(int i)
	{
		Intent browserIntent = null ;
		if(i==1){
			
			     
		if(StoreType.SAMSUNG){
			
			 browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tinyurl.com/oo7sab2"));
			
		}else if(StoreType.AMAZON){
			 browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tinyurl.com/p62hzw6"));
			
		}else if(StoreType.GOOGLE){
			 browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tinyurl.com/p37wka9"));
			
		}
		     
		}
		if(i==2){
			
			
		    
			if(StoreType.SAMSUNG){
				
				 browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tinyurl.com/oxmln2e"));
				 
			}else if(StoreType.AMAZON){
				 browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tinyurl.com/p3ykezp"));
				 
			}else if(StoreType.GOOGLE){
				 browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tinyurl.com/qj4kvdp"));
				 
			}
			
		}
		
		if(i==3){
			
			
			     
				if(StoreType.SAMSUNG){
					
					 browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tinyurl.com/o62cgth"));
					
				}else if(StoreType.AMAZON){
					 browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tinyurl.com/klcbrb4"));
					
				}else if(StoreType.GOOGLE){
					 browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tinyurl.com/qdv3cot"));
					
				}
			
		}
		 browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 browserIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
         startActivity(browserIntent);
		
	}
	@Override
	public void onClick(View v) {
		// Reset on every click, including sound and share, before the branch is chosen.
		application.setTheamposition(0);
		if(v.getId()==R.id.home_play_btn){
			Intent intent = new Intent(this,ThemeScreen.class);
			startActivity(intent);
		}
		else if(v.getId()==R.id.home_review){
			
			ReviewHandler.startReview(HomeScreen.this);
			
		}
		else if(v.getId()==R.id.home_moregames_btn){
			ReviewHandler.downloadFreeApps(HomeScreen.this);
			
		}
		
		 else if(v.getId()==R.id.home_share){
			
			 Intent share = new Intent(Intent.ACTION_SEND);
	            share.setType("text/plain");
	            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	            share.putExtra(Intent.EXTRA_SUBJECT, "Bubble Shooter");
	            // The message and the store link go as plain text on two lines, and createChooser
	            // lets the user pick the sharing app.
	            share.putExtra(Intent.EXTRA_TEXT, SHARE_MSG+"\n"+PLAY_STORE_URL);
	            startActivity(Intent.createChooser(share, "Share link!"));						
			
		}
		else if(v.getId()==R.id.home_textViewsound){
			// click mirrors the sound button image: 0 means sound on, 1 off; it starts from the
			// stored music status.
			if(click==0){			
				sound.setBackgroundResource(R.drawable.soundoff);
				application.setMusicStatus(false);
				stopMusic();
				click=1;
			}
			else{				
				sound.setBackgroundResource(R.drawable.soundon);
				application.setMusicStatus(true);
				
				startMusic();
				
				click=0;
			}
		}
		
	}
	
	/*********************** Sound broad cast receiver **********************/
	  private class SoundBroadCastReceiver extends BroadcastReceiver {
	      // Called when the BroadcastReceiver gets an Intent it's registered to receive
	          @Override
	      public void onReceive(Context context, Intent intent) {
	         // Fires on unlock. startMusic still checks the music status, and because it releases
	         // the current player first, music that is already playing restarts from the
	         // beginning.
	         startMusic();
	      }

	  }
	
	
	
}
