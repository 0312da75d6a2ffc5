/*
 * Opens a video through Navigator from a running MainActivity and sets up YoutubeActivity from the
 * started intent. It then checks the subtitle and the player text, which must come back after
 * onVideoEnded.
 */
package com.talvenix.sportsman.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.support.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {
	@Test
	public void videoRowOpensThePlayerWhichRestartsAtTheEnd() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Navigator.openVideo("demo_push_ups", "Push-ups");
		Intent next = shadowOf(main).getNextStartedActivity();
		YoutubeActivity video = Robolectric.buildActivity(YoutubeActivity.class, next).setup().get();

		assertEquals("Push-ups", video.getSupportActionBar().getSubtitle().toString());
		TextView player = (TextView) video.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment).getView();
		// The player view shows the video id and a position of 0 s.
		assertEquals("\u25B6 demo_push_ups 0 s", player.getText().toString());

		// Clearing the text first proves that onVideoEnded writes it again at 0 s.
		player.setText("");
		video.onVideoEnded();
		assertEquals("\u25B6 demo_push_ups 0 s", player.getText().toString());
	}
}
