/*
 * Shows a screen of tone buttons that plays one looping audio sample at a time, with an on/off
 * button gating playback and a notification posted when playback starts. onCreate calls init,
 * which builds the inner SoundPoolPlayer (starting to load every sample), binds the views, applies
 * the asset font and starts loading an interstitial ad. ButtonClick routes each click by view id:
 * the on/off button flips status and starts or stops the loop, and each tone button swaps the loop
 * only while status is true. Every swap calls stopSound before playLoopResource, because the
 * player tracks a single stream. onDestroy releases the pool, and the back key stops the sound and
 * removes the notification.
 */
package org.galvalio.dengueantimosquito;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

public class MainActivity extends Activity {

	/**
	 * Twelve tone buttons plus the on/off and buttonMega buttons, all bound and given the asset
	 * font in init.
	 */
	Button frequencyButton1, frequencyButton2, frequencyButton3,
			frequencyButton4, frequencyButton5, frequencyButton6,
			frequencyButton7, frequencyButton8, frequencyButton9,
			frequencyButton10, frequencyButton11, frequencyButton12, buttonOnOff,
			buttonBrute;
	TextView textViewStatus;
	AudioManager audioManager;
	Typeface font;
	SoundPoolPlayer mySound;
	NotificationManager myNotificationManager;
	/**
	 * Label of the current tone. showNotification reads it only when playback is turned on, so a
	 * later tone pick changes this text without reposting the notification.
	 */
	String notiString = "";
	/**
	 * Set only by the on/off branch of ButtonClick. While it is false, every tone case in
	 * ButtonClick does nothing.
	 */
	Boolean status = false;
	/**
	 * Replaced by a freshly loading ad each time playback is turned on, and shown on turn-off only
	 * once it has loaded.
	 */
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Keeps the display awake while this screen is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must follow setContentView, because init looks up views in the inflated layout.
		init();
	}

	/**
	 * Every findViewById here needs the layout set in onCreate; on an uninflated layout the
	 * lookups return null and the setTypeface calls below throw.
	 */
	public void init() {

		// The constructor queues all samples for asynchronous loading, so a play right after
		// launch may be deferred until its sample loads.
		mySound = new SoundPoolPlayer(this);
		myNotificationManager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		font=Typeface.createFromAsset(getAssets(), "fonts/BradBunR.ttf");
		audioManager =(AudioManager)getSystemService(Context.AUDIO_SERVICE);

		// Sets an absolute volume index of 10, not a percentage; the top of the range depends on
		// the device. FLAG_PLAY_SOUND plays the volume-change sound.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10,
				AudioManager.FLAG_PLAY_SOUND);

		buttonOnOff = (Button) findViewById(R.id.buttonOnOff);
		frequencyButton1 = (Button) findViewById(R.id.button1);
		frequencyButton2 = (Button) findViewById(R.id.button2);
		frequencyButton3 = (Button) findViewById(R.id.button3);
		frequencyButton4 = (Button) findViewById(R.id.button4);
		frequencyButton5 = (Button) findViewById(R.id.button5);
		frequencyButton6 = (Button) findViewById(R.id.button6);
		frequencyButton7 = (Button) findViewById(R.id.button7);
		frequencyButton8 = (Button) findViewById(R.id.button8);
		frequencyButton9 = (Button) findViewById(R.id.button9);
		frequencyButton10 = (Button) findViewById(R.id.button10);
		frequencyButton11 = (Button) findViewById(R.id.button11);
		frequencyButton12 = (Button) findViewById(R.id.button12);
		buttonBrute = (Button)findViewById(R.id.buttonMega);
		textViewStatus = (TextView)findViewById(R.id.textView1);
		// Matches the initial status of false.
		textViewStatus.setText("Stopped");
		buttonOnOff.setTypeface(font);
		frequencyButton1.setTypeface(font);
		frequencyButton2.setTypeface(font);
		frequencyButton3.setTypeface(font);
		frequencyButton4.setTypeface(font);
		frequencyButton5.setTypeface(font);
		frequencyButton6.setTypeface(font);
		frequencyButton7.setTypeface(font);
		frequencyButton8.setTypeface(font);
		frequencyButton9.setTypeface(font);
		frequencyButton10.setTypeface(font);
		frequencyButton11.setTypeface(font);
		frequencyButton12.setTypeface(font);
		buttonBrute.setTypeface(font);
		textViewStatus.setTypeface(font);
		interstitial= new InterstitialAd(this);
      	interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");		
      	// The ad loads asynchronously; isLoaded is checked before it is shown.
      	AdRequest adRequest = new AdRequest.Builder().build();
      	interstitial.loadAd(adRequest);
	}

	/**
	 * Dispatches on the clicked view's id. Example: with status true, a tap on button3 stops the
	 * running loop, starts s12000 looping and sets the text to "~ Playing 12 kHz"; with status
	 * false the same tap is ignored.
	 */
	public void ButtonClick(View v) {
		switch (v.getId()) {
		case R.id.buttonOnOff:

			// Turning on starts the 8 kHz sample as the default tone.
			if (status == false) {
				status = true;
				buttonOnOff
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.button_red_pressed));
				buttonOnOff.setText("ON");
				// Even on the first turn-on this is harmless: streamID is still -1 and matches no
				// stream.
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s8000);
				textViewStatus.setText("~ Playing 8 kHz");
				notiString = "~ Playing 8 kHz";
				// Must come after notiString is set, since showNotification reads it.
				showNotification();
				Toast.makeText(getApplicationContext(),
						"Select desire frequency above..!!", Toast.LENGTH_SHORT)
						.show();
				// Starts loading a new ad so one can be ready for the next turn-off.
				interstitial= new InterstitialAd(this);
		      	interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");		
		      	AdRequest adRequest = new AdRequest.Builder().build();
		      	interstitial.loadAd(adRequest);

			} else {
				status = false;
				buttonOnOff.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_red));
				buttonOnOff.setText("OFF");
				mySound.stopSound();
				textViewStatus.setText("Stopped");
				// Tag and id must match the pair used in showNotification, or the notification
				// stays.
				myNotificationManager.cancel("Anti Mosquito is running", 1001);

					// displayInterstitial repeats this check, so either check alone would suffice
					// to avoid showing an unloaded ad.
					if (interstitial.isLoaded()) {
						displayInterstitial();
				}
			}
			break;
		case R.id.button1:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s8000);
				textViewStatus.setText("~ Playing 8 kHz");
				notiString = "~ Playing 8 kHz";
			}
			break;
		case R.id.button2:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s10000);
				textViewStatus.setText("~ Playing 10 kHz");
				notiString = "~ Playing 10 kHz";
			}
			break;
		case R.id.button3:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s12000);
				textViewStatus.setText("~ Playing 12 kHz");
				notiString = "~ Playing 12 kHz";
			}
			break;
		case R.id.button4:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s14000);
				textViewStatus.setText("~ Playing 14 kHz");
				notiString = "~ Playing 14 kHz";
			}
			break;
		case R.id.button5:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s15000);
				textViewStatus.setText("~ Playing 15 kHz");
				notiString = "~ Playing 15 kHz";
			}
			break;
		case R.id.button6:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s16000);
				textViewStatus.setText("~ Playing 16 kHz");
				notiString = "~ Playing 16 kHz";
			}
			break;
		case R.id.button7:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s17000);
				textViewStatus.setText("~ Playing 17 kHz");
				notiString = "~ Playing 17 kHz";
			}
			break;
		case R.id.button8:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s18000);
				textViewStatus.setText("~ Playing 18 kHz");
				notiString = "~ Playing 18 kHz";
			}
			break;
		case R.id.button9:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s19000);
				textViewStatus.setText("~ Playing 19 kHz");
				notiString = "~ Playing 19 kHz";
			}
			break;
		case R.id.button10:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s20000);
				textViewStatus.setText("~ Playing 20 kHz");
				notiString = "~ Playing 20 kHz";
			}
			break;
		case R.id.button11:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s21000);
				textViewStatus.setText("~ Playing 21 kHz");
				notiString = "~ Playing 21 kHz";
			}
			break;
		case R.id.button12:
			if (status == true) {
				mySound.stopSound();
				mySound.playLoopResource(R.raw.s22000);
				textViewStatus.setText("~ Playing 22 kHz");
				notiString = "~ Playing 22 kHz";
			}
			break;
		case R.id.buttonMega:

			if (status == true) {
				mySound.stopSound();
				// Plays the sall sample instead of a single tone, with the same stop-then-play
				// order.
				mySound.playLoopResource(R.raw.sall);
				textViewStatus.setText("~ Brute Force Attak");
				notiString = "~ Brute Force Attak";
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Posts the ongoing notification with the current notiString, tied to tag "Anti Mosquito is
	 * running" and id 1001.
	 */
	private void showNotification() {

		Notification notification = new Notification(R.drawable.ic_launcher,
				"Anti Mosquito is running", System.currentTimeMillis());

		// FLAG_NO_CLEAR keeps a clear-all from removing it; only the cancel calls in ButtonClick
		// and onKeyDown take it away.
		notification.flags |= Notification.FLAG_NO_CLEAR;

		// Click notification to do open the activity
		Intent intentBack = new Intent(this, MainActivity.class);
		// SINGLE_TOP reuses this activity when it is already on top instead of stacking a second
		// copy.
		intentBack.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntentBack = PendingIntent.getActivity(this, 0, 
				intentBack, 0);

		notification.setLatestEventInfo(this, "Anti Mosquito",
				"Tap here to open allication. " + notiString, 
				pendingIntentBack);

		// Posting again with the same tag and id replaces the earlier notification rather than
		// adding another.
		myNotificationManager.notify("Anti Mosquito is running", 1001, notification);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	protected void onStart () {
		// The banner request runs on every start, so returning to the screen asks for a new
		// banner.
		super.onStart();
	   // Find the adView
	   AdView adView = (AdView) findViewById(R.id.adView);

	      // Request for Ads
	   AdRequest adRequest = new AdRequest.Builder()
   		.build();
	     // Load ads into Banner Ads
             adView.loadAd(adRequest);
	   }
        /**
         * Does nothing when no ad has loaded yet.
         */
        public void displayInterstitial() {
	  if (interstitial.isLoaded()) {
            interstitial.show();
		}
	}
       
	
	/**
	 * Maps raw resource ids to the sample ids SoundPool.load returns. The constructor fills the
	 * map, and the play methods look samples up by resource id.
	 */
	@SuppressLint("UseSparseArrays")
	public class SoundPoolPlayer {
		private SoundPool mShortPlayer = null;
		private HashMap<Integer, Integer> mSounds = new HashMap<Integer, Integer>();
		/**
		 * Holds the stream of the last loop played. It is -1 before the first play, and 0 while
		 * that loop waits for its sample to load.
		 */
		int streamID = -1;
		/** Samples asked for before they had loaded, played when they load; 0 when none waits. */
		int pendingSoundId = 0, pendingShortId = 0;

		public SoundPoolPlayer(Context pContext) {
			// setup Soundpool
			this.mShortPlayer = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
			// Runs as each load finishes, where status 0 means success. A sample asked for while
			// it was loading plays now, and its pending slot is cleared first so it plays once.
			// The loop case stores the new stream so stopSound can stop it.
			this.mShortPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					if (status == 0 && sampleId == pendingShortId) {
						pendingShortId = 0;
						soundPool.play(sampleId, 0.99f, 0.99f, 0, 0, 1f);
					}
					if (status == 0 && sampleId == pendingSoundId) {
						pendingSoundId = 0;
						streamID = soundPool.play(sampleId, 0.99f, 0.99f, 0, -1, 1f);
					}
				}
			});

			// load returns a sample id at once while decoding continues in the background and is
			// reported to the listener above.
			mSounds.put(R.raw.s8000, this.mShortPlayer.load(pContext,
					R.raw.s8000, 1));
			mSounds.put(R.raw.s10000, this.mShortPlayer.load(pContext,
					R.raw.s10000, 1));
			mSounds.put(R.raw.s12000, this.mShortPlayer.load(pContext,
					R.raw.s12000, 1));
			mSounds.put(R.raw.s14000, this.mShortPlayer.load(pContext,
					R.raw.s14000, 1));
			mSounds.put(R.raw.s15000, this.mShortPlayer.load(pContext,
					R.raw.s15000, 1));
			mSounds.put(R.raw.s16000, this.mShortPlayer.load(pContext,
					R.raw.s16000, 1));
			mSounds.put(R.raw.s17000, this.mShortPlayer.load(pContext,
					R.raw.s17000, 1));
			mSounds.put(R.raw.s17400, this.mShortPlayer.load(pContext,
					R.raw.s17400, 1));
			mSounds.put(R.raw.s18000, this.mShortPlayer.load(pContext,
					R.raw.s18000, 1));
			mSounds.put(R.raw.s19000, this.mShortPlayer.load(pContext,
					R.raw.s19000, 1));
			mSounds.put(R.raw.s20000, this.mShortPlayer.load(pContext,
					R.raw.s20000, 1));
			mSounds.put(R.raw.s21000, this.mShortPlayer.load(pContext,
					R.raw.s21000, 1));
			mSounds.put(R.raw.s22000, this.mShortPlayer.load(pContext,
					R.raw.s22000, 1));
			mSounds.put(R.raw.sall, this.mShortPlayer.load(pContext,
					R.raw.sall, 1));
		}

			// Play a loaded sound resource once
		public void playShortResource(int piResource) {
			// A resource never loaded in the constructor makes get return null, and unboxing it
			// into int throws NullPointerException.
			int iSoundId = mSounds.get(piResource);
				// play sound with same right and left volume, with a priority of
				// 0,
				// zero repeats (i.e play once), and a playback rate of 1f;
				// a sample still loading plays when its load completes
			if (this.mShortPlayer.play(iSoundId, 0.99f, 0.99f, 0, 0, 1f) == 0)
					pendingShortId = iSoundId;
		}

		// loop resource indefinitely
		public void playLoopResource(int piResource) {
			// SoundPool.load is asynchronous, so play returns 0 until the sample has finished
			// loading. Such a sample starts when its load completes, and a loop count of -1
			// repeats the sound until it is stopped.
			int iSoundId = mSounds.get(piResource);
			// play sound with same right and left volume, with a priority of 0,
			// endless looping, and a playback rate of 1f
			streamID = this.mShortPlayer.play(iSoundId, 0.99f, 0.99f, 0, -1,
					1f);
			// Example: a tap right after launch, before the sample has loaded, makes play return
			// 0, so streamID is 0 and pendingSoundId holds the sample until the listener plays it
			// and overwrites streamID.
			pendingSoundId = streamID == 0 ? iSoundId : 0;
		}

		public void stopSound() {
			// Only the most recent stream ID is kept, so every play must come after stopSound, or
			// the earlier loop keeps playing with no way to stop it. Before the first play,
			// streamID is -1, which matches no stream. A loop still waiting for its sample is
			// dropped too.
			this.mShortPlayer.stop(streamID);
			pendingSoundId = 0;
		}

		// free the sound pool
		public void release() {
			// The field is null afterwards, so any later play or stop throws; only onDestroy calls
			// this.
			this.mShortPlayer.release();
			this.mShortPlayer = null;
		}
	}
	@Override
	protected void onDestroy() {
		// Frees the sound pool and its samples once the screen is gone.
		mySound.release();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Stops the current loop and removes its notification before the default back
			// handling runs.
			mySound.stopSound();
			myNotificationManager.cancel("Anti Mosquito is running", 1001);
		}
		// Every key, back included, still gets the default handling, so back still leaves the
		// screen.
		return super.onKeyDown(keyCode, event);
	}
}
