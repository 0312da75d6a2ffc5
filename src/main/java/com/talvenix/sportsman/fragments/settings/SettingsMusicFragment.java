/*
 * Settings screen for picking the workout and rest music. pickMusicFile asks for the audio read
 * permission when it is missing and otherwise opens a file chooser. It uses the same request code
 * for both, so the permission result and the chooser result each lead back to the right
 * preference. onActivityResult copies the chosen audio into the app's files directory, plays the
 * copy as a preview in the shared player and stores the copy's file URI; the preference listener
 * then refreshes the summary. The player is stopped on pause and released on destroy.
 */
package com.talvenix.sportsman.fragments.settings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.talvenix.sportsman.AppSettings;

public class SettingsMusicFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Preview player. At most one exists, because a new pick releases the old one.
     */
    public MediaPlayer player;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run onCreatePreferences, so both preferences are found here.
        // The listener is removed again in onDestroy.
        AppSettings.getPreferences().registerOnSharedPreferenceChangeListener(this);
        {
            Preference pref = findPreference("pref_workout_music_file");
            pref.setOnPreferenceClickListener(new WorkoutMusicClickListener(this));
            updateSummary(pref, AppSettings.getWorkoutMusicFile());
        }
        {
            Preference pref = findPreference("pref_rest_music_file");
            pref.setOnPreferenceClickListener(new RestMusicClickListener(this));
            updateSummary(pref, AppSettings.getRestMusicFile());
        }
    }

    @Override
    public final void onDestroy() {
        AppSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (player != null) {
            if (player.isPlaying())
                player.stop();
        }
        super.onPause();
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_music);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pref_workout_music_file".equals(key)) {
            updateSummary(findPreference(key), AppSettings.getWorkoutMusicFile());
        } else if ("pref_rest_music_file".equals(key)) {
            updateSummary(findPreference(key), AppSettings.getRestMusicFile());
        }
    }

    public static void updateSummary(Preference preference, String filename) {
        String fileTitle = getFileName(filename);
        // Without a readable name, both preferences fall back to the same pref_workout_music_file
        // text.
        if (TextUtils.isEmpty(fileTitle)) {
            preference.setSummary(preference.getContext().getString(R.string.pref_workout_music_file));
        } else {
            preference.setSummary(fileTitle);
        }
    }

    public static String getFileName(String filePath) {
        if (filePath == null)
            return null;

        // A path containing the package name is treated as a copy in app storage. A path ending in
        // "My%20Song.mp3" gives "My Song.mp3", undoing the space encoding that Uri.fromFile adds.
        if (filePath.contains(Program.appContext.getPackageName())) {
            File file = new File(filePath);
            return file.getName().replace("%20", " ");
        }
        try {
            Uri fileuri = Uri.parse(filePath);
            // Any other value is looked up in the content resolver for its display name. Null
            // comes back for null input, an empty result or a failed query.
            try (Cursor cursor = Program.appContext.getContentResolver().query(fileuri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps only the last name segment and checks that the file's canonical parent is dir itself.
     * For example, "a/b/song.mp3" becomes dir/song.mp3, while ".." resolves above dir and throws
     * IOException.
     */
    private static File fileInDir(File dir, String name) throws IOException {
        File file = new File(dir, new File(name).getName());
        File parent = file.getCanonicalFile().getParentFile();
        if (parent == null || !parent.equals(dir.getCanonicalFile())) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * These codes serve both as permission request codes and as activity request codes.
     */
    static final int REQUEST_WORKOUT_MUSIC = 4389;
    static final int REQUEST_REST_MUSIC = 4390;

    public final void pickMusicFile(int req) {
        // From Android 13 on, reading audio needs READ_MEDIA_AUDIO instead of
        // READ_EXTERNAL_STORAGE.
        String permission = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU ? android.Manifest.permission.READ_EXTERNAL_STORAGE : android.Manifest.permission.READ_MEDIA_AUDIO;

        Context context = getActivity();
        if (context == null)
            return;

        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("audio/mpeg");

            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg");

            // The chooser offers generic content pickers for MP3 audio and adds the media store's
            // audio picker as an extra initial choice.
            Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.select_file));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

            startActivityForResult(chooserIntent, req);
        } else {
            // After the user answers, onRequestPermissionsResult calls this method again with the
            // same code.
            requestPermissions(new String[]{permission}, req);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WORKOUT_MUSIC:
                // Only a grant retries the pick; a denial leaves the setting unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    pickMusicFile(requestCode);
                break;
            case REQUEST_REST_MUSIC:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    pickMusicFile(requestCode);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The copy and preview run for any request code; only the saved key depends on the code.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            Uri att = data.getData();
            if (att != null) {
                ContentResolver cr = Program.appContext.getContentResolver();
                try {
                    // An existing copy with the same name is deleted and recreated, so a new pick
                    // overwrites it.
                    File filePath = fileInDir(Program.appContext.getFilesDir(), getFileName(att.toString()));
                    if (filePath.exists())
                        filePath.delete();
                    filePath.createNewFile();
                    try (InputStream inputStream = cr.openInputStream(att)) {
                        try (OutputStream outputStream = new FileOutputStream(filePath)) {
                            byte[] buffer = new byte[1024];
                            int read;
                            // Copies in 1 KB chunks until read reports no more data.
                            while ((read = inputStream.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, read);
                            }
                            outputStream.flush();

                            uri = Uri.fromFile(filePath);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in naming or copying leaves uri null, so nothing is played or
                    // saved.
                    uri = null;
                }
            }

            if (uri != null) {
                if (player != null) {
                    player.release();
                    player = null;
                }
                // MediaPlayer.create returns null when the file cannot be played, and the choice
                // is then not saved.
                player = MediaPlayer.create(getActivity(), uri);
                if (player != null) {
                    player.start();

                    // The stored value is the copy's file URI, which updateSummary reads back
                    // through getFileName.
                    String filePath = uri.toString();
                    switch (requestCode) {
                        case REQUEST_WORKOUT_MUSIC:
                            AppSettings.getPreferences().edit().putString("pref_workout_music_file", filePath).apply();
                            break;
                        case REQUEST_REST_MUSIC:
                            AppSettings.getPreferences().edit().putString("pref_rest_music_file", filePath).apply();
                            break;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
