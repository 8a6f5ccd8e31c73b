/*
 * Starts ad requests for section ids read by name from the app's string resources, and records the
 * first launch in shared preferences. Each banner is kept under a rising request id so destroyAds
 * can end it later. The wall ad resolves its string through WLND.sActivity, so an activity must
 * have been passed to WLND before loadWallAd runs.
 */
package com.dordavex.ad;

import java.util.HashMap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.Leadbolt.AdController;

/**
 * Leadbolt ad requests for the sections named in the app's strings, and the first-run check.
 */
public class AdUtils
{
	/**
	 * Banners by request id; entries leave only through destroyAds.
	 */
	private static final HashMap<Long, AdController> sBanners = new HashMap<Long, AdController>();
	private static long sLastRequestId;

	public static String getLeadboltUnlockerSectionId(Context context)
	{
		return context.getString(ComUtils.getResId(context, "string", "leadbolt_unlocker_section_id"));
	}

	/** True on the first call after install only. */
	public static boolean isJustInstalled(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("dordavex", Context.MODE_PRIVATE);
		// A missing key reads as false, so the first call sees true and writes the flag, and every
		// later call sees false.
		boolean justInstalled = !prefs.getBoolean("launched", false);
		if (justInstalled)
			prefs.edit().putBoolean("launched", true).commit();
		return justInstalled;
	}

	public static void loadWallAd(boolean fullScreen)
	{
		String sectionId = WLND.sActivity.getString(ComUtils.getResId("string", "leadbolt_wall_section_id"));
		new AdController(WLND.sActivity, sectionId, null).loadAd();
	}

	public static long loadBannerAd(Activity activity, LinearLayout layout)
	{
		String sectionId = activity.getString(ComUtils.getResId(activity, "string", "leadbolt_banner_section_id"));
		AdController banner = new AdController(activity, sectionId, null);
		banner.loadAd();
		// Pre-increment makes the first id 1, so 0 never names a banner.
		sBanners.put(++sLastRequestId, banner);
		return sLastRequestId;
	}

	public static void destroyAds(long requestId)
	{
		// An unknown or already removed id yields null and is ignored, so a second call with the
		// same id does nothing.
		AdController banner = sBanners.remove(requestId);
		if (banner != null)
			banner.destroyAd();
	}
}
