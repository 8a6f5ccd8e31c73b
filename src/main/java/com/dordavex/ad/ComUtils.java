package com.dordavex.ad;

import android.content.Context;

/**
 * The app's resources by name, so this package needs no R of its own.
 */
public class ComUtils
{
	public static int getResId(String type, String name)
	{
		return getResId(WLND.sActivity, type, name);
	}

	static int getResId(Context context, String type, String name)
	{
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
