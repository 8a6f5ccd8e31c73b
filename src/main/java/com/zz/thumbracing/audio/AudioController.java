/*
 * Plays game sounds from assets. Effects load into one shared SoundPool, with each pool sample id
 * stored under the caller's own id. Music runs in a single MediaPlayer that each playMusic
 * replaces. All state is static, so an instance must be constructed before any static call, and
 * constructing again releases the previous pool.
 */
package com.zz.thumbracing.audio;

import java.io.IOException;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

/**
 * The game's sounds from assets: effects in a SoundPool, kept by the game's sound ids, and one
 * piece of music at a time in a MediaPlayer.
 */
public class AudioController
{
	private static Context sContext;
	private static SoundPool sSoundPool;
	private static final SparseIntArray sSamples = new SparseIntArray();
	private static MediaPlayer sMusic;

	public AudioController(Context context)
	{
		// The application context is kept, so the static field holds no activity.
		sContext = context.getApplicationContext();
		if (sSoundPool != null)
			sSoundPool.release();
		// At most 8 streams play at once, on the music stream.
		sSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	}

	public void loadSounds(int[] ids, String[] paths)
	{
		for (int i = 0; i < ids.length; i++)
		{
			// Ids and paths pair by index, so paths needs at least ids.length entries;
			// try-with-resources closes each descriptor after loading.
			try (AssetFileDescriptor fd = sContext.getAssets().openFd("sounds/" + paths[i]))
			{
				sSamples.put(ids[i], sSoundPool.load(fd, 1));
			}
			catch (IOException e)
			{
				// A file that fails to open is logged and skipped, so its id gets no new sample.
				Log.w("AudioController", paths[i], e);
			}
		}
	}

	public static void stopSounds()
	{
		sSoundPool.autoPause();
	}

	public static void playMusic(String path, boolean loop)
	{
		// The old player is released first, so only one track plays.
		if (sMusic != null)
			sMusic.release();
		sMusic = new MediaPlayer();
		try (AssetFileDescriptor fd = sContext.getAssets().openFd(path))
		{
			sMusic.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			sMusic.setLooping(loop);
			sMusic.prepare();
			sMusic.start();
		}
		catch (IOException e)
		{
			// On failure sMusic stays as the new, unprepared player.
			Log.w("AudioController", path, e);
		}
	}

	public static void pauseMusic()
	{
		sMusic.pause();
	}
}
