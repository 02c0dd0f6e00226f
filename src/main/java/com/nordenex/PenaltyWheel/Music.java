/*
 * Wraps one MediaPlayer so each play first releases the previous sound; stop leaves player null.
 */
package com.nordenex.PenaltyWheel;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource at a time.
 */
public class Music {

	private Context context;
	MediaPlayer player;

	public Music(Context context) {
		this.context = context;
	}

	public void play(int resId) {
		// Without this, the old player would keep playing and never be released.
		stop();
		player = MediaPlayer.create(context, resId);
		player.start();
	}

	public void stop() {
		if(player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
