/*
 * Requests screens by sending local broadcasts that carry a fragment class name and, for ordinary
 * screens, an argument bundle under "params"; one static Receiver turns each broadcast into
 * navigation. The Receiver acts only after registerReceiver has run, since LocalBroadcastManager
 * delivers only to receivers registered when the broadcast is sent, so earlier open calls are
 * lost. Ordinary fragments open in MainActivity from Program's current activity, and settings
 * fragments open through Navigator.openSettingsFragment.
 */
package com.talvenix.sportsprofile.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import app.data.parse.CloudSession;
import app.data.parse.PostObject;
import app.profile.fragment.CommentsFragment;
import app.profile.fragment.FollowersFragment;
import app.profile.fragment.FollowingFragment;
import app.profile.fragment.NewsFragment;
import app.profile.fragment.ProfileFragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.parse.ParseUser;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.support.Navigator;

public class FragmentLauncher {
    /**
     * Only registerReceiver assigns this field; once it is non-null, later registration calls
     * return early, so one Receiver serves every sender.
     */
    private static Receiver receiver;

    public static void openPost(PostObject post) {
        Bundle bundle = new Bundle();
        bundle.putString("post_id", post.getObjectId());
        startFragment(CommentsFragment.class, bundle);
    }

    public static void openFollowing(ParseUser user) {
        Bundle bundle = new Bundle();
        bundle.putString("id", user.getObjectId());
        // The name is added only for someone other than the current user, built as first_name, a
        // space and last_name, so names "A" and "B" give "A B".
        if (!CloudSession.isCurrentUser(user)) {
            bundle.putString("user_name", CloudSession.getUserString(user, "first_name") + " " + CloudSession.getUserString(user, "last_name"));
        }
        startFragment(FollowingFragment.class, bundle);
    }

    public static void openNews(ParseUser user) {
        Bundle bundle = new Bundle();
        bundle.putString("id", user.getObjectId());
        if (!CloudSession.isCurrentUser(user)) {
            bundle.putString("user_name", CloudSession.getUserString(user, "first_name") + " " + CloudSession.getUserString(user, "last_name"));
        }
        startFragment(NewsFragment.class, bundle);
    }

    /**
     * No user_name is added here, even for other users, unlike openFollowing, openNews and
     * openFollowers.
     */
    public static void openProfile(ParseUser user) {
        Bundle bundle = new Bundle();
        bundle.putString("id", user.getObjectId());
        startFragment(ProfileFragment.class, bundle);
    }

    public static void openFollowers(ParseUser user) {
        Bundle bundle = new Bundle();
        bundle.putString("id", user.getObjectId());
        if (!CloudSession.isCurrentUser(user)) {
            bundle.putString("user_name", CloudSession.getUserString(user, "first_name") + " " + CloudSession.getUserString(user, "last_name"));
        }
        startFragment(FollowersFragment.class, bundle);
    }

    /**
     * Settings requests use their own action and carry no bundle, so the Receiver passes no
     * arguments for them.
     */
    public static void openSettings(Class<? extends PreferenceFragment> cls) {
        Intent newIntent = new Intent("com.talvenix.sportsprofile.settingsFragment");
        newIntent.putExtra("fragment", cls.getName());
        // LocalBroadcastManager.getInstance resolves to one manager per application, so this send
        // reaches the receiver that registerReceiver registered with another context.
        LocalBroadcastManager.getInstance(CloudSession.getContext()).sendBroadcast(newIntent);
    }

    /**
     * Every open method except openSettings goes through here; the class is sent as a name string
     * and resolved again by Class.forName in the Receiver.
     */
    private static void startFragment(Class<? extends androidx.fragment.app.Fragment> cls, Bundle bundle) {
        Intent newIntent = new Intent("com.talvenix.sportsprofile.fragment");
        newIntent.putExtra("fragment", cls.getName());
        newIntent.putExtra("params", bundle);
        LocalBroadcastManager.getInstance(CloudSession.getContext()).sendBroadcast(newIntent);
    }

    /**
     * Registered once, by the first host activity: each request opens its screen from the current
     * activity through Navigator, like every other screen of the app.
     */
    public static void registerReceiver(Context context) {
        if (receiver != null)
            return;
        receiver = new Receiver();
        // One filter holds both actions, so one receiver handles ordinary and settings requests.
        IntentFilter filter = new IntentFilter("com.talvenix.sportsprofile.fragment");
        filter.addAction("com.talvenix.sportsprofile.settingsFragment");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    static class Receiver extends BroadcastReceiver {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            try {
                // A name that cannot be resolved throws ClassNotFoundException, which is caught
                // below, so such a request opens nothing.
                Class cls = Class.forName(intent.getStringExtra("fragment"));
                // The current activity is read at delivery time; when it is null an ordinary
                // request is dropped, while a settings request does not use it.
                Activity activity = Program.getCurrentActivity();
                if ("com.talvenix.sportsprofile.settingsFragment".equals(intent.getAction()))
                    Navigator.openSettingsFragment(cls);
                else if (activity != null)
                    activity.startActivity(Navigator.buildFragmentIntent(activity, MainActivity.class, cls, intent.getBundleExtra("params"), false));
            } catch (ClassNotFoundException e) {
                // Failure is only logged; the sender learns nothing, since sendBroadcast returns
                // before the receiver runs.
                e.printStackTrace();
            }
        }
    }
}
