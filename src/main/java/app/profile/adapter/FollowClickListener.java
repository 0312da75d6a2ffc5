/*
 * Handles a tap on a user row's follow icon. It shows the accent-tinted check at once, then asks
 * CloudSession to follow the user and passes the result to FollowCallback, which refreshes this
 * listener's adapter only when the follow faults.
 */
package app.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import app.core.DrawableIds;
import app.data.parse.CloudSession;

import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;
import com.parse.ParseUser;

class FollowClickListener implements View.OnClickListener {

	final UserAdapter adapter;
	final ParseUser user;

	FollowClickListener(UserAdapter adapter, ParseUser user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		((ImageView) v).setImageDrawable(IconCache.getTintedDrawable(DrawableIds.check_24, ThemeColors.getAccentColor()));
		CloudSession.follow(user).continueWith(new FollowCallback(this));
	}

}
