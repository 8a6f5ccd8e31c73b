/*
 * Holds game-wide static state: Info's music and sound switches, which init loads from the
 * "settings" preferences, and a bitmap cache keyed by name.
 */
package com.zz.thumbracing.data;

import java.util.HashMap;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

/**
 * The game's shared data: the settings in Info and the cached bitmaps in Bmps.
 */
public class PublicDataMgr
{
	public static class Info
	{
		public static boolean isMusicOn = true;
		public static boolean isSoundOn = true;
	}

	public static class Bmps
	{
		public static final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

		public static void clearAllBmps()
		{
			// Each bitmap is recycled before the map is cleared, so its pixels are freed and not
			// only dropped from the map.
			for (Bitmap bmp : cache.values())
				bmp.recycle();
			cache.clear();
		}
	}

	public static void init(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Missing keys default to on, the same as the field defaults.
		Info.isMusicOn = settings.getBoolean("isMusicOn", true);
		Info.isSoundOn = settings.getBoolean("isSoundOn", true);
	}
}
