/*
 * Holds state shared by all screens for the life of the process: a static reference to itself set
 * in onCreate, the selected level and theme, the music and exit-popup flags, and a static list of
 * level ids. onCreate also sets up the sound manager and loads the click sound under key 1, which
 * screens play through getSoundManager().playSound(1). Activities reach this object with
 * getApplicationObject() rather than by casting their context.
 */
package com.cybetix.shooter.plaza;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Vector;

public class MyApplication extends Application {
	
	
	
	/**
	 * Null until onCreate runs; set once there and returned by getApplicationObject.
	 */
	static MyApplication application = null;
	
	public Vector levelListLm;
	
	private int level = 0;
	private int themeNum = 0;
	/**
	 * Starts out on in each new process; HomeScreen and LevelActivity read it before starting
	 * their players.
	 */
	boolean musicStatus = true;
	private boolean exitPopupStatus = false;
	/**
	 * Holds each level id once, in insertion order; getLevelId reads the last one.
	 */
	static ArrayList<Integer> levelNum  = new ArrayList<Integer>();
	
	ScreenDimention screenDimention;
	SoundManagerHome soundManager;

	 int theamposition;

		public int getTheamposition() {
			return theamposition;
		}

		public void setTheamposition(int theamposition) {
			this.theamposition = theamposition;
		}

	

	@Override
	public void onCreate() {
		super.onCreate();
		
		if(application == null){
			// For an Application, getApplicationContext returns this same instance, which is why
			// the cast holds.
			application = (MyApplication) getApplicationContext();
		}
		
		getSoundManager().initSounds(getApplicationContext());
		getSoundManager().addSound(1,R.raw.click);
		
		new StoreType();
	}
	
	
	public SoundManagerHome getSoundManager() {
		
		if (soundManager == null) {
			
			soundManager = new SoundManagerHome();
		}
		
		return soundManager;
	}
	
	public int getLevelId() {
		
		// Returns the last id added, not the largest. After setLevelId(0), (3), (5), (3) the list
		// is [0, 3, 5] and the result is 5; an empty list gives 0.
		return levelNum.size()==0?0:levelNum.get(levelNum.size()-1);
	}
	
	public ScreenDimention getScreenDimention(Activity activity) {
		
		// Built from the first activity that asks and then reused, so later activity arguments are
		// ignored.
		if (screenDimention==null) {
			screenDimention = new ScreenDimention(activity);
		}

		return screenDimention;
	}
	
	public void setLevelId(int id) {
		if (!levelNum.contains(id)) {
			
			levelNum.add(id);
		}
	}
	
	public static MyApplication getApplicationObject() {
		return application;
	}

	public int getLEVEL_NUMBER() {
		return level;
	}

	public void setLEVEL_NUMBER(int lnumber) {
		this.level = lnumber;
	}

	public int getThemeNumber() {
		return themeNum;
	}

	public void setThemeNumber(int tnumber) {
		this.themeNum = tnumber;
	}

	public boolean getMusicStatus() {
		return musicStatus;
	}

	public void setMusicStatus(boolean status) {
		this.musicStatus = status;
	}

	public boolean getExitPopupStatus() {
		return exitPopupStatus;
	}

	public void setExitPopupStatus(boolean status) {
		this.exitPopupStatus = status;
	}

}
