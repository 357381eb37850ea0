/*
 * Drives MainActivity by hand and asserts nothing. Robolectric builds the activity through create,
 * start and resume, the screen is printed once, and then each name is resolved to a view id,
 * clicked, and the screen is printed again.
 */
package org.galvalio.dengueantimosquito;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: MainActivity as Robolectric runs it. Taps the views named in -Dtaps in order and
 * prints what the screen shows after each. Surefire runs it only when asked (-Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		show(activity, "start");
		// Trimming before splitting on runs of whitespace lets names be spaced freely. An unset
		// property still yields one empty name, which is skipped.
		for (String name : System.getProperty("taps", "").trim().split("\\s+")) {
			if (name.isEmpty()) {
				continue;
			}
			View view = activity.findViewById(
					activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
			if (view == null) {
				System.out.println("no view named " + name);
				continue;
			}
			// Comparing toast counts around the click prints a toast only when this tap raised
			// one, not a leftover from an earlier tap.
			int toasts = ShadowToast.shownToastCount();
			view.performClick();
			show(activity, "tap " + name);
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("  toast:  " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	private static void show(MainActivity activity, String step) {
		System.out.println(step);
		System.out.println("  status: " + activity.textViewStatus.getText());
		System.out.println("  switch: " + activity.buttonOnOff.getText());
	}
}
