/*
 * Shows the level picker for the current theme. onCreate builds a scroll view of 201 locked level
 * buttons styled from theme-indexed drawable arrays, and onStart unlocks the first buttons
 * according to progress saved for that theme. A tap records the chosen level in MyApplication,
 * opens MyBubblePlaza and finishes this screen. Background music works as on the home screen:
 * onResume starts it unless the keyguard is up, an ACTION_USER_PRESENT receiver restarts it, and
 * onPause releases it.
 */
package com.cybetix.shooter.plaza;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class LevelActivity extends Activity implements View.OnClickListener {

	RelativeLayout mainLayout;
	 
	 ArrayList<TextView> levelViewList;
	
	MyApplication application = null;
	MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Progress tokens parsed in onStart, preceded by a 0 entry; onPause clears it so a later
	 * onStart doesn't append to old entries.
	 */
	ArrayList<String> levelNumList = new ArrayList<String>();
	private SoundBroadCastReceiver soundBroadCast;
	int themeNum;
	
	private ScreenDimention dimention;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_layout);
		adsLoad();
		application = MyApplication.getApplicationObject();
		// Indexes every theme array below, so it must be 0 to 4.
		themeNum = application.getThemeNumber();
		levelViewList = new ArrayList<TextView>();
		
		mainLayout = (RelativeLayout) findViewById(R.id.levelBg);
		mainLayout.setBackgroundResource(level_bg[themeNum]);
		ScrollView sv = (ScrollView) findViewById(R.id.level_scrollview);
		
		dimention = application.getScreenDimention(this);
		
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		sv.addView(ll);

		// 67 rows of 3 level buttons each
		for (int i = 0; i < 67; i++) {
			LinearLayout rowLayout = new LinearLayout(this);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			
			for (int j = 0; j < 3; j++) {
				// Buttons get ids 1 to 201 in row order; onClick uses the id as the level number.
				id++;
				TextView cb = new TextView(this);
				
				
				int screenWidth = getResources().getDisplayMetrics().widthPixels;
				// Each button side is a third of 60% of the screen width. For example, 1080 px
				// gives 1080*60/100/3 = 216 px, and with 20 px left and right margins a row takes
				// 768 px.
				int dimen = screenWidth*60/100/3;
		
				LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(dimen,dimen);
				Params1.topMargin = 20;
				Params1.leftMargin = 20;
				Params1.rightMargin = 20;
				
					cb.setTextSize(25);
				
				
				cb.setLayoutParams(Params1);
			
				cb.setTextColor(Color.WHITE);
				cb.setGravity(Gravity.CENTER);
				
				cb.setTypeface(null,Typeface.BOLD);
				cb.setId(id);
				cb.setAnimation(AnimationUtils.loadAnimation(this,R.anim.translate));
				cb.setTypeface(FontHandler.getTypeFace(this));
				
				// Every button starts with the locked background and no click listener; onStart
				// unlocks some of them.
				cb.setBackgroundResource(incomplete_level[themeNum]);
				rowLayout.addView(cb);

				if (!levelViewList.contains(cb)) {
					levelViewList.add(cb);
				}
			}
			ll.addView(rowLayout);
		}

	}
	
	private void adsLoad()
	{
		LinearLayout layout = (LinearLayout) findViewById(R.id.gametimeAdsLayout);
				
		AdsHandler.showSmallAd(this, layout);
				
	}

	@Override
	protected void onResume() {
		KeyguardManager keyguard = (KeyguardManager)getSystemService(this.KEYGUARD_SERVICE);
		if(!keyguard.inKeyguardRestrictedInputMode())
		{
			startMusic();		
		}
		registerBroadCast();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		
		// Emptied here because onStart appends to it and runs again after every stop.
		levelNumList.clear();
		
		unregisterReceiver(soundBroadCast);
		stopMusic();
		super.onPause();
	
		
		System.gc();
		
	}
	
	private void registerBroadCast(){

	       soundBroadCast = new SoundBroadCastReceiver();
	     		IntentFilter intentfilter = new IntentFilter();
	     		intentfilter.addAction(Intent.ACTION_USER_PRESENT);
	     		 registerReceiver(soundBroadCast, intentfilter);
	     		 
	  
	  }
	
	private void startMusic()
	{
		if(mediaPlayer!=null) mediaPlayer.release();
		 mediaPlayer = MediaPlayer.create(this, R.raw.main_screen);
		mediaPlayer.setLooping(true);
		if (!mediaPlayer.isPlaying() && application.getMusicStatus()) {
	 	   
	        mediaPlayer.start();
		   
	    	}
	
	}

	private void stopMusic()
	{
		if(mediaPlayer!=null)
		{
			if(mediaPlayer.isPlaying()) mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			
		}
	}
	
	private int incomplete_level[] = { R.drawable.incomplete_level, R.drawable.incomplete_level_2,
			R.drawable.incomplete_level_3, R.drawable.incomplete_level_4,R.drawable.incomplete_level_5};
	private int level_btn_state[] = { R.drawable.level_btn_state,R.drawable.level_btn_state_2,
			R.drawable.level_btn_state_3,
			R.drawable.level_btn_state_4,R.drawable.level_btn_state_5 };
	
	private int level_bg[] = { R.drawable.level_background, R.drawable.level_background_2, R.drawable.level_background_3,
			R.drawable.level_background_4,R.drawable.level_background_5};
	
	private String themeArray[] = { "level_num_theme_1", "level_num_theme_2","level_num_theme_3","level_num_theme_4","level_num_theme_5" };

	int id = 0;
	ArrayList<String> levval = new ArrayList<String>();
	protected void onStart() {
		super.onStart();
		
		// Progress comes back as colon-separated tokens, or as the string default when nothing is
		// saved for this theme.
		String level = MyGamePlaza.getLevelNumber(LevelActivity.this,themeArray[themeNum]);
		
		// levelNum is static in MyApplication, so it is rebuilt from the saved tokens on every
		// start.
		application.levelNum.clear();
		if (!level.equals("default")) {
			// The leading 0 makes one more button unlocked than there are saved tokens: "1:2"
			// gives [0, 1, 2], so buttons 1 to 3 open.
			levelNumList.add("0");
			String[] words = level.split(":");
			for (String word : words) {
			
			
				levelNumList.add(word);
			}
		
		}
	
		if(levelNumList.size()!=0){
			for (int i = 0; i < levelNumList.size(); i++) {
				if (i == 0) {
			
					application.setLevelId(0);
				} else {
					
					// Each token must parse as an integer or Integer.valueOf throws
					// NumberFormatException; setLevelId ignores ids already present.
					application.setLevelId(Integer.valueOf(levelNumList.get(i)));
				}

			}
		}	
	if(!levelViewList.isEmpty()){
			// With no saved progress only level 1 is unlocked. It alone gets the btnlevel text
			// size; other unlocked buttons keep size 25 from onCreate.
			if(levelNumList.size()==0){
				levelViewList.get(0).setText("1");
				levelViewList.get(0).setTextSize(dimention.btnlevel);
				levelViewList.get(0).setOnClickListener(LevelActivity.this);
				levelViewList.get(0).setBackgroundResource(level_btn_state[themeNum]);	
			}else{
				
				for (int i = 0; i < levelNumList.size(); i++) {
				
					// Stops at the 201 built buttons when more tokens are saved.
					if (i == levelViewList.size())
						break;
					
					levelViewList.get(i).setText("" + (i+1));
					levelViewList.get(i).setOnClickListener(LevelActivity.this);
					levelViewList.get(i).setBackgroundResource(level_btn_state[themeNum]);	
				}
			
			}
			
		
		}
		
	}

	public void onClick(View v) {
		if(application.getMusicStatus())
		{
			application.getSoundManager().playSound(1);
		}
		Intent frozenBubbleIntent = new Intent(LevelActivity.this,
				MyBubblePlaza.class);
		
		// The button id is the level number and the level id is one less, so button 1 maps to
		// level id 0.
		application.setLEVEL_NUMBER(v.getId());
		application.setLevelId(v.getId() - 1);
		
		startActivity(frozenBubbleIntent);
		// Finishing removes the picker, so it is not left under the game screen.
		finish();
	}
	
	
	/*********************** Sound broad cast receiver **********************/
	  private class SoundBroadCastReceiver extends BroadcastReceiver {
	      // Called when the BroadcastReceiver gets an Intent it's registered to receive
	          @Override
	      public void onReceive(Context context, Intent intent) {
	          
	          startMusic();
	      }

	  }
}
