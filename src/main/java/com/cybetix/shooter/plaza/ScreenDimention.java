/*
 * Chooses a fixed game-area height, width and button level for the device by crossing its
 * screen-size class with a density bucket, and keeps them in package-visible fields for the rest
 * of the package to read. The constructor runs the lookup once, so the fields are filled as soon
 * as the object exists. getScreenSize reads the size class from the configuration and asks
 * getScreenRes for the bucket. A nested switch then picks one row of constants and stores it
 * through the small setters. A size class outside the four handled ones leaves every field at its
 * Java default of zero or false.
 */
package com.cybetix.shooter.plaza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenDimention {
	/**
	 * Set to true only by the SMALL size-class rows; every other path leaves it false.
	 */
	boolean smallScreen=false;
	int width;
	/**
	 * Holds the constant chosen from the table, not a value read from the display; for example a
	 * LARGE screen in bucket 5 gets 1780.
	 */
	int hight;
	/**
	 * btnlevel depends on the size class alone: 15 small, 18 normal, 20 large, 25 extra large, the
	 * same for every density bucket.
	 */
	int btnlevel,bar;
		public ScreenDimention(Activity act){
			getScreenSize(act);
		}

		@SuppressLint("NewApi")
		public void getScreenSize(Activity activity) {
			// Masking with SCREENLAYOUT_SIZE_MASK drops the other flags packed into screenLayout,
			// so the value can match the SCREENLAYOUT_SIZE_* constants in the switch below.
			int screenSize = activity.getResources().getConfiguration().screenLayout &
			        Configuration.SCREENLAYOUT_SIZE_MASK;
			int densityBucket=getScreenRes(activity);
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			switch(screenSize) {
			    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			    	switch(densityBucket){
			    	case 1://ldpi
			    		setHight(metrics,398);
			    		setWidth(metrics,266);
			    		setbtnlevel(metrics, 18);
			    		break;
			    	case 2://mdpi
			    		setHight(metrics,530);
			    		setWidth(metrics,354);
			    		setbtnlevel(metrics, 18);
			    		break;
			    	case 3://hdpi
			    		setHight(metrics,795);
			    		setWidth(metrics,531);
			    		setbtnlevel(metrics, 18);
			    		break;
			    	// Bucket 4 is the catch-all from getScreenRes; in this size class it gets the
			    	// same numbers as xhdpi.
			    	case 4://other densities
			    		setHight(metrics,1060);
			    		setWidth(metrics,708);
			    		setbtnlevel(metrics, 18);
			    		break;
			    	case 5://xhdpi
			    		setHight(metrics,1060);
			    		setWidth(metrics,708);
			    		setbtnlevel(metrics, 18);
			    		break;	
			    	default:
			    		break;
			    	}
			        break;
			    case Configuration.SCREENLAYOUT_SIZE_LARGE:
			    	switch(densityBucket){
			    	case 1://ldpi
			    		setHight(metrics,800);
			    		setWidth(metrics,480);
			    		setbtnlevel(metrics, 20);
			    		break;
			    	case 2://mdpi
			    		setHight(metrics,800);
			    		setWidth(metrics,480);
			    		setbtnlevel(metrics, 20);
			    		break;
			    	case 3://hdpi
			    		setHight(metrics,1320);
			    		setWidth(metrics,720);
			    		setbtnlevel(metrics, 20);
			    		break;
			    	case 4://other densities
			    		setHight(metrics,1600);
			    		setWidth(metrics,960);
			    		setbtnlevel(metrics, 20);
			    		break;
			    	case 5://xhdpi
			    		// Only in the LARGE class do buckets 4 and 5 differ: xhdpi gets 1780 tall,
			    		// other densities 1600.
			    		setHight(metrics,1780);
			    		setWidth(metrics,960);
			    		setbtnlevel(metrics, 20);
			    		break;	
			    	default:
			    		break;
			    	}
			        break;
			    case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			    	switch(densityBucket){
			    	case 1://ldpi
			    		setHight(metrics,1280);
			    		setWidth(metrics,800);
			    		setbtnlevel(metrics, 25);
			    		break;
			    	case 2://mdpi
			    		setHight(metrics,1280);
			    		setWidth(metrics,840);
			    		setbtnlevel(metrics, 25);
			    		break;
			    	case 3://hdpi
			    		setHight(metrics,1900);
			    		setWidth(metrics,1260);
			    		setbtnlevel(metrics, 25);
			    		break;
			    	case 4://other densities
			    		setHight(metrics,2560);
			    		setWidth(metrics,1680);
			    		setbtnlevel(metrics, 25);
			    		break;
			    	case 5://xhdpi
			    		setHight(metrics,2560);
			    		setWidth(metrics,1680);
			    		setbtnlevel(metrics, 25);
			    		break;	
			    	default:
			    		break;
			    	}
			        break;
			     case Configuration.SCREENLAYOUT_SIZE_SMALL:
				    	switch(densityBucket){
				    	case 1://ldpi
				    		setHight(metrics,320);
				    		setWidth(metrics,240);
				    		setbtnlevel(metrics, 15);
				    		smallScreen=true;
				    		break;
				    	case 2://mdpi
				    		setHight(metrics,320);
				    		setWidth(metrics,240);
				    		setbtnlevel(metrics, 15);
				    		smallScreen=true;
				    		break;
				    	case 3://hdpi
				    		setHight(metrics,480);
				    		setWidth(metrics,360);
				    		setbtnlevel(metrics, 15);
				    		smallScreen=true;
				    		break;
				    	case 4://other densities
				    		setHight(metrics,640);
				    		setWidth(metrics,480);
				    		setbtnlevel(metrics, 15);
				    		smallScreen=true;
				    		break;
				    	case 5://xhdpi
				    		setHight(metrics,640);
				    		setWidth(metrics,480);
				    		setbtnlevel(metrics, 15);
				    		smallScreen=true;
				    		break;
				    	default:
				    		break;
				    	}
				        break;
			}
		}

		// Maps the display density to a bucket: 1 ldpi, 2 mdpi, 3 hdpi, 5 xhdpi, 4 anything else
			@SuppressLint("NewApi")
			private int getScreenRes(Activity activity){
				DisplayMetrics displayMetrics=new DisplayMetrics();
				// Reads densityDpi from the default display's metrics, not from the resource
				// metrics that getScreenSize fetches.
				activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					int density  = displayMetrics.densityDpi;
					// Starts at 4 so any densityDpi that is not exactly one of the four constants,
					// such as DENSITY_XXHIGH (480) or DENSITY_TV (213), lands in the catch-all
					// bucket.
					int densityBucket=4;
					switch(density)
					{
					case DisplayMetrics.DENSITY_LOW:
						densityBucket=1;
					    break;
					case DisplayMetrics.DENSITY_MEDIUM:
						densityBucket=2;
					    break;
					case DisplayMetrics.DENSITY_HIGH:
						densityBucket=3;
					    break;
					case DisplayMetrics.DENSITY_XHIGH:
						densityBucket=5;
					   break;
			
					}
					return densityBucket;
			}
			/**
			 * Stores the table constant unchanged, so the height does not scale with the display's
			 * real pixel size.
			 */
			private void setHight(DisplayMetrics metrics,int hights){
			    hight=hights;
			}
			private void setWidth(DisplayMetrics metrics,int width1){
				width=width1;
			}
			private void setbtnlevel(DisplayMetrics metrics,int level){
				btnlevel=level;
			}
}
