/*
 * Runnable that passes its fixed text to VoiceHelper.speak when run, letting speech be posted with
 * a delay.
 */
package unnamed;

import com.talvenix.sportsman.support.VoiceHelper;

public final class SpeakTextRunnable implements Runnable {
    public final String text;

    public SpeakTextRunnable(String text) {
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VoiceHelper.speak(this.text);
    }
}
