/*
 * Speaks a fixed text through VoiceHelper when it runs; SupersetTrainingFragment posts it with a
 * delay after showing an exercise.
 */
package com.talvenix.sportsman.supersets;

import com.talvenix.sportsman.support.VoiceHelper;

class SpeakRunnable implements Runnable {
	final SupersetTrainingFragment owner;
	final String text;

	SpeakRunnable(SupersetTrainingFragment owner, String text){
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		VoiceHelper.speak(text);
	}
}
