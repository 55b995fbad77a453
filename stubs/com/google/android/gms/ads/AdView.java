package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner: an empty view of no size that loads and shows nothing.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Here nothing loads, unlike the real banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
