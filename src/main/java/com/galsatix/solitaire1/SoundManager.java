/*
 * Plays game audio on behalf of native code through two back ends, chosen by file extension. Files
 * ending in ".mid" each get their own MediaPlayer; all other files are loaded from app assets into
 * one shared SoundPool. Each loaded sound is a SoundManager stored in a static table under the
 * caller's index, and every static method looks the sound up by that index, returning or logging
 * when it is absent. init installs the pool listener that plays samples whose playback waited for
 * loading. MediaPlayer playback is driven by callbacks: when a seek completes, playback starts if
 * playAfterLoad is set.
 */
package com.galsatix.solitaire1;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class SoundManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener {
	/**
	 * Volume for both channels when the load listener plays a deferred sample.
	 */
	private static final float SoundVolume = 0.5f;
	private MediaPlayer mp = null;
	boolean music = false;
	boolean looped = false;
	/**
	 * Read by onSeekComplete to decide whether to start the player; the stop methods clear it when
	 * the player is not playing, so a pending seek does not start it.
	 */
	boolean playAfterLoad;
	/**
	 * -1 means no pool sample or no active stream. streamID holds the stream from the last play,
	 * so a replay stops it first.
	 */
	int soundID = -1;
	int streamID = -1;
	private String file;
	private static final String TAG = "TTFs";

	/**
	 * One pool for all sounds, with at most 32 streams at once. Being static, it outlives init and
	 * stopAll.
	 */
	static private SoundPool soundPool = new SoundPool(32, AudioManager.STREAM_MUSIC, 0);
	static private SparseArray<SoundManager> soundTable = new SparseArray<SoundManager>();
	// pool sample id -> sound index to play once the sample has loaded
	static private Map<Integer, Integer> playAfterLoads = new HashMap<Integer, Integer>();

	/**
	 * Empties the index table and installs the pool's load listener. When a sample finishes
	 * loading and appears in playAfterLoads, its entry is removed and it plays once at
	 * SoundVolume, whatever the load status.
	 */
	public static void init() {
    	soundTable.clear();
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				Integer sound_dx = playAfterLoads.get(sampleId);
				if (sound_dx != null) {
					playAfterLoads.remove(sampleId);
					playSfx(sound_dx, SoundVolume);
				}
			}
		});
	}
	
	/**
	 * If the index is already taken, nothing is reloaded; it is only replayed through playMusic
	 * when play is set. Example: loadSound("a.ogg", 3, 0, true) loads into the pool, maps the new
	 * sample id to 3, and the load listener plays index 3 once loading ends.
	 */
	public static void loadSound(final String file, final int dx, final int loop, final boolean play) {
		try
		{
			if (soundTable.get(dx) != null) {
				Log.i(TAG, "loadSound " + dx + " already loaded");
				if (play)
					playMusic(dx);
				return;
			}
		} catch (Exception e)
		{
			return;
		}

		try {
			Log.i(TAG, "loadSound: " + file + ", idx=" + dx + "play=" + play);

			SoundManager sound = new SoundManager();
			sound.file = file;
			sound.looped = false;
			sound.playAfterLoad = play;
			if (sound.file.endsWith(".mid")) {
				Log.i(TAG, "loadMusic: " + sound.file);
				sound.mp = new MediaPlayer();

				// MIDI files are opened by the path string as given, not through the asset
				// manager.
				sound.mp.setDataSource(file);
				sound.mp.setOnPreparedListener(sound);
				sound.mp.setOnErrorListener(sound);
				sound.mp.setOnSeekCompleteListener(sound);
				sound.mp.setOnCompletionListener(sound);
				// Prepares synchronously, blocking the calling thread until the file is ready.
				sound.mp.prepare();
				sound.mp.setLooping(false);
			} else {
				AssetFileDescriptor afDescriptor = MainActivity.getActivity().getAssets().openFd(sound.file);
				sound.soundID = soundPool.load(afDescriptor.getFileDescriptor(), afDescriptor.getStartOffset(), afDescriptor.getLength(), 1);
				afDescriptor.close();
				if (play)
					playAfterLoads.put(sound.soundID, dx);
			}
			// Reached only when setup did not throw, so a failed load leaves the index free.
			soundTable.append(dx, sound);
		} catch (Exception e) {
			Log.e(TAG, "Fail to open " + file, e);
		}
	}
	
	/**
	 * An entry with a MediaPlayer is released as music. An entry with neither a player nor a
	 * sample is logged and stays in the table.
	 */
	public static void releaseSound(int dx) {
		if(soundTable.get(dx) == null) return;
		Log.d(TAG, "release: " + dx);
		SoundManager sound = soundTable.get(dx);
		if (sound.mp != null) {
			sound.mp.release();
			sound.mp = null;
			Log.d(TAG, "release music: " + dx);
			soundTable.remove(dx);
		} else if (sound.soundID >= 0) {
			Log.d(TAG, "release sound: " + dx);
			soundPool.unload(sound.soundID);
			soundTable.remove(dx);
		} else
        	Log.e(TAG, "Failed releaseSound: " + dx);
	}
	
	/**
	 * Restarts from the beginning. A pool sample stops its previous stream and plays at full
	 * volume, with loop -1 (forever) when looped. A MediaPlayer seeks to 0, and because
	 * playAfterLoad is now true, onSeekComplete starts it.
	 */
	public static void playMusic(int dx) {
		if(soundTable.get(dx) == null) {
			Log.e(TAG, "playMusic: failed find: " + dx);
			return;
		}
		SoundManager sound = soundTable.get(dx);
    	Log.i(TAG, "playMusic: " + dx + ", sound.mp="+sound.mp);
		sound.music = true;
		sound.playAfterLoad = true;
		if (sound.soundID >= 0) {
			if (sound.streamID >= 0)
				soundPool.stop(sound.streamID);
			sound.streamID = soundPool.play(sound.soundID, 1, 1, 1, sound.looped?-1:0, 1);
		}
		if (sound.mp != null) {
			sound.mp.seekTo(0);
        }
	}

	public static void playSfx(int dx) {
		playSfx(dx, -1);
	}
	
	/**
	 * Any vol of 0 or less means full volume. The public overload passes -1, giving 1.0 per
	 * channel; the load listener passes 0.5.
	 */
	private static void playSfx(int dx, float vol) {
		if(soundTable.get(dx) == null) { Log.e(TAG, "playSfx: " + dx + " not found"); return; }
		SoundManager sound = soundTable.get(dx);
		if (sound.soundID >= 0) {
			if (sound.streamID >= 0)
				soundPool.stop(sound.streamID);
			sound.streamID = soundPool.play(sound.soundID, vol > 0 ? vol : 1, vol > 0 ? vol : 1, 1, sound.looped?-1:0, 1);
		}
		if (sound.mp != null) {
        	sound.mp.seekTo(0);
        }
	}
	
	/**
	 * volume is a percentage: 50 becomes 0.5 on both channels. It affects only the current stream
	 * or player; the next pool play sets its own volume.
	 */
	public static void setSfxVolume(int dx, float volume) {
		if(soundTable.get(dx) == null) return;
		SoundManager sound = soundTable.get(dx);
		if (sound.streamID >= 0)
			soundPool.setVolume(sound.streamID, volume*0.01f, volume * 0.01f);
		if (sound.mp != null)
			sound.mp.setVolume(volume * 0.01f, volume * 0.01f);
    }
	
	/**
	 * Scales the percentage the same way as setSfxVolume.
	 */
	public static void setMusicVolume(int dx, float volume) {
		if(soundTable.get(dx) == null) return;
		SoundManager sound = soundTable.get(dx);
		if (sound.streamID >= 0)
			soundPool.setVolume(sound.streamID, volume*0.01f, volume * 0.01f);
		if (sound.mp != null)
			sound.mp.setVolume(volume * 0.01f, volume * 0.01f);
    }
	
	/**
	 * Stops and unloads every sample and releases every player, then empties the table, so every
	 * index must be loaded again before use.
	 */
	public static void stopAll() {
		for (int i = 0; i < soundTable.size(); i++) {
			SoundManager sound = soundTable.valueAt(i);
			if (sound.streamID >= 0)
			{
		    	soundPool.stop(sound.streamID);
				sound.streamID = -1;
			}
			if (sound.soundID >= 0)
				soundPool.unload(sound.soundID);
			if (sound.mp != null) {
				if (sound.mp.isPlaying())
				   sound.mp.pause();
				sound.mp.release();
				sound.mp = null;
			}
		}
		soundTable.clear();
    }
		
	public static void stopMusic(int dx) {
		try {
		if(soundTable.get(dx) == null) {
            Log.e(TAG, "stopMusic not found "+dx);
            return;
        }
        Log.d(TAG, "stopMusic "+dx);
        SoundManager sound = soundTable.get(dx);
			if (sound.streamID >= 0)
			{
		    	soundPool.stop(sound.streamID);
				sound.streamID = -1;
			}
		if (sound.mp != null) {
			// Pauses first; stop is used only if the player still reports playing after the pause.
			if(sound.mp.isPlaying()) {
                Log.d(TAG, "sound.mp.stop()");
            	sound.mp.pause();
                if (sound.mp.isPlaying()) {
					Log.e(TAG, "isPlaying " + sound.mp.isPlaying());
				    sound.mp.stop();
                }
        	}
			else
				sound.playAfterLoad = false;
		}
		} catch (Exception e) {
            Log.e(TAG, "stopMusic failed", e);
		}
    }
	
	public static void stopSfx(int dx) {
		if(soundTable.get(dx) == null) return;
		SoundManager sound = soundTable.get(dx);
			if (sound.streamID >= 0)
			{
				soundPool.stop(sound.streamID);
				sound.streamID = -1;
			}
		if (sound.mp != null) {
			if(sound.mp.isPlaying())
			   sound.mp.stop();
			else
				sound.playAfterLoad = false;
        }
    }
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			// Reopens the file by the path loadSound used and prepares asynchronously. Returning true
			// keeps MediaPlayer from calling onCompletion for this error.
			mp.reset();
			mp.setDataSource(file);
			mp.prepareAsync();
			mp.setLooping(looped);
	    	return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i(TAG, "onPrepared");
		// Sends every prepared player to the start, so onSeekComplete decides whether it plays.
		mp.seekTo(0);
	}
	
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.i(TAG, "onSeekComplete");
		// Reapplies looping after each seek, including players reprepared by onError.
		mp.setLooping(looped);
		if(playAfterLoad)
                mp.start();
	}
	
	@Override
	  public void onCompletion(MediaPlayer mp) {
		Log.i(TAG, "onCompletion");
		// Notifies native code each time a MediaPlayer reaches the end of its media.
		j.native_music_complete();
	}
}
