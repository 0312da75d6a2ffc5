/*
 * Runnable bound to one fragment and one volume; when run it sets both channels of the fragment's
 * player to that volume, or does nothing without a player.
 */
package unnamed;

/**
 * Brings the fragment's player back to the given volume after playSound started it quieter.
 */
public final class VolumeRestoreRunnable implements Runnable {
    public final SharingFragment fragment;
    public final float volume;

    public VolumeRestoreRunnable(SharingFragment fragment, float volume) {
        this.fragment = fragment;
        this.volume = volume;
    }

    @Override
    public final void run() {
        if (fragment.player != null)
            fragment.player.setVolume(volume, volume);
    }
}
