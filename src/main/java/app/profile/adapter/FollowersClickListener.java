/*
 * Click handler for a ProfileAdapter; it reads the adapter's user field at click time, so a later
 * change of user is picked up.
 */
package app.profile.adapter;

import android.view.View;

import com.talvenix.sportsprofile.utils.FragmentLauncher;

class FollowersClickListener implements View.OnClickListener {
  final ProfileAdapter owner;

  FollowersClickListener(ProfileAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Opens the followers list of the owner's user.
    FragmentLauncher.openFollowers(this.owner.user);
  }
}
