/*
 * Delayed task from BaseFragment.fadeInVolume that sets both channels of the fragment's current
 * player to the stored volume, doing nothing if the player has been released.
 */
package com.talvenix.sportsman.fragments;

class VolumeFadeTask implements Runnable {
    final BaseFragment fragment;
    final float volume;

    VolumeFadeTask(BaseFragment fragment, float volume) {
        this.fragment = fragment;
        this.volume = volume;
    }

    @Override
    public void run() {
        if (fragment.player != null) {
            fragment.player.setVolume(this.volume, this.volume);
        }
    }
}
