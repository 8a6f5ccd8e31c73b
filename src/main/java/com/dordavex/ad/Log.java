package com.dordavex.ad;

/**
 * Debug lines tagged with the calling class, naming its method.
 */
public class Log
{
	public static void d(String msg)
	{
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		android.util.Log.d(caller.getClassName(), caller.getMethodName() + (msg == null ? "" : ": " + msg));
	}
}
