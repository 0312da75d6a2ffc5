/*
 * Bridges a Parse get-callback into a Bolts task: a fetched user completes the source and an error
 * fails it. An invalid-session-token error also clears CloudSession's state and starts a
 * background logout, whose LogOutDoneCallback then tells the session listener.
 */
package app.data.parse;

import bolts.TaskCompletionSource;

import com.parse.ParseException;
import com.parse.ParseUser;

final class CurrentUserCallback implements com.parse.GetCallback<com.parse.ParseUser> {

  final TaskCompletionSource<ParseUser> source;

  CurrentUserCallback(TaskCompletionSource<ParseUser> source) {
    this.source = source;
  }

  @Override
  public void done(ParseUser parseUser, ParseException e) {
    if (e == null) {
      source.setResult(parseUser);
    } else {
      // The failure is set on the source before the cleanup starts, so continuations see it
      // whatever the logout outcome.
      source.setError(e);
      if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
        // Only this error code resets the session; other errors just fail the task.
        CloudSession.clearSession();
        ParseUser.logOutInBackground(new LogOutDoneCallback(this));
      }
    }
  }
}
