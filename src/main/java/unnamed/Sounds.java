/*
 * Static holder for the timer sounds: init creates the pool on its first call, and later calls
 * return early, keeping the same pool and ids.
 */
package unnamed;

import android.media.AudioManager;
import android.media.SoundPool;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

/**
 * Beep and finish sounds of the timers, loaded once into one SoundPool.
 */
public final class Sounds {
    public static SoundPool soundPool;
    public static int beepSoundId;
    public static int finishSoundId;

    public static void init() {
        if (soundPool != null) return;
        // At most two sounds play at once, on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        beepSoundId = soundPool.load(Program.appContext, R.raw.beep, 1);
        finishSoundId = soundPool.load(Program.appContext, R.raw.finish, 1);
    }
}
