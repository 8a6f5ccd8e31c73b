package com.zz.thumbracing;

import android.app.Application;

import com.dordavex.ad.LeadboltAdActivity;
import com.zz.thumbracing.frame.MainActivity;

/**
 * The start: the launcher LeadboltAdActivity opens the game screen set here.
 */
public class ThumbRacingApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		LeadboltAdActivity.setMainActivity(MainActivity.class);
	}
}
