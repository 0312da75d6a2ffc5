/*
 * Speaks a fixed text aloud through VoiceHelper when run; showWorkRep posts it 700 ms after
 * putting that text on screen.
 */
package com.talvenix.sportsman.fragments2;

import com.talvenix.sportsman.support.VoiceHelper;

class PlankHintRunnable implements Runnable {
	final WorkoutPlankFragment fragment;
	final String text;

	PlankHintRunnable(WorkoutPlankFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void run() {
		VoiceHelper.speak(text);
	}
}
