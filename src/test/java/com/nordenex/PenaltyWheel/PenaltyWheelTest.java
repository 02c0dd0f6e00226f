/*
 * Robolectric tests of PenaltyWheel's main screen, each on a freshly set-up activity. They check
 * which drawable resource each button shows by reading the resource id back through the drawable's
 * shadow. The chosen button shows its _hvr image. Clicking a choice in the level group or in the
 * bar/party group moves that image and restores the plain image on the others.
 */
package com.nordenex.PenaltyWheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PenaltyWheelTest {

	private PenaltyWheel activity;

	@Before
	public void open() {
		// setup runs the activity through create, start, resume and visible, so the layout and
		// click listeners are ready before each test.
		activity = Robolectric.buildActivity(PenaltyWheel.class).setup().get();
	}

	static int resId(Drawable drawable) {
		// getCreatedFromResId returns the resource the drawable was loaded from, which lets tests
		// compare it with R.drawable constants.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private void assertImages(ImageButton[] buttons, int... images) {
		// Loops over buttons, so images needs at least that many entries; fewer throws
		// ArrayIndexOutOfBoundsException and extra ones are ignored.
		for(int i = 0; i < buttons.length; i++) {
			assertEquals(images[i], resId(buttons[i].getDrawable()));
		}
	}

	@Test
	public void mainScreenOpensWithLevel1AndBarChosen() {
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertImages(new ImageButton[] {activity.level1, activity.level2, activity.level3, activity.bar, activity.party},
				R.drawable.gls1_hvr, R.drawable.gls2, R.drawable.gls3, R.drawable.bar_hvr, R.drawable.party);
		assertEquals(R.drawable.picker_wheel, resId(activity.display.getBackground()));
		assertEquals(R.drawable.vol, resId(activity.musicBox.getBackground()));
	}

	@Test
	public void choosingALevelMovesTheChosenImage() {
		ImageButton[] levels = {activity.level1, activity.level2, activity.level3};
		activity.level2.performClick();
		assertImages(levels, R.drawable.gls1, R.drawable.gls2_hvr, R.drawable.gls3);
		activity.level3.performClick();
		assertImages(levels, R.drawable.gls1, R.drawable.gls2, R.drawable.gls3_hvr);
		activity.level1.performClick();
		assertImages(levels, R.drawable.gls1_hvr, R.drawable.gls2, R.drawable.gls3);
	}

	@Test
	public void choosingBarOrPartyMovesTheChosenImage() {
		ImageButton[] places = {activity.bar, activity.party};
		activity.party.performClick();
		assertImages(places, R.drawable.bar, R.drawable.party_hvr);
		activity.bar.performClick();
		assertImages(places, R.drawable.bar_hvr, R.drawable.party);
	}

	@Test
	public void soundButtonShowsMuteThenVol() {
		// Two clicks bring back the starting image, so the toggle has exactly two states.
		activity.musicBox.performClick();
		assertEquals(R.drawable.mute, resId(activity.musicBox.getBackground()));
		activity.musicBox.performClick();
		assertEquals(R.drawable.vol, resId(activity.musicBox.getBackground()));
	}
}
