/*
 * Supplies the five theme pages for the pager in ThemeScreen. For each position, instantiateItem
 * inflates a page. addLevelTextView fills it with the theme's rounded preview image, a styled play
 * button and a progress label built from the saved level string. The page view itself is returned
 * as the key that isViewFromObject and destroyItem expect. Tapping a play button records that
 * theme in the application object and opens LevelActivity. The per-page fields are overwritten on
 * every instantiation, so they refer to the most recently built page.
 */
package com.cybetix.shooter.plaza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
	LayoutInflater inflater;
	TextView score;
	ArrayList<String> levelNumList = new ArrayList<String>();
	MyApplication application;
	/**
	 * These four arrays are indexed by page position, so getCount, which returns rank.length, must
	 * not exceed five.
	 */
	private String[] themeArray = {"level_num_theme_1","level_num_theme_2","level_num_theme_3","level_num_theme_4","level_num_theme_5",};
	int[] themeImages = {R.raw.theme_1, R.raw.theme_2, R.raw.theme_3,R.raw.theme_4, R.raw.theme_5};
	int[] btnback = {R.drawable.play_btn_state_1, R.drawable.play_btn_state_2, R.drawable.play_btn_state_3,R.drawable.play_btn_state_4, R.drawable.play_btn_state_5};
	private String color[]={"#FFFFFF","#745204","#FFFFFF","#1C4104","#FFFFFF"};
	Context context;
	String[] rank;
	ImageView level_1;
	RelativeLayout layout;
	Button play;
	int themeNum;
	public ViewPagerAdapter(Context context, String[] rank) {
		this.context = context;
		this.rank = rank;
		application = MyApplication.getApplicationObject();
	}

	@Override
	public int getCount() {
		return rank.length;

	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// instantiateItem returns the inflated root view as the key, so an identity comparison
		// identifies the page.
		return v == ((RelativeLayout) obj);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.viewpager_item, container,
				false);
		addLevelTextView(position,itemView);
		((ViewPager) container).addView(itemView);
		return itemView;
	}
	
	private void addLevelTextView(int i,View itemView) {
		String levelNumbers = MyGamePlaza.getLevelNumber(context,themeArray[i]);
		MyApplication.levelNum.clear();
		// levelNumList is reused across pages, so it is cleared first or values from the
		// previously built page would remain.
		levelNumList.clear();
		if(!levelNumbers.equals("default"))
			{
				String[] levelArray = levelNumbers.split(":");
				for (String value : levelArray) {
					levelNumList.add(value);
				}
				levelNumList.add("0");
			}
			if(levelNumList.size()!=0)
			{
				// Example: a stored "3:7:12" becomes [3, 7, 12, 0], reversed to [0, 12, 7, 3];
				// setLevelId is called with 0, 12, 7 and finally 3, so the label reads 3/201, the
				// first value of the stored string.
				Collections.reverse(levelNumList);
				for (int j = 0; j < levelNumList.size(); j++) {
				if(j==0){
					application.setLevelId(0);
				}else{
					// Integer.valueOf throws NumberFormatException on any non-numeric segment,
					// such as an empty piece between two adjacent colons.
					application.setLevelId(Integer.valueOf(levelNumList.get(j)));
				}
					
					
				}
			}
			
		level_1 = (ImageView) itemView.findViewById(R.id.level_1);
		// The 50f radius is in the decoded bitmap's pixels, not in dp.
		level_1.setImageBitmap(roundCornerImage(BitmapFactory.decodeResource(context.getResources(),themeImages[i]),50f));
		
		level_1.setAnimation(AnimationUtils.loadAnimation(context, R.anim.translate));
		
		layout=(RelativeLayout)itemView.findViewById(R.id.relativlayout);
		layout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.translate));
		
		play=(Button)itemView.findViewById(R.id.button1);
		play.setBackgroundResource(btnback[i]);
		play.setOnClickListener(this);
		// Replaces the button's layout id with the page index 0 to 4; onClick reads it back as the
		// chosen theme number.
		play.setId(i);
		((TextView) itemView.findViewById(R.id.textView1)).setTextColor(Color.parseColor(color[i]));
		((TextView) itemView.findViewById(R.id.textView1)).setTypeface(FontHandler.getplayTypeFace(context));

		score =((TextView) itemView.findViewById(R.id.textViewscore));
		score.setTextColor(Color.parseColor(color[i]));
		score.setTypeface(FontHandler.getplayTypeFace(context));

		// For "default" the loop never runs and the list cleared above gives a score of 0.
		int sc=application.getLevelId();
		score.setText(sc+"/"+"201");
	}

	public Bitmap roundCornerImage(Bitmap src, float round) {
	    // Source image size
	    int width = src.getWidth();
	    int height = src.getHeight();
	    //create result bitmap output
	 Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

	    //set canvas for painting
	   Canvas canvas = new Canvas(result);
	     // Fills the canvas with fully transparent pixels so the area outside the rounded
	     // rectangle stays clear.
	     canvas.drawARGB(0, 0, 0, 0);

	    //set paint for drawing
	    Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setColor(Color.BLACK);

	   Rect rect = new Rect(0, 0, width, height); 

	    RectF rectF = new RectF(rect);

	    //draw rounded corner
	        canvas.drawRoundRect(rectF, round, round, paint);
	   // SRC_IN keeps source pixels only where the black rounded rectangle was drawn, using its
	   // alpha as a mask, so the corners stay transparent.
	   paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	   // draw bitmap
	   canvas.drawBitmap(src, rect, rect, paint);
	    return result;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}

	@Override
	public void onClick(View v) {
		application.setThemeNumber(v.getId());
		application.setTheamposition(v.getId());
		// Each theme pick resets the level number to 1 before LevelActivity starts.
		application.setLEVEL_NUMBER(1);
		Intent intent=new Intent(context,LevelActivity.class);
		context.startActivity(intent);
	}

}
