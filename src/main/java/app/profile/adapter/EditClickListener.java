package app.profile.adapter;

import android.view.View;

import com.talvenix.sportsprofile.utils.FragmentLauncher;

class EditClickListener implements View.OnClickListener {
  final ProfileAdapter owner;

  EditClickListener(ProfileAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Opens the user profile screen for the owner's user.
    FragmentLauncher.openUserProfile(this.owner.user);
  }
}
