/*
 * Drives the app under Robolectric: the launcher activity and its ad callbacks, and the game
 * activity's view, music, menu, messages, sensors and teardown. setUp makes any MediaPlayer store
 * itself in music[0] 1 ms into playback, and startGame advances the main looper just that far, so
 * tests can check whether music plays. Ad requests are found through the ad controller's log
 * lines, and results reach a launcher by hand through returnFromGame.
 */
package com.zz.thumbracing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.*;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.view.*;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

import com.dordavex.ad.AboutActivity;
import com.dordavex.ad.LeadboltAdActivity;
import com.zz.thumbracing.data.PublicDataMgr;
import com.zz.thumbracing.frame.MainActivity;

/** One test a job, through the app as its manifest joins it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A one-element array lets the lambda in setUp write the player out, since captured locals
	 * must be effectively final.
	 */
	private final MediaPlayer[] music = new MediaPlayer[1];

	@Before
	public void setUp()
	{
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo();
		// The event fires only once the looper moves 1 ms past start, which is why startGame
		// idles.
		info.scheduleEventAtOffset(1, (player, shadow) -> music[0] = player);
		// Every data source gets the same info, so any music path plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> info);
	}

	/** Starts MainActivity and lets music play for a millisecond, so that music[0] holds its player. */
	private ActivityController<MainActivity> startGame()
	{
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		return game;
	}

	private static boolean adRequested(String sectionId)
	{
		// Matches the exact text "loadAd " plus the section id.
		return ShadowLog.getLogsForTag("AdController").stream().anyMatch(item -> item.msg.equals("loadAd " + sectionId));
	}

	private static void returnFromGame(Activity launcher)
	{
		// Delivers RESULT_OK for the last intent started for a result, as if the game screen had
		// closed.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
	}

	private static void send(MainActivity main, int what)
	{
		// Calls handleMessage directly, so the message runs at once and is not queued.
		main.msgHandler.handleMessage(Message.obtain(null, what));
	}

	@Test
	public void launcherStartsGameAndRequestsUnlockerAdThenClosesOnFirstRun()
	{
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest must make LeadboltAdActivity the launcher.
		assertEquals(LeadboltAdActivity.class.getName(), launch.getComponent().getClassName());
		LeadboltAdActivity launcher = Robolectric.buildActivity(LeadboltAdActivity.class, launch).setup().get();
		// On the first run the launcher asks for the unlocker section and is already finishing
		// after setup.
		assertTrue(adRequested("unlocker_section"));
		assertTrue(launcher.isFinishing());

		Intent game = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
		// The game opened from the launcher's intent starts with its view focused.
		assertTrue(Robolectric.buildActivity(MainActivity.class, game).setup().get().view.hasFocus());
	}

	@Test
	public void backFromGameClosesLauncherUnlessAnAdLoaded()
	{
		// This first launcher takes the first-run flag, so the ones below are not first runs.
		Robolectric.buildActivity(LeadboltAdActivity.class).setup();
		// Only created, it is expected to stay open until the game's result arrives.
		LeadboltAdActivity noAd = Robolectric.buildActivity(LeadboltAdActivity.class).create().get();
		assertFalse(noAd.isFinishing());
		returnFromGame(noAd);
		assertTrue(noAd.isFinishing());

		LeadboltAdActivity withAd = Robolectric.buildActivity(LeadboltAdActivity.class).setup().get();
		returnFromGame(withAd);
		// With a full setup, the returned result alone does not close it; onAdClosed does.
		assertFalse(withAd.isFinishing());
		withAd.onAdClosed();
		assertTrue(withAd.isFinishing());

		LeadboltAdActivity failed = Robolectric.buildActivity(LeadboltAdActivity.class).setup().get();
		// A failed ad finishes the launcher with no game result.
		failed.onAdFailed();
		assertTrue(failed.isFinishing());
	}

	@Test
	public void gameScreenShowsFocusedViewLoadsSoundsAndPlaysMusicWhileStarted()
	{
		ActivityController<MainActivity> game = startGame();
		ViewGroup content = game.get().findViewById(android.R.id.content);
		assertSame(game.get().view, content.getChildAt(0));
		assertTrue(game.get().view.hasFocus());
		// The second content child is the ad overlay, hidden at start.
		assertEquals(View.GONE, content.getChildAt(1).getVisibility());
		// No AudioController warning means every sound and the music opened.
		assertTrue(ShadowLog.getLogsForTag("AudioController").isEmpty());
		assertTrue(music[0].isPlaying());
		// Stopping the activity is expected to pause the music.
		game.stop();
		assertFalse(music[0].isPlaying());
	}

	@Test
	public void noMusicWhenItIsSwitchedOff()
	{
		// Written before startGame so init reads music as off; music[0] staying null means no
		// player ever reached playback.
		app.getSharedPreferences("settings", 0).edit().putBoolean("isMusicOn", false).commit();
		startGame();
		assertNull(music[0]);
	}

	@Test
	public void backKeyFinishesGameOnTheLoopsNextTurn()
	{
		MainActivity main = startGame().get();
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(main.isFinishing());
		// 20 ms passes one 16 ms frame of GameView's loop, which polls the queued back event and
		// finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuOpensAboutAndRequestsWallAd()
	{
		MainActivity main = startGame().get();
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// The items are looked up by these ids.
		assertEquals("About", menu.findItem(2168).getTitle());
		assertEquals("Our Market", menu.findItem(2169).getTitle());

		main.onOptionsItemSelected(menu.findItem(2168));
		Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The label and versionName, joined by a space.
		assertEquals("Thumb Racing 1.0", ((TextView) shadowOf(about).getContentView()).getText().toString());

		main.onOptionsItemSelected(menu.findItem(2169));
		assertTrue(adRequested("wall_section"));
	}

	@Test
	public void messagesShowToastsRateAndToggleTheAdOverlay()
	{
		MainActivity main = startGame().get();
		// The order matches the three consecutive codes starting at MSG_ON_RECORD_EMPTY_TOAST.
		String[] toasts = {"You should finish time challenge race.", "Track Changed. ", "You should play career mode first."};
		for (int i = 0; i < toasts.length; i++)
		{
			send(main, MainActivity.MSG_ON_RECORD_EMPTY_TOAST + i);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}

		send(main, MainActivity.MSG_ON_RATE);
		assertEquals("market://details?id=com.zz.thumbracing", shadowOf(main).getNextStartedActivity().getDataString());
		// With activity checks on, an intent with no matching activity fails to start, so the
		// second rate message falls back to the toast.
		shadowOf(app).checkActivities(true);
		send(main, MainActivity.MSG_ON_RATE);
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());

		View overlay = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(1);
		send(main, MainActivity.MSG_ON_AD_VISIBLE);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		send(main, MainActivity.MSG_ON_AD_GONE);
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void tiltListenerRegistersWithTheAccelerometer()
	{
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added before startGame so it exists when the listener registers.
		sensors.addSensor(accelerometer);
		MainActivity main = startGame().get();
		SensorEventListener listener = new SensorEventListener()
		{
			public void onSensorChanged(SensorEvent event)
			{
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy)
			{
			}
		};
		main.registerSensorListener(listener);
		assertTrue(sensors.hasListener(listener, accelerometer));
		main.unRegisterSensorListener(listener);
		// Without a sensor argument, hasListener checks every sensor.
		assertFalse(sensors.hasListener(listener));
	}

	@Test
	public void closingClearsBitmaps()
	{
		ActivityController<MainActivity> game = startGame();
		Bitmap car = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		PublicDataMgr.Bmps.cache.put("car", car);
		// Destroy is expected to recycle the cached bitmaps and empty the cache.
		game.destroy();
		assertTrue(car.isRecycled());
		assertTrue(PublicDataMgr.Bmps.cache.isEmpty());
	}
}
