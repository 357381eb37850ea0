/*
 * Each SoundPool the app builds gets this shadow and becomes latest, which tests read. stop only
 * records the stream id. play defers to the parent shadow unless a test has set loading.
 */
package org.galvalio.dengueantimosquito;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's sound pool shadow, which records plays, made to record stops too. While loading is
 * set, play returns 0 as for a sample that has not loaded, and fails if it is retried in a loop.
 */
@Implements(SoundPool.class)
public class StopRecordingSoundPool extends ShadowSoundPool {
	/** The shadow of the sound pool made last. */
	static StopRecordingSoundPool latest;
	final List<Integer> stoppedStreams = new ArrayList<Integer>();
	boolean loading;
	private int refusedPlays;

	public StopRecordingSoundPool() {
		latest = this;
	}

	@Implementation
	protected void stop(int streamID) {
		stoppedStreams.add(streamID);
	}

	@Override
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop,
			float rate) {
		if (!loading) {
			return super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
		}
		// refusedPlays is never reset, so the 100 limit counts refusals over the pool's whole
		// life.
		if (++refusedPlays > 100) {
			throw new AssertionError("play retried while its sample loads");
		}
		return 0;
	}
}
