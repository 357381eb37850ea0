package org.galvalio.dengueantimosquito;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** Robolectric's sound pool shadow, which records plays, made to record stops too. */
@Implements(SoundPool.class)
public class StopRecordingSoundPool extends ShadowSoundPool {
	/** The shadow of the sound pool made last. */
	static StopRecordingSoundPool latest;
	final List<Integer> stoppedStreams = new ArrayList<Integer>();

	public StopRecordingSoundPool() {
		latest = this;
	}

	@Implementation
	protected void stop(int streamID) {
		stoppedStreams.add(streamID);
	}
}
