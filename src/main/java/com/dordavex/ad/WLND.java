package com.dordavex.ad;

import android.app.Activity;

/**
 * Keeps the current activity for ComUtils and AdUtils, and passes resume and pause on to Umeng.
 */
public class WLND
{
	static Activity sActivity;

	public static void onActivityCreate(Activity activity)
	{
		sActivity = activity;
	}

	public static void onActivityResume(Activity activity)
	{
		sActivity = activity;
		Umeng.onActivityResume(activity);
	}

	public static void onActivityPause(Activity activity)
	{
		sActivity = activity;
		Umeng.onActivityPause(activity);
	}
}
