/*
 * Base for the app's fragments, adding a looping sound player that follows the lifecycle,
 * screenshot sharing behind a storage permission, a pay-or-share dialog, and null-safe action bar
 * title helpers. playSound replaces any current player and may start a delayed volume fade through
 * VolumeFadeTask, which reads the player field. onPause and onResume pause and restart the player,
 * and onDestroy releases it. The dialog's button listeners read exerciseId from the fragment.
 */
package com.talvenix.sportsman.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsprofile.utils.ViewHelper;

import java.util.UUID;

public class BaseFragment extends Fragment {
    /**
     * Random per process, masked to 0..65535 so it fits the 16-bit range fragments accept for
     * permission request codes; the same value is used for the request and for checking its
     * result.
     */
    private static final int requestCode = UUID.randomUUID().hashCode() & 0x0000FFFF;

    private boolean resumed;
    /**
     * Read by ShareDialogListener to mark this exercise as activated after a share.
     */
    public String exerciseId;
    /**
     * Shared with VolumeFadeTask, which checks it for null because the player may be released
     * before the delayed fade runs.
     */
    MediaPlayer player;

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first requested permission is checked, and only a result carrying this class's
        // code retries the share.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == BaseFragment.requestCode) {
                shareScreenshot();
            }
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing first keeps sound from playing while the fragment is in the background; onResume
        // restarts it only if it is not already playing.
        pausePlayer();
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayer();
        resumed = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleFromRes(R.string.app_name);
        setSubtitle(null);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    /**
     * Releases any earlier player first, so at most one sound plays; a null or empty uri just
     * stops the current sound.
     */
    protected void playSound(String uri, long fadeInDuration) {
        releasePlayer();
        if (TextUtils.isEmpty(uri)) return;
        player = MediaPlayer.create(getActivity(), Uri.parse(uri));
        // MediaPlayer.create returns null when the source cannot be prepared, so playback is
        // skipped rather than crashing.
        if (player == null) return;
        player.setLooping(true);
        player.start();
        if (fadeInDuration > 0) fadeInVolume(fadeInDuration);
    }

    protected void pausePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    protected void resumePlayer() {
        if (player != null) {
            if (!player.isPlaying()) {
                player.start();
            }
        }
    }

    protected void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    protected void shareScreenshot() {
        try {
            Activity content = getActivity();
            // When the permission is not yet granted the share stops here;
            // onRequestPermissionsResult calls this method again once it is granted.
            if (!Program.requestPermission(requestCode, content, this, "android.permission.WRITE_EXTERNAL_STORAGE"))
                return;
            ViewHelper.shareBitmap(content, content.getWindow().getDecorView().getRootView(), getString(R.string.share_link));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Starts at a quarter of the music stream volume and restores it after the given delay.
    private void fadeInVolume(long duration) {
        if (player == null) return;
        try {
            AudioManager audioManager = (AudioManager) Program.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            // With a music volume of 6 out of a maximum of 15 this is 0.4, so playback starts at
            // 0.1 and returns to 0.4 when the delayed task runs.
            float currentVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            player.setVolume(currentVolume / 4, currentVolume / 4);
            // The Handler binds to the calling thread's looper, so the restore runs on that same
            // thread.
            new Handler().postDelayed(new VolumeFadeTask(this, currentVolume), duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPayDialog(String message) {
        try {
            Activity activity = getActivity();
            // Falls back to the app's current activity when the fragment is detached, so the
            // dialog can still be shown.
            if (activity == null) activity = Program.getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(message);
            builder.setMessage(R.string.pay_or_share);
            builder.setPositiveButton(activity.getString(R.string.activate), new ActivateDialogListener(this));
            builder.setNeutralButton(activity.getString(R.string.share), new ShareDialogListener(this));
            builder.setNegativeButton(activity.getString(R.string.cancel), new CancelDialogListener(this));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showDialog(String message) {
        showPayDialog(message);
    }

    protected void setSubtitleFromRes(int res) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        setSubtitle(activity.getString(res));
    }

    protected void setTitleFromRes(int res) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        setTitle(activity.getString(res));
    }

    /**
     * A null subtitle clears it; onActivityCreated uses this to reset whatever an earlier screen
     * set.
     */
    protected void setSubtitle(CharSequence subtitle) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setSubtitle(subtitle);
    }

    protected void setTitle(CharSequence title) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setTitle(title);
    }
}
