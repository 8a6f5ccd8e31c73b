package com.dordavex.ad;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics service, which is not served here: it records nothing.
 */
public class Umeng
{
	public static void onActivityResume(Context context)
	{
	}

	public static void onActivityPause(Context context)
	{
	}
}
