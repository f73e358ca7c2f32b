/*
 * Plays short sounds through a four-stream SoundPool on the music stream, with a mute flag and a
 * volume read from the device's music volume at construction. create picks the subclass on API 8
 * or newer. loadSound returns the pool's sound id, which playSound then plays. playSound also
 * records each returned stream id in a four-slot ring so that stopAll can stop the streams it
 * remembers.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import app.base.AndroidVersion;
import app.base.Logger;

public class SoundManager {
	private SoundPool soundPool = null;
	private AudioManager audioManager = null;
	private Context context = null;
	private int[] streamIds = null;
	private int nextStreamIndex = -1;
	private boolean muted = false;
	private float volume;
	private float baseVolume;

	SoundManager(Context context) {
		this.context = context;
		audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		streamIds = new int[4];
		for (int i = 0; i < 4; i++) {
			streamIds[i] = 0;
		}
		// The volume is a ratio, for example 7 of 15 gives about 0.47. It is read only here and
		// not refreshed if the device volume changes.
		volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		baseVolume = volume;
		if (soundPool == null) {
			Logger.log(107, this, "Nie udało się zainicjować SoundPool-a ! (4)");
		}
		
	}

	public static SoundManager create(Context context) {
		return (AndroidVersion.level >= Build.VERSION_CODES.FROYO) ? new SoundManagerApi8(
				context) : new SoundManager(context);
	}
	
	public final int loadSound(int resourceId) {
		int result = 0;
		if (soundPool != null) {
			result = soundPool.load(context, resourceId, 1);
			Logger.log(107, this, "loadSound - " + result);
		} else {
			Logger.log(107, this, "No soundPool !");
		}
		return result;
	}

	public final void setMuted(boolean isMuted) {
		muted = isMuted;
	}

	public final boolean isMuted() {
		return muted;
	}

	public final void stopAll() {
		if (soundPool != null) {
			for (int i = 0; i < this.streamIds.length; i++) {
				soundPool.stop(streamIds[i]);
			}
		}
	}

	public final void unloadSound(int soundId) {
		if (soundPool != null) {
			soundPool.unload(soundId);
		}
	}

	public final int playSound(int soundId) {
		int stream = 0;
		if (soundPool != null && !muted) {
			// Left volume is the current ratio and right is the base ratio, and the two start
			// equal. Priority is 1, with no loop and normal rate. The method returns 0 when muted
			// or when the pool gives no stream.
			stream = soundPool.play(soundId, volume, baseVolume, 1, 0, 1.0F);
			if (stream > 0) {
				// Track the new stream in a small ring buffer of active streams
				if (nextStreamIndex >= 0) {
					for (int i = 0; i < streamIds.length; i++) {
						if (stream != streamIds[i])
							continue;
						streamIds[i] = streamIds[nextStreamIndex];
						break;
					}
				}
				// The index starts at -1, so the first stream goes to slot 0. After slot 3 it
				// wraps and overwrites the oldest entry.
				nextStreamIndex++;
				if (nextStreamIndex >= streamIds.length) {
					nextStreamIndex = 0;
				}
				streamIds[nextStreamIndex] = stream;
			}
		}
		return stream;
	}
}
