/*
 * Wraps a single VoiceHelper.speak call as a Runnable, so a phrase can be handed to anything that
 * runs tasks later.
 */
package com.talvenix.sportsman.fragments2;

import com.talvenix.sportsman.support.VoiceHelper;

/**
 * Speaks the text fixed at construction when it runs.
 */
class SpeakRunnable implements Runnable {
	final WorkoutFragment fragment;
	final String text;

	SpeakRunnable(WorkoutFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void run() {
		VoiceHelper.speak(text);
	}
}
