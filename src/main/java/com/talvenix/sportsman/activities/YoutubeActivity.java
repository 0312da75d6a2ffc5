/*
 * Plays a single YouTube video in a chromeless player fragment and replays it from the start each
 * time it ends; the video's id and title arrive as intent extras. onCreate notes whether the
 * activity is being restored and starts initializing the fragment. onInitializationSuccess keeps a
 * weak reference to the player, registers this activity for state changes, and either loads the
 * video fresh or resumes playback after a restore. A recoverable initialization error opens a
 * dialog under request code 101, and onActivityResult retries initialization when that code comes
 * back.
 */
package com.talvenix.sportsman.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talvenix.sportsman.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.lang.ref.WeakReference;

public class YoutubeActivity extends AppCompatActivity implements YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.OnInitializedListener {
	private boolean wasRestored;
	private String videoId;
	private YouTubePlayerSupportFragment youtubeFragment;
	/**
	 * Held weakly so this activity does not keep the player alive; every use must check both the
	 * reference and its referent for null.
	 */
	private WeakReference<YouTubePlayer> playerRef;

	@Override
	public void onLoaded(String loadedVideoId) {
	}

	@Override
	public void onAdStarted() {
	}

	// Restarts the video from the beginning
	@Override
	public void onVideoEnded() {
		// Before initialization succeeds there is no reference, and afterwards the player may
		// already be gone; in either case the method does nothing.
		if (playerRef == null) {
			return;
		}
		YouTubePlayer player = playerRef.get();
		if (player == null) {
			return;
		}
		player.seekToMillis(0);
		player.play();
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onVideoStarted() {
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult e) {
		if (e.isUserRecoverableError()) {
			e.getErrorDialog(this, 101).show();
		} else {
			String errorMessage = e.toString();
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(YouTubePlayer.ErrorReason errorReason) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101) {
			if (youtubeFragment != null) {
				youtubeFragment.initialize(getString(R.string.google_api_key), this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read later in onInitializationSuccess to choose between resuming playback and a fresh
		// load.
		wasRestored = savedInstanceState != null;
		videoId = getIntent().getStringExtra("video_id");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_youtube);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);

			actionBar.setTitle(R.string.video);
			actionBar.setSubtitle(getIntent().getStringExtra("title"));
		}

		youtubeFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
		youtubeFragment.initialize(getString(R.string.google_api_key), this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
		playerRef = new WeakReference<>(player);

		player.setPlayerStateChangeListener(this);
		player.setFullscreenControlFlags(5);
		player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
		if (videoId != null) {
			// On a restore only play is called; a null video id skips both the load and the play.
			if (!wasRestored) {
				player.loadVideo(videoId);
			} else {
				player.play();
			}
		}
	}
}
