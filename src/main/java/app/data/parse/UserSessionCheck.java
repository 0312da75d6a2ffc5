/*
 * Runs on a fetched user and opens profile setup either for a new user or for the current user
 * when their first_name is empty. It returns the user shown in setup, or null when no setup is
 * needed.
 */
package app.data.parse;

import android.text.TextUtils;

import bolts.Task;

import com.parse.ParseUser;

final class UserSessionCheck implements bolts.Continuation<ParseUser, ParseUser> {
  @Override
  public ParseUser then(Task<ParseUser> task) {
    ParseUser user = task.getResult();
    if (user.isNew()) {
      CloudSession.showProfileSetup(user, CloudSession.listener);
      return user;
    }
    // The name check reads ParseUser.getCurrentUser, not the task's result.
    String firstName = ParseUser.getCurrentUser().getString("first_name");
    if (TextUtils.isEmpty(firstName)) {
      CloudSession.showProfileSetup(ParseUser.getCurrentUser(), CloudSession.listener);
      return ParseUser.getCurrentUser();
    }
    return null;
  }
}
