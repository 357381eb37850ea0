/*
 * Robolectric tests of MainActivity. Each test builds the activity afresh and takes the SoundPool
 * shadow that setup created. It then taps views and checks the labels, which samples played and
 * with what loop count, which streams were stopped, and the ongoing notification. Tests that set
 * the shadow's loading flag and later call notifyResourceLoaded check that a play waits for the
 * load callback.
 */
package org.galvalio.dengueantimosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.shadows.ShadowToast;

/**
 * Naming the shadow here puts it in place of Robolectric's default SoundPool shadow for every
 * test, so stops and refused plays are recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StopRecordingSoundPool.class)
public class MainActivityTest {
	private MainActivity activity;
	private StopRecordingSoundPool pool;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This must be read after setup, because creating the activity's sound pool is what sets
		// latest.
		pool = StopRecordingSoundPool.latest;
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * This fails unless the resource was played at all, so plays.size() - 1 is never -1. It
	 * returns the newest play, so a loop check sees the latest start.
	 */
	private Playback lastPlayback(int resource) {
		assertTrue(pool.wasResourcePlayed(resource));
		List<Playback> plays = pool.getResourcePlaybacks(resource);
		return plays.get(plays.size() - 1);
	}

	@Test
	public void launchShowsStoppedScreenInAppFont() {
		assertEquals("Stopped", activity.textViewStatus.getText().toString());
		assertNotNull(activity.font);
		assertSame(activity.font, ((Button) activity.findViewById(R.id.button12)).getTypeface());
		assertSame(activity.font, activity.buttonBrute.getTypeface());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void switchOnLoopsEightKilohertz() {
		tap(R.id.buttonOnOff);
		// In SoundPool a loop of -1 repeats until stopped, and 0 plays once.
		assertEquals(-1, lastPlayback(R.raw.s8000).loop);
		assertEquals("ON", activity.buttonOnOff.getText().toString());
		assertEquals("~ Playing 8 kHz", activity.textViewStatus.getText().toString());
		assertEquals("Select desire frequency above..!!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.button_red_pressed,
				shadowOf(activity.buttonOnOff.getBackground()).getCreatedFromResId());
	}

	@Test
	public void switchOnWhileSamplesLoadStartsTheChosenLoopOnceLoaded() {
		// The shadow refuses plays while loading. Switching on and then off before the 8 kHz load
		// callback must leave nothing started once it arrives.
		pool.loading = true;
		tap(R.id.buttonOnOff);
		tap(R.id.buttonOnOff);
		pool.loading = false;
		pool.notifyResourceLoaded(R.raw.s8000, true);
		assertFalse(pool.wasResourcePlayed(R.raw.s8000));

		pool.loading = true;
		// The frequency changes to 15 kHz while samples load, so when both report loaded, only the
		// chosen one starts, looping.
		tap(R.id.buttonOnOff);
		tap(R.id.button5);
		assertEquals("~ Playing 15 kHz", activity.textViewStatus.getText().toString());
		pool.loading = false;
		pool.notifyResourceLoaded(R.raw.s8000, true);
		pool.notifyResourceLoaded(R.raw.s15000, true);
		assertFalse(pool.wasResourcePlayed(R.raw.s8000));
		assertEquals(-1, lastPlayback(R.raw.s15000).loop);
		tap(R.id.buttonOnOff);
		// Expects switching off to stop stream 1, the id this test counts on the 15 kHz loop
		// having received.
		assertEquals(Integer.valueOf(1), pool.stoppedStreams.get(pool.stoppedStreams.size() - 1));
	}

	@Test
	public void frequencyButtonSwitchesLoopOnlyWhileOn() {
		// While the switch is off, a frequency tap only selects it: nothing plays and the status
		// stays Stopped.
		tap(R.id.button5);
		assertFalse(pool.wasResourcePlayed(R.raw.s15000));
		assertEquals("Stopped", activity.textViewStatus.getText().toString());

		tap(R.id.buttonOnOff);
		// Counting stops across the tap shows that changing frequency while on stops exactly one
		// stream, the old loop.
		int stopsBefore = pool.stoppedStreams.size();
		tap(R.id.button5);
		assertEquals(stopsBefore + 1, pool.stoppedStreams.size());
		assertEquals(-1, lastPlayback(R.raw.s15000).loop);
		assertEquals("~ Playing 15 kHz", activity.textViewStatus.getText().toString());
	}

	@Test
	public void bruteForceLoopsTheSweep() {
		tap(R.id.buttonOnOff);
		tap(R.id.buttonMega);
		assertEquals(-1, lastPlayback(R.raw.sall).loop);
		assertEquals("~ Brute Force Attak", activity.textViewStatus.getText().toString());
	}

	@Test
	public void switchOffStopsTheLoop() {
		tap(R.id.buttonOnOff);
		int stopsBefore = pool.stoppedStreams.size();
		tap(R.id.buttonOnOff);
		assertEquals(stopsBefore + 1, pool.stoppedStreams.size());
		assertEquals("OFF", activity.buttonOnOff.getText().toString());
		assertEquals("Stopped", activity.textViewStatus.getText().toString());
		assertEquals(R.drawable.button_red,
				shadowOf(activity.buttonOnOff.getBackground()).getCreatedFromResId());
	}

	@Test
	public void runningNotificationWhileOn() {
		NotificationManager manager =
				(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		tap(R.id.buttonOnOff);
		// While on, exactly one notification is posted. FLAG_NO_CLEAR keeps it from being swiped
		// away, and its intent reopens MainActivity; switching off removes it.
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
		assertEquals("Anti Mosquito", shadowOf(notification).getContentTitle());
		assertEquals("Tap here to open allication. ~ Playing 8 kHz",
				shadowOf(notification).getContentText());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());

		tap(R.id.buttonOnOff);
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void backKeyStopsTheLoopThenGoesBack() {
		tap(R.id.buttonOnOff);
		int stopsBefore = pool.stoppedStreams.size();
		// A full press, down then up, is dispatched. After it, one stream is stopped, the activity
		// is finishing and no notification remains.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(stopsBefore + 1, pool.stoppedStreams.size());
		assertTrue(activity.isFinishing());
		assertEquals(0, shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void soundPoolPlayerPlaysOnceAndReleases() {
		pool.loading = true;
		// The sample is still loading, so the shadow refuses the play. It must start only on the
		// load callback, with loop 0.
		activity.mySound.playShortResource(R.raw.s17400);
		pool.loading = false;
		pool.notifyResourceLoaded(R.raw.s17400, true);
		assertEquals(0, lastPlayback(R.raw.s17400).loop);
		// An id with no sample in the player, here a drawable, is expected to end in a
		// NullPointerException.
		assertThrows(NullPointerException.class,
				() -> activity.mySound.playShortResource(R.drawable.ic_launcher));

		activity.mySound.release();
		// After release, stopSound is expected to throw, so release has to be the player's last
		// call.
		assertThrows(NullPointerException.class, () -> activity.mySound.stopSound());
	}
}
