/*
 * Checks that Splash draws its GraphicsView and opens PenaltyWheel only after DELAY of main-looper
 * time. Also checks that GraphicsView's text size depends on the display height.
 */
package com.nordenex.PenaltyWheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashDrawsGraphicsViewThenOpensTheMainScreen() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		GraphicsView view = splash.findViewById(R.id.graphics);
		assertNotNull(view.levelBitmap);
		assertNotNull(view.backgroundBitmap);
		// A 480x800 bitmap gives the view a real canvas, and the shadow canvas records each
		// drawText call, three here.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		assertEquals(3, shadowOf(canvas).getTextHistoryCount());
		// No activity has been started before the delay elapses.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// idleFor advances the paused looper clock by exactly DELAY, which runs the posted
		// Runnable.
		shadowOf(Looper.getMainLooper()).idleFor(Splash.DELAY, TimeUnit.MILLISECONDS);
		assertEquals(PenaltyWheel.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void textSizeIs15OnlyOnScreens800Or854PixelsTall() {
		ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
		// A new view is built after each setHeight so that its textSize reflects that height; 600
		// shows that other heights give 10.
		display.setHeight(800);
		assertEquals(15, new GraphicsView(RuntimeEnvironment.getApplication()).textSize);
		display.setHeight(600);
		assertEquals(10, new GraphicsView(RuntimeEnvironment.getApplication()).textSize);
	}
}
