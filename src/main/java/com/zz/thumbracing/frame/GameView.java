package com.zz.thumbracing.frame;

import java.util.concurrent.ConcurrentLinkedQueue;

import android.view.View;

import com.zz.thumbracing.audio.AudioController;

/**
 * The game's view. Its loop runs on the UI thread, posting itself once a frame, and takes the
 * events queued from any thread.
 */
public class GameView extends View implements Runnable
{
	private static final int FRAME_MS = 16;

	/** Back, the only event: it leaves the game. */
	public static class Event
	{
	}

	public final ConcurrentLinkedQueue<Event> eventQue = new ConcurrentLinkedQueue<Event>();
	private final MainActivity mActivity;

	public GameView(MainActivity activity)
	{
		super(activity);
		mActivity = activity;
		setFocusableInTouchMode(true);
		postDelayed(this, FRAME_MS);
	}

	@Override
	public void run()
	{
		while (eventQue.poll() != null)
			mActivity.finish();
		postDelayed(this, FRAME_MS);
	}

	public void stopSounds()
	{
		AudioController.stopSounds();
	}
}
