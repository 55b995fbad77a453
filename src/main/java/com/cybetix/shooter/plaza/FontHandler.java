/*
 * Loads three typefaces from font files in the app's assets. Each method reads its file through
 * the given context's AssetManager on every call; nothing is cached here.
 */
package com.cybetix.shooter.plaza;

import android.content.Context;
import android.graphics.Typeface;

public class FontHandler
{
		public static Typeface getTypeFace(Context context) {
			return Typeface.createFromAsset(context.getAssets(), "fonts/HoboStd.otf");
		}
		
		
		public static Typeface getLevelTypeFace(Context context) {
			return Typeface.createFromAsset(context.getAssets(), "fonts/freehand-521-bt.ttf");
				}
		
		public static Typeface getplayTypeFace(Context context) {
			return Typeface.createFromAsset(context.getAssets(), "fonts/Anja Eliane accent002.ttf");
				}

	}
