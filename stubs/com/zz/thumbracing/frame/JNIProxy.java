package com.zz.thumbracing.frame;

/**
 * Stand-in for the bridge to the game's native engine, which these sources lack: it holds no
 * params, so there is nothing to delete.
 */
public class JNIProxy
{
	public static void deleteParamsJNI()
	{
	}
}
