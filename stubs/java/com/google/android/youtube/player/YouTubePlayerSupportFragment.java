// Stand-in for the YouTube Android Player API's player fragment: no video is fetched; it shows which video plays and reports the player states.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {
	private TextView screen;
	private PlayerStateChangeListener listener;
	private String videoId;
	private int positionMillis;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		screen = new TextView(inflater.getContext());
		screen.setGravity(Gravity.CENTER);
		return screen;
	}

	public void initialize(String developerKey, OnInitializedListener initializedListener) {
		// Any non-empty key succeeds at once; the library connects to the YouTube service first.
		if (developerKey == null || developerKey.isEmpty())
			initializedListener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
		else
			initializedListener.onInitializationSuccess(this, this, false);
	}

	@Override public void setPlayerStateChangeListener(PlayerStateChangeListener listener) { this.listener = listener; }
	/**
	 * Flags and style are ignored by this stub.
	 */
	@Override public void setFullscreenControlFlags(int flags) { }
	@Override public void setPlayerStyle(PlayerStyle style) { }

	@Override
	public void loadVideo(String videoId) {
		this.videoId = videoId;
		positionMillis = 0;
		if (listener != null) {
			listener.onLoading();
			listener.onLoaded(videoId);
		}
		play();
	}

	/**
	 * Only stored here; it shows on the next play call.
	 */
	@Override public void seekToMillis(int millis) { positionMillis = millis; }

	@Override
	public void play() {
		if (screen != null)
			screen.setText("\u25B6 " + videoId + " " + positionMillis / 1000 + " s");
		if (listener != null)
			listener.onVideoStarted();
	}
}
