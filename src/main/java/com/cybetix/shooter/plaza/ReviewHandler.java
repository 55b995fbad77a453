package com.cybetix.shooter.plaza;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page, or the maker's list of games, in the store that StoreType names.
 */
public class ReviewHandler {

	public static void startReview(Activity activity) {
		String id = activity.getPackageName();
		// SAMSUNG takes precedence over AMAZON. With neither flag set, the market: scheme is used.
		open(activity, StoreType.SAMSUNG ? "samsungapps://ProductDetail/" + id
				: StoreType.AMAZON ? "amzn://apps/android?p=" + id : "market://details?id=" + id);
	}

	public static void downloadFreeApps(Activity activity) {
		open(activity, StoreType.SAMSUNG ? "samsungapps://SellerDetail/cybetix"
				: StoreType.AMAZON ? "amzn://apps/android?s=cybetix" : "market://search?q=pub:Cybetix");
	}

	private static void open(Activity activity, String uri) {
		// startActivity throws ActivityNotFoundException when no installed app handles the scheme.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
