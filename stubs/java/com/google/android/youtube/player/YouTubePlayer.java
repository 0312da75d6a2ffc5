// Stand-in for the YouTube Android Player API's player (served by no registry): the members the app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {
	/**
	 * Empty here, while the library's Provider declares initialize.
	 */
	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface PlayerStateChangeListener {
		void onLoading();

		void onLoaded(String videoId);

		void onAdStarted();

		void onVideoStarted();

		void onVideoEnded();

		void onError(ErrorReason reason);
	}

	enum PlayerStyle { DEFAULT, CHROMELESS }

	/**
	 * Only UNKNOWN here; the library has many reasons.
	 */
	enum ErrorReason { UNKNOWN }

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	void setFullscreenControlFlags(int flags);

	void setPlayerStyle(PlayerStyle style);

	void loadVideo(String videoId);

	void seekToMillis(int millis);

	void play();
}
