/*
 * A VideoView that calls a registered PlayPauseListener right after each start() and pause(), so
 * callers learn of playback changes made through these two methods. The listener is optional; with
 * none set, both methods behave as in VideoView.
 */
package com.caltarix.videocropandvideotrimmer.share_data;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoView1 extends VideoView {
	PlayPauseListener playPauseListener;

	public VideoView1(Context context) {
		super(context);
	}

	public VideoView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void pause() {
		super.pause();
		if (playPauseListener != null) {
			playPauseListener.onPause();
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops the callbacks.
	 */
	public void setOnPlayPauseListner(PlayPauseListener listener) {
		this.playPauseListener = listener;
	}

	@Override
	public void start() {
		super.start();
		if (playPauseListener != null) {
			playPauseListener.onPlay();
		}
	}

	public interface PlayPauseListener {
		void onPlay();

		void onPause();
	}
}
