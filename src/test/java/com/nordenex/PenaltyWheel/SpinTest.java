/*
 * Runs PenaltyWheel's spin against a local HTTP server, launched once per class as a separate Java
 * process from stubs/PenaltyServer.java. Each test points the static PenaltyWheel.url at that
 * server or at an unused port. It also makes MediaPlayer and AsyncTask deterministic, then steps
 * the main looper by hand to watch the spin both under way and finished.
 */
package com.nordenex.PenaltyWheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SpinTest {

	private static int port;
	private static Process server;
	private PenaltyWheel activity;

	static int freePort() throws Exception {
		// Port 0 lets the OS choose; the socket closes on return, so another process could take
		// the port before it is used.
		try(ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	static String url(int port) {
		return "http://127.0.0.1:" + port + "/index.php/android/viewRespose/";
	}

	@BeforeClass
	public static void startServer() throws Exception {
		port = freePort();
		server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"stubs/PenaltyServer.java", String.valueOf(port)).inheritIO().start();
		// Polls every 100 ms and rethrows the connect failure after 101 attempts, about 10
		// seconds.
		for(int tries = 0; ; tries++) {
			try(Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
				return;
			} catch(Exception e) {
				if(tries == 100) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void open() {
		// Every media source gets a 300 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// AsyncTask background work runs inline on the calling thread, leaving only its
		// main-thread callbacks queued.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(PenaltyWheel.class).setup().get();
	}

	/** Clicks spin and runs the UI step that the loading publishes, leaving the result pending. */
	private void startSpin() {
		activity.spin.performClick();
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	private void finishSpin() {
		// Runs every queued main-looper task, so the pending result is delivered before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.clickable);
		assertNull(activity.music.player);
		assertFalse(activity.display.getBackground() instanceof AnimationDrawable);
	}

	private List<String> penalties(int category) throws Exception {
		// Category n is at index n-1 of the file's lines, with penalties split on '|', which is
		// escaped because split takes a regex.
		String line = Files.readAllLines(Path.of("stubs", "penalties.txt")).get(category - 1);
		return Arrays.asList(line.split("\\|"));
	}

	@Test
	public void spinShowsAPenaltyOfTheChosenCategory() throws Exception {
		PenaltyWheel.url = url(port);
		startSpin();
		assertTrue(((AnimationDrawable) activity.display.getBackground()).isRunning());
		assertTrue(activity.music.player.isPlaying());
		// These clicks come while the spin is pending; levelId must still read 1 afterwards.
		activity.level2.performClick();
		activity.spin.performClick();
		assertEquals(1, activity.levelId);
		finishSpin();
		assertTrue(penalties(1).contains(activity.display.getText().toString()));

		activity.party.performClick();
		activity.level3.performClick();
		startSpin();
		finishSpin();
		assertTrue(penalties(6).contains(activity.display.getText().toString()));
	}

	@Test
	public void spinWithNoServerShowsTheErrorAndMutingStopsTheSound() throws Exception {
		// Nothing listens on a fresh free port, so the request fails.
		PenaltyWheel.url = url(freePort());
		startSpin();
		// Muting mid-spin releases the player; unmuting starts a new one playing.
		activity.musicBox.performClick();
		assertNull(activity.music.player);
		activity.musicBox.performClick();
		assertTrue(activity.music.player.isPlaying());
		finishSpin();
		assertTrue(activity.display.getText().toString().startsWith("Oops! Internet Error"));
	}
}
