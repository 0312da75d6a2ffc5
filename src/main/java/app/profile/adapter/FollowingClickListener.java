/*
 * Click handler for a ProfileAdapter; it reads the adapter's user field at click time, so a later
 * change of user is picked up.
 */
package app.profile.adapter;

import android.view.View;

import com.talvenix.sportsprofile.utils.FragmentLauncher;

class FollowingClickListener implements View.OnClickListener {
  final ProfileAdapter owner;

  FollowingClickListener(ProfileAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Opens the following list of the owner's user.
    FragmentLauncher.openFollowing(this.owner.user);
  }
}
