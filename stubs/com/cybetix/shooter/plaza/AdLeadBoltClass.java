package com.cybetix.shooter.plaza;

import android.app.Activity;

/**
 * Stand-in for the LeadBolt ad network: there is none here, so it shows nothing.
 */
class AdLeadBoltClass {

	static void leadBoltAds(Activity activity) {
	}
}
