package com.cybetix.shooter.plaza;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner of the ad service into a layout, replacing the one shown there before.
 */
public class AdsHandler {

	public static void showSmallAd(Activity activity, LinearLayout layout) {
		showAd(activity, layout, StoreType.admob_id_small);
	}

	public static void showLargeAd(Activity activity, LinearLayout layout) {
		showAd(activity, layout, StoreType.admob_id_large);
	}

	/**
	 * Each call clears the layout before adding one new banner, so a layout never holds more than
	 * one ad view.
	 */
	private static void showAd(Activity activity, LinearLayout layout, String adUnitId) {
		AdView adView = new AdView(activity);
		adView.setAdUnitId(adUnitId);
		layout.removeAllViews();
		layout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
