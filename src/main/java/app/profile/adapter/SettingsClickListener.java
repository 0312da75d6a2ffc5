/*
 * Click handler that opens the user settings screen by passing SettingsUserFragment to
 * FragmentLauncher.openSettings, whichever view was clicked.
 */
package app.profile.adapter;

import android.view.View;

import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;
import com.talvenix.sportsprofile.utils.FragmentLauncher;

class SettingsClickListener implements View.OnClickListener {
  final ProfileAdapter owner;

  SettingsClickListener(ProfileAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    FragmentLauncher.openSettings(SettingsUserFragment.class);
  }
}
