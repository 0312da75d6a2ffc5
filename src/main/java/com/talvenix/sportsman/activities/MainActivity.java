/*
 * Main host screen. On create it sets up billing, alarms, theme, toolbar, voice output and a
 * Google Fit sessions client; it releases voice and Fit again on destroy. Each resume asks the
 * billing helper for in-app and subscription purchases, connecting first when needed. Activation
 * reaches the rest of the app as an "app.activated" local broadcast, sent either when a stored
 * purchase is found or when the region check passes. Drive backup and restore share one flow:
 * connectDrive opens a client and a picker tagged with a request code, and onActivityResult uses
 * that code to write or read the preferences on a worker thread.
 */
package com.talvenix.sportsman.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.OpenFileActivityBuilder;
import com.google.android.gms.fitness.Fitness;
import com.talvenix.sportsman.Alarm;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.helpers.DriveHelper;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.FitHelper;
import com.talvenix.sportsman.support.VoiceHelper;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

import unnamed.FragmentHost;
import unnamed.HostActivity;
import unnamed.LocaleUtils;
import unnamed.MainFragment;
import unnamed.PurchaseQuery;
import unnamed.Purchases;
import unnamed.QueryCallback;
import unnamed.RegionDetector;
import unnamed.RegionInfo;
import unnamed.SharingFragment;
import unnamed.ThemeUtils2;

public class MainActivity extends HostActivity implements RegionDetector.Listener {
    public Purchases billingHelper;

    @Override
    public final void onPurchaseError(String market) {
    }

    /**
     * BaseFragment and SharingFragment screens decide for themselves whether they consumed the
     * back press; any other fragment gets false.
     */
    @Override
    public final boolean handleBackPressed(Fragment fragment) {
        // The older screens answer the back press through BaseFragment.onBackPressed.
        if (fragment instanceof BaseFragment)
            return ((BaseFragment) fragment).onBackPressed();
        if (!(fragment instanceof SharingFragment))
            return false;

        return ((SharingFragment) fragment).onBackPressed();
    }

    /** Google Fit client for the session log; while it is not connected nothing is logged. */
    public GoogleApiClient fitClient;

    /**
     * Logs one exercise as a Fit session from its start time, rep count and calories, through the
     * shared fitClient.
     */
    public final void saveStatistic(String exerciseId, long startTime, int repCount, float calories) {
        FitHelper.insertSingleSession(fitClient, startTime, exerciseId, repCount, calories);
    }

    /**
     * Logs a whole superset together with its record as a Fit workout session.
     */
    public final void saveWorkout(Superset superset, WorkoutRecord record) {
        FitHelper.insertWorkoutSession(fitClient, superset, record);
    }

    @Override
    public final void onRegionDetected(RegionInfo info) {
        // Region activation needs both a Russian UI language (ISO 639-2 code "rus") and the ruble
        // currency. "rus" with "RUB" sets Program.enabled and broadcasts "app.activated". "eng"
        // with "RUB" clears the flag and sends nothing, because the flag is overwritten on every
        // call.
        String currentLanguage = LocaleUtils.getLocale().getISO3Language();
        boolean isOk = "rus".equalsIgnoreCase(currentLanguage) && "RUB".equalsIgnoreCase(info.currency);

        Program.enabled = isOk;
        if (isOk) {
            Intent intent = new Intent("app.activated");
            Program.dispatchLocalBroadcast(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The billing helper is created first, so onResume, which always follows onCreate, finds
        // it set.
        billingHelper = new Purchases(this,this);

        Alarm.scheduleAllAlarms();

        getDelegate().requestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);

        // слушать музыку на канале воспроизведения медиа-контента
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Cached theme colors and icons are dropped before the theme is chosen. All theme setup
        // happens before super.onCreate and setContentView.
        ThemeColors.clearCache();
        IconCache.clearCaches();
        int themeId = ThemeUtils2.getThemeResId(this);
        // A zero id means there is no theme resource, so the current theme stays.
        if (themeId != 0) {
            setTheme(themeId);
        }
        ThemeUtils2.applyTheme(this);

        useAppTheme = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // используем тулбар в качестве action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        VoiceHelper.init(this);
        // The client carries only the Fit sessions API. It is connected here and disconnected in
        // onDestroy, pairing with VoiceHelper.init and shutdown.
        fitClient = new GoogleApiClient.Builder(this).addApi(Fitness.SESSIONS_API).build();
        fitClient.connect();

        // запоминаем количество запусков
        AppSettings.incrementAppRunCount();
    }

    @Override
    public final void onDestroy() {
        // освобождаем выделенное
        VoiceHelper.shutdown();
        fitClient.disconnect();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Purchases helper = billingHelper;
        // Two separate queries run, "inapp" and then "subs". Each runs at once when the helper is
        // connected; otherwise it is handed to a QueryCallback passed to startConnection.
        PurchaseQuery inappQuery = new PurchaseQuery(helper, 0, "inapp");
        BillingClient client = helper.billingClient;
        // With no billing client, neither query runs.
        if (client != null) {
            if (helper.connected) {
                inappQuery.run();
            } else {
                client.startConnection(new QueryCallback(helper, inappQuery));
            }
        }
        PurchaseQuery subsQuery = new PurchaseQuery(helper, 0, "subs");
        BillingClient subsClient = helper.billingClient;
        if (subsClient == null) {
            return;
        }
        if (helper.connected) {
            subsQuery.run();
            return;
        }
        subsClient.startConnection(new QueryCallback(helper, subsQuery));
    }

    @Override
    public final void onActivated() {
        // A purchase found on the device activates the app the same way the region check does,
        // through the "app.activated" broadcast.
        boolean activated = Purchases.hasPurchase(Program.appContext);
        if (activated) {
            Intent intent = new Intent("app.activated");
            Program.dispatchLocalBroadcast(intent);
        }
    }

    @Override
    public final String getMainFragmentName() {
        return MainFragment.class.getName();
    }

    @Override
    public final FragmentHost createFragmentHost() {
        return new FragmentHost();
    }

    public GoogleApiClient driveClient;

    /** Drive backup: asks where to create the backup file; onActivityResult writes the settings into it. */
    public final void showDriveDialog() {
        connectDrive(REQUEST_DRIVE_BACKUP);
    }

    /** Drive restore: asks for a backup file; onActivityResult reads the settings back from it. */
    public final void pickDriveFile() {
        connectDrive(REQUEST_DRIVE_RESTORE);
    }

    /**
     * Distinct codes let onActivityResult tell a backup from a restore and ignore every other
     * result.
     */
    static final int REQUEST_DRIVE_BACKUP = 7001, REQUEST_DRIVE_RESTORE = 7002;

    /**
     * Each call builds and connects a new client, replacing driveClient. Once connected, the
     * captured request code decides whether the backup-creation picker or the file-selection
     * picker starts, and the same code comes back in onActivityResult.
     */
    private void connectDrive(final int requestCode) {
        driveClient = new GoogleApiClient.Builder(this).addApi(Drive.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                if (requestCode == REQUEST_DRIVE_BACKUP)
                    DriveHelper.startBackupCreation(driveClient, MainActivity.this, requestCode);
                else
                    DriveHelper.startFolderSelection(driveClient, MainActivity.this, requestCode);
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        }).build();
        driveClient.connect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Drive results that completed with data go on; cancelled pickers and other request
        // codes stop here.
        if ((requestCode != REQUEST_DRIVE_BACKUP && requestCode != REQUEST_DRIVE_RESTORE) || resultCode != RESULT_OK || data == null)
            return;
        // The picked file's id comes from the picker's response extra.
        final DriveFile file = ((DriveId) data.getParcelableExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID)).asDriveFile();
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Drive calls block, so they run off the main thread.
        new Thread(() -> {
            // Backup writes the exported preferences into the file; restore reads the file and
            // imports it into the default preferences. Both use driveClient, which is the client
            // from the most recent connectDrive call.
            if (requestCode == REQUEST_DRIVE_BACKUP)
                DriveHelper.writeFile(driveClient, file, AppSettings.exportPreferences(sp));
            else
                AppSettings.importPreferences(sp, DriveHelper.readFile(driveClient, file), true);
        }).start();
    }
}
