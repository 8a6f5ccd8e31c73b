package com.Leadbolt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Leadbolt ad SDK, which is not served here: it shows no ad, logs each section
 * it is asked for and reports it loaded, or failed for an empty section id.
 */
public class AdController
{
	private final String mSectionId;
	private final AdListener mListener;
	private boolean mAsynch;
	private boolean mDestroyed;

	public AdController(Activity activity, String sectionId, AdListener listener)
	{
		mSectionId = sectionId;
		mListener = listener;
	}

	public void setAsynchTask(boolean asynch)
	{
		mAsynch = asynch;
	}

	public void loadAd()
	{
		Log.d("AdController", "loadAd " + mSectionId);
		Runnable report = new Runnable()
		{
			public void run()
			{
				if (mDestroyed || mListener == null)
					return;
				if (mSectionId == null || mSectionId.length() == 0)
					mListener.onAdFailed();
				else
					mListener.onAdLoaded();
			}
		};
		if (mAsynch)
			new Handler(Looper.getMainLooper()).post(report);
		else
			report.run();
	}

	public void destroyAd()
	{
		mDestroyed = true;
	}
}
