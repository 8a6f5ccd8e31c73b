/*
 * Puts a Leadbolt ad in front of the game's main activity. onCreate shows an empty layout, queues
 * the ad load on it and starts the registered main activity for a result. When that activity
 * returns, this one finishes unless an ad has loaded, and then it waits for the ad to close or
 * fail. mAdLoaded is the state the ad callbacks share with onActivityResult.
 */
package com.dordavex.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.Leadbolt.AdController;
import com.Leadbolt.AdListener;

public class LeadboltAdActivity extends Activity implements AdListener
{
	private static final int REQUEST_CODE_FAKE_CALL_ACTIVITY = 0;
	private AdController myController;
	private boolean mAdLoaded = false;
	/**
	 * setMainActivity must set this before onCreate runs, or no main activity is started.
	 */
	public static Class<? extends Activity> sMainActivity;
	
	public static void setMainActivity(Class<? extends Activity> mainActivity)
	{
		sMainActivity = mainActivity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LinearLayout linearLayout = new LinearLayout(this);
		setContentView(linearLayout);
		// Posting delays building the controller until the layout is attached, and any Exception
		// or Error from the ad library is swallowed so startup goes on.
		linearLayout.post(new Runnable(){
			@Override
			public void run() {
				try {
					myController = new AdController(LeadboltAdActivity.this, 
							AdUtils.getLeadboltUnlockerSectionId(LeadboltAdActivity.this),
							LeadboltAdActivity.this);
					myController.setAsynchTask(true);
					myController.loadAd();
				} catch (Exception e) {
				}catch (Error e) {
				}				
			}
		});
		
		if (sMainActivity != null)
		{
			startActivityForResult(new Intent(LeadboltAdActivity.this, sMainActivity), REQUEST_CODE_FAKE_CALL_ACTIVITY);
		}
		
		// Just after install this activity closes at once, leaving only the started main activity.
		if (AdUtils.isJustInstalled(this))
			finish();
		
		Log.d(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no loaded ad there is nothing to show when the game returns, so the wrapper closes
		// too.
		if (requestCode == REQUEST_CODE_FAKE_CALL_ACTIVITY && !mAdLoaded)
		{
			finish();
		}
		Log.d(null);
	}
	
	@Override
	public void onDestroy() {
		try {
			// myController is still null if the posted runnable never ran or threw first, and the
			// resulting exception is caught below.
			myController.destroyAd();
		} catch (Exception e) {
		}catch (Error  e) {
		}	
		
		super.onDestroy();
		Log.d(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Umeng.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Umeng.onActivityPause(this);
	}
	

	@Override
	public void onAdClicked() {
		Log.d(null);
	}

	@Override
	public void onAdClosed() {
		finish();
		Log.d(null);
	}

	@Override
	public void onAdCompleted() {
		Log.d(null);
	}

	@Override
	public void onAdFailed() {
		finish();
		Log.d(null);
	}

	@Override
	public void onAdLoaded() {
		mAdLoaded = true;
		Log.d(null);
	}

	@Override
	public void onAdProgress() {
		Log.d(null);
	}
}
