package com.talvenix.sportsman.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.b;
import com.talvenix.sportsman.Alarm;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import unnamed.ActionBarBase;
import unnamed.ActivityDelegate;
import unnamed.BillingHelper;
import unnamed.DrawableUtils;
import unnamed.FragmentHost;
import unnamed.HostActivity;
import unnamed.Locales;
import unnamed.MainFragment;
import unnamed.Prefs;
import unnamed.PurchaseQuery;
import unnamed.Purchases;
import unnamed.QueryCallback;
import unnamed.RegionDetector;
import unnamed.RegionInfo;
import unnamed.SharingFragment;
import unnamed.Speaker;
import unnamed.ThemeUtils;
import unnamed.ThemeUtils2;
import unnamed.ToolbarActionBar;
import unnamed.Utils;
import unnamed.WindowDecorActionBar;

public class MainActivity extends HostActivity implements RegionDetector.Listener {
    public Purchases billingHelper;

    @Override
    public final void onPurchaseError(String market) {
    }

    @Override
    public final boolean canHandleFragment(Fragment fragment) {
        if (!(fragment instanceof SharingFragment))
            return false;

        return ((SharingFragment) fragment).isPremium();
    }

    @Override
    public final void onRegionDetected(RegionInfo info) {
        String currentLanguage = Locales.current.getISO3Language();
        boolean isOk = "rus".equalsIgnoreCase(currentLanguage) && "RUB".equalsIgnoreCase(info.currency);

        Program.initialized = isOk;
        if (isOk) {
            Intent intent = new Intent("app.activated");
            Program.dispatchLocalBroadcast(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        billingHelper = new Purchases(this,this);

        Alarm.scheduleAllAlarms();

        getDelegate().requestWindowFeature(109);

        // слушать музыку на канале воспроизведения медиа-контента
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ThemeUtils.colorCache.clear();
        DrawableUtils.drawableCache.evictAll();
        DrawableUtils.coloredDrawableCache.evictAll();
        int themeId = ThemeUtils2.getThemeResId(this);
        if (themeId != 0) {
            setTheme(themeId);
        }
        ThemeUtils2.applyTheme(this);

        useAppTheme = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // используем тулбар в качестве action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityDelegate delegate = (ActivityDelegate) getDelegate();
        Object host = delegate.host;
        if (host instanceof Activity) {
            delegate.ensureSubDecor();
            ActionBarBase actionBar = delegate.actionBar;
            if (actionBar instanceof WindowDecorActionBar) {
                Utils.throwIllegalState("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                return;
            }
            delegate.menuInflater = null;
            if (actionBar != null) {
                actionBar.onDestroy();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                ToolbarActionBar toolbarActionBar = new ToolbarActionBar(toolbar, ((Activity) host).getTitle(), delegate.windowCallback);
                delegate.actionBar = toolbarActionBar;
                delegate.windowCallback.actionBarCallback = toolbarActionBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.windowCallback.actionBarCallback = null;
            }
            delegate.invalidateOptionsMenu();
        }

        Speaker.init(this, Program.getLanguage());

        // запоминаем количество запусков
        Prefs.putInt(Prefs.getInt(0, "app_run_count") + 1, "app_run_count");
    }

    @Override
    public final void onDestroy() {
        // освобождаем выделенное
        if (Speaker.tts != null) {
            try {
                Speaker.tts.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Speaker.tts = null;
        }
        if (Speaker.audioManager != null) {
            Speaker.audioManager.abandonAudioFocus(null);
            Speaker.audioManager = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        BillingHelper helper = billingHelper;
        PurchaseQuery inappQuery = new PurchaseQuery(helper, 0, "inapp");
        b client = helper.billingClient;
        if (client != null) {
            if (helper.connected) {
                inappQuery.run();
            } else {
                client.e(new QueryCallback(helper, inappQuery));
            }
        }
        PurchaseQuery subsQuery = new PurchaseQuery(helper, 0, "subs");
        b subsClient = helper.billingClient;
        if (subsClient == null) {
            return;
        }
        if (helper.connected) {
            subsQuery.run();
            return;
        }
        subsClient.e(new QueryCallback(helper, subsQuery));
    }

    @Override
    public final void onActivated() {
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
}
