package app.profile.adapter;

import android.view.View;

import com.talvenix.sportsprofile.utils.FragmentLauncher;

class ShareClickListener implements View.OnClickListener {
  final ProfileAdapter owner;

  ShareClickListener(ProfileAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Opens the owner's user through openUser; nothing is shared here.
    FragmentLauncher.openUser(this.owner.user);
  }
}
