/*
 * Click handler that, whatever view is tapped, calls Navigator.openSettingsFragment with the
 * SettingsShowWorkoutsFragment class; the SupersetListAdapter it is built with is only kept in a
 * field.
 */
package com.talvenix.sportsman.adapters;

import android.view.View;

import com.talvenix.sportsman.fragments.settings.SettingsShowWorkoutsFragment;
import com.talvenix.sportsman.support.Navigator;

class SettingsClickListener implements View.OnClickListener {
  final SupersetListAdapter adapter;

  SettingsClickListener(SupersetListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    Navigator.openSettingsFragment(SettingsShowWorkoutsFragment.class);
  }
}
