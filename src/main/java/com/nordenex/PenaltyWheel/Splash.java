/*
 * Shows the splash layout full-screen and without a title bar. After DELAY milliseconds, a posted
 * task starts PenaltyWheel and finishes this activity, so Back does not return here.
 */
package com.nordenex.PenaltyWheel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

/**
 * Launcher activity: shows GraphicsView for a few seconds, then opens the main screen.
 */
public class Splash extends Activity {

	/**
	 * In milliseconds; SplashTest advances the looper by this same amount.
	 */
	static final int DELAY = 3000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(Splash.this, PenaltyWheel.class));
				finish();
			}
		}, DELAY);
	}
}
