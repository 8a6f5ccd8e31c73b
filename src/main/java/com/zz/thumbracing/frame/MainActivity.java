/*
 * Hosts the racing game. onCreate loads shared data, shows a GameView, loads sound effects, lays a
 * hidden ad view over the game and looks up the accelerometer. msgHandler turns message codes into
 * toasts, the store page or ad overlay visibility changes, and the back key becomes an event
 * queued on the view. Lifecycle methods start and pause menu music by saved settings and pass
 * resume and pause to WLND. The WLND helpers build the options menu and banner or market layouts,
 * and mRequestId and mOurMarket hold what destroyWLND releases.
 */
package com.zz.thumbracing.frame;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dordavex.ad.AboutActivity;
import com.dordavex.ad.AdUtils;
import com.dordavex.ad.ComUtils;
import com.dordavex.ad.OurMarket;
import com.dordavex.ad.OurMarketActivity;
import com.dordavex.ad.WLND;
import com.zz.thumbracing.R;
import com.zz.thumbracing.audio.AudioController;
import com.zz.thumbracing.data.PublicDataMgr;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Message codes read from Message.what by msgHandler.
	 */
	public static final int MSG_ON_RECORD_EMPTY_TOAST = 1;
	public static final int MSG_ON_FREEPLAY_TRACK_CHANGE_TOAST = 2;
	public static final int MSG_ON_FREEPLAY_INVALID_TOAST = 3;
	public static final int MSG_ON_RATE = 4;
	public static final int MSG_ON_AD_VISIBLE = 5;
	public static final int MSG_ON_AD_GONE = 6;
	public GameView view = null;
	private SensorManager mSensorMgr;
	private Sensor mSensor;

	/**
	 * It is built with the activity on the main thread, so handleMessage runs where toasts and
	 * view changes are allowed.
	 */
	public Handler msgHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_ON_RECORD_EMPTY_TOAST:
					Toast.makeText(MainActivity.this, "You should finish time challenge race.", Toast.LENGTH_SHORT).show();
					break;
				case MSG_ON_FREEPLAY_TRACK_CHANGE_TOAST:
					Toast.makeText(MainActivity.this, "Track Changed. ", Toast.LENGTH_SHORT).show();
					break;
				case MSG_ON_FREEPLAY_INVALID_TOAST:
					Toast.makeText(MainActivity.this, "You should play career mode first.", Toast.LENGTH_SHORT).show();
					break;
				case MSG_ON_RATE:
					rateApp();
					break;
				case MSG_ON_AD_VISIBLE:
					// The current visibility is checked so a repeated message changes nothing.
					if (adView != null && adView.getVisibility() != View.VISIBLE)
						adView.setVisibility(View.VISIBLE);
					break;
				case MSG_ON_AD_GONE:
					if (adView != null && adView.getVisibility() != View.GONE)
						adView.setVisibility(View.GONE);
					break;
			}
		}
	};
	private View adView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WLND.onActivityCreate(this);
		
		// Keeps the screen on during play and drops the forced non-fullscreen flag.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Runs before onStart reads the PublicDataMgr.Info settings.
		PublicDataMgr.init(this);

		view = new GameView(this);
		view.setVisibility(View.VISIBLE);
		setContentView(view);
		view.requestFocus();
		initSounds();
		// The ad view is added after the game view, so it overlays it.
		setupAdmob();
		
		mSensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (PublicDataMgr.Info.isMusicOn)
		{
			AudioController.playMusic("sounds/music_ui.ogg", true);
		}
		if (PublicDataMgr.Info.isSoundOn)
			view.stopSounds();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Pauses only when the music setting is on, matching the check in onStart.
		if (PublicDataMgr.Info.isMusicOn)
			AudioController.pauseMusic();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		WLND.onActivityResume(this);
	}

	@Override
	protected void onPause()
	{
		// WLND is told before the superclass pause, the reverse of the order in onResume.
		WLND.onActivityPause(this);
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Bitmaps and native params are freed after the superclass teardown.
		PublicDataMgr.Bmps.clearAllBmps();
		JNIProxy.deleteParamsJNI();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		view.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				// Back is consumed and handed to the game loop as a plain event, so the system
				// never closes the activity on back.
				view.eventQue.add(new GameView.Event());
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View src)
	{
		
	}

	public void registerSensorListener(SensorEventListener listener)
	{
		// SENSOR_DELAY_GAME delivers readings at a rate meant for games.
		mSensorMgr.registerListener(listener, mSensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void unRegisterSensorListener(SensorEventListener listener)
	{
		// Removes the listener from every sensor it was registered for.
		mSensorMgr.unregisterListener(listener);
	}

	public void rateApp()
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The market URI opens the store page for this package. If no app handles it,
		// startActivity throws and the toast below is shown.
		i.setData(Uri.parse("market://details?id=" + getPackageName()));
		
		try
		{
			startActivity(i);
		}
		catch (Exception e)
		{
			Toast.makeText(this, "Market Not Work", Toast.LENGTH_LONG).show();
		}
	}

	private void initSounds()
	{
		setVolumeControlStream(AudioManager.STREAM_MUSIC);  
		AudioController audioController = new AudioController(this);
		// soundsId[i] pairs with paths[i], so id 8 loads cheer.ogg and id 10 loads engine.ogg.
		// Both arrays must have the same length, here 11.
		int []soundsId ={0, 8, 1, 2, 10, 9, 3, 6, 7, 4, 5};
		String [] paths={"button.ogg",
				"cheer.ogg",
				"collision.ogg",
				"countdown.ogg",
				"engine.ogg",
				"oops.ogg",
				"pass.ogg",
				"speedup_start.ogg",
				"speedup_during.ogg",
				"tire_short.ogg",
				"tire_long.ogg"};
		audioController.loadSounds(soundsId,paths);
	}

	private void setupAdmob()
	{
		// Inflated with no parent, then added full size over the game and kept hidden until
		// MSG_ON_AD_VISIBLE.
		adView = getLayoutInflater().inflate(R.layout.admob, null);
		addContentView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		adView.setVisibility(View.GONE);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		addWLNDOptionMenu(menu);
		return true;
	}

	
	
	private OurMarket mOurMarket;
	private long mRequestId;

	
	private void addWLNDOptionMenu(Menu menu)
	{
		// Menu.NONE puts the items in no group with the default order.
		int groupId = Menu.NONE;
		int orderId = Menu.NONE;
		
		// Item ids 2168 (about) and 2169 (our market) are matched in handleOptionMenuClick
		int resId = ComUtils.getResId("string", "dordavex_menu_about");
		menu.add(groupId, 2168, orderId, resId);

		resId = ComUtils.getResId("string", "dordavex_ourmarket_icon_name");
		menu.add(groupId, 2169, orderId, resId);
	}

	private void createWLNDBanner(int contentViewId)
	{
		// Replaces the whole content view, so the GameView set in onCreate is no longer shown.
		setContentView(contentViewId);
		
		// Ad layout
		int resId = ComUtils.getResId("id", "dordavex_ad_layout");
		LinearLayout adLayout = findViewById(resId);
		
		// The returned id is kept so destroyWLND can release this banner.
		mRequestId = AdUtils.loadBannerAd(this, adLayout);
		
		WLND.onActivityCreate(this);
	}

	private void createWLNDOurMarket(int contentViewId)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent so the root becomes the content view that OurMarket fills.
		ViewGroup  root = (ViewGroup)inflater.inflate(contentViewId, null);
		setContentView(root);
		
		mOurMarket = new OurMarket();
		mOurMarket.initialize(this, root, false);
		
		WLND.onActivityCreate(this);
	}

	private void createWLNDOurMarket2(int ourmarketViewId)
	{
		setContentView(ourmarketViewId);
		
		// Ad layout
		int resId = ComUtils.getResId("id", "dordavex_ad_layout");
		// Unlike createWLNDOurMarket, OurMarket is placed inside the ad layout rather than the
		// whole root.
		LinearLayout ad_layout = findViewById(resId);
		mOurMarket = new OurMarket();
		mOurMarket.initialize(this, ad_layout, false);
		
		WLND.onActivityCreate(this);
	}

	private void destroyWLND()
	{
		// mRequestId is still 0 here if no banner was loaded.
		AdUtils.destroyAds(mRequestId);
		
		if (mOurMarket != null)
			mOurMarket.destroy();
	}

	private void handleOptionMenuClick(MenuItem item)
	{
		// Two separate checks, and an id matches at most one of them.
		if (item.getItemId() == 2168)
		{
			openAboutActivity();
		}
		
		if (item.getItemId() == 2169)
		{
			loadWallAd();
		}
	}

	private void loadWallAd()
	{
		boolean fullScreen = true;
		AdUtils.loadWallAd(fullScreen);
	}
	
	private void openAboutActivity()
	{
		Intent i = new Intent(this, AboutActivity.class);
		startActivity(i);
	}

	private void openOurMarket()
	{
		Intent i = new Intent(this, OurMarketActivity.class);
		startActivity(i);
	}

	
	
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Always reports the item as handled, whether or not its id matched.
		handleOptionMenuClick(item);
		return true;
	}
	
	
	
}
