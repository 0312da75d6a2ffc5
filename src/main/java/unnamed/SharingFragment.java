/*
 * Base fragment for the app's screens. It sets the action bar title and subtitle, shares a
 * screenshot of the window or a text link, shows a dialog offering activation or sharing, and
 * plays a looping sound. This class owns the sound player: playSound replaces any earlier player,
 * onPause pauses it, onResume resumes it and onDestroy releases it. onActivityCreated gives
 * subclasses the app-name title and an empty subtitle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsprofile.utils.ViewHelper;

import java.util.UUID;

public class SharingFragment extends Fragment {
    /**
     * Chosen at random once per class load and masked to the low 16 bits, so it lies in 0–65535;
     * for example, a hash of 0x12345678 gives 0x5678.
     */
    public static final int PERMISSION_REQUEST_CODE = (UUID.randomUUID().hashCode() & 65535);
    /**
     * Key marked activated when the share button of the activation dialog is pressed; it stays
     * null unless a subclass sets it.
     */
    public String prefKey;
    public MediaPlayer player;

    public boolean onBackPressed() {
        return false;
    }

    /**
     * The host activity must be an AppCompatActivity, otherwise the cast throws. Without an activity
     * or title bar, the call does nothing.
     */
    public final void setSubtitle(CharSequence subtitle) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar bar = activity.getSupportActionBar();
            if (bar != null) {
                bar.setSubtitle(subtitle);
                return;
            }
        }
    }

    /**
     * Resolves the string through the attached activity; when the fragment is detached, the title
     * is left unchanged.
     */
    public final void setTitleRes(int resId) {
        Context context = getActivity();
        if (context != null) {
            setTitle(context.getString(resId));
        }
    }

    /**
     * Follows the same rules as setSubtitle: the host must be an AppCompatActivity, and a missing
     * activity or action bar makes the call do nothing.
     */
    public final void setTitle(CharSequence title) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar bar = activity.getSupportActionBar();
            if (bar != null) {
                bar.setTitle(title);
                return;
            }
        }
    }

    /**
     * Shares an image of the window's root view with the share_link text. Any exception is printed
     * and swallowed, and a detached fragment shares nothing.
     */
    public final void shareApp() {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                ViewHelper.shareBitmap(activity, activity.getWindow().getDecorView().getRootView(), getString(R.string.share_link));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the program's current activity when the fragment is detached; if that is also
     * null, a later call on it throws and the exception is printed.
     */
    public final void showActivateDialog(String title) {
        try {
            Activity activity = getActivity();
            if (activity == null) {
                activity = Program.getCurrentActivity();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(R.string.pay_or_share);
            builder.setPositiveButton(activity.getString(R.string.activate), new ActivateClickListener());
            String string = activity.getString(R.string.share);
            DialogInterface.OnClickListener shareListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    try {
                        Activity activity = Program.getCurrentActivity();
                        if (activity != null) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.TEXT", Program.appContext.getString(R.string.share_text));
                            intent.setType("text/plain");
                            activity.startActivity(Intent.createChooser(intent, Program.appContext.getString(R.string.share)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs outside the try, so the key is marked activated even when no
                    // activity was found or the chooser could not start.
                    StatisticsStore.setActivated(SharingFragment.this.prefKey, true);
                }
            };
            builder.setNeutralButton(string, shareListener);
            builder.setNegativeButton(activity.getString(android.R.string.cancel), new DismissClickListener());
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases any earlier player, then creates a looping one for the URI; an empty URI or a
     * failed create leaves no player. With a positive delay, playback starts at a quarter of the
     * music stream's relative volume, and VolumeRestoreRunnable runs after delay milliseconds. For
     * example, stream level 8 of 15 gives about 0.53, so playback starts near 0.13.
     */
    public final void playSound(String uri, long delay) {
        releasePlayer();
        if (!TextUtils.isEmpty(uri)) {
            this.player = MediaPlayer.create(getActivity(), Uri.parse(uri));
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                this.player.start();
                if (delay > 0 && this.player != null) {
                    try {
                        AudioManager audioManager = (AudioManager) Program.appContext.getSystemService(Context.AUDIO_SERVICE);
                        float streamVolume = ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / ((float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                        this.player.setVolume(streamVolume / 4.0f, streamVolume / 4.0f);
                        // Handler() binds to the calling thread's Looper, so this must run on a
                        // thread that has one, such as the main thread.
                        new Handler().postDelayed(new VolumeRestoreRunnable(this, streamVolume), delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Clearing the field keeps onPause and onResume from touching a released player.
     */
    public final void releasePlayer() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            this.player = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitleRes(R.string.app_name);
        setSubtitle(null);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.player.pause();
        }
        super.onPause();
    }

    /**
     * Only the first grant result is checked, and only for this class's random request code.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == PERMISSION_REQUEST_CODE) {
            shareApp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaPlayer mediaPlayer = this.player;
        // Restarts a player that onPause paused; with no player, nothing happens.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            this.player.start();
        }
    }
}
