package com.cybetix.shooter.plaza;

/**
 * Which store this build is for (exactly one flag is true) and the ad unit ids its ads use.
 */
public class StoreType {

	static boolean SAMSUNG = false;
	static boolean AMAZON = false;
	static boolean GOOGLE = true;

	static String admob_id_small;
	static String admob_id_large;

	/**
	 * The ad ids are set only when a StoreType is constructed. Until then they are null.
	 */
	public StoreType() {
		// The ad service's public test units; no real ad unit is known for this build.
		admob_id_small = "ca-app-pub-3940256099942544/6300978111";
		admob_id_large = "ca-app-pub-3940256099942544/1033173712";
	}
}
