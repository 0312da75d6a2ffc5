/*
 * Toggles the owner's user "private" flag to the opposite of what CloudSession.isPrivate reports,
 * queues the save with saveEventually, and redraws the whole adapter.
 */
package app.profile.adapter;

import android.view.View;

import app.data.parse.CloudSession;

class PrivacyClickListener implements View.OnClickListener {
  final ProfileAdapter owner;

  PrivacyClickListener(ProfileAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    this.owner.user.put("private", !CloudSession.isPrivate(this.owner.user));
    this.owner.user.saveEventually();
    this.owner.notifyDataSetChanged();
  }
}
