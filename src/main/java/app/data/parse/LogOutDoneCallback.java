package app.data.parse;

import com.parse.ParseException;

/**
 * Completes the background logout that CurrentUserCallback starts on error code 209.
 */
class LogOutDoneCallback implements com.parse.LogOutCallback {

  final CurrentUserCallback owner;

  LogOutDoneCallback(CurrentUserCallback currentUserCallback) {
    owner = currentUserCallback;
  }

  @Override
  public void done(ParseException e) {
    // The user is logged out locally even when the server refuses to revoke the invalid session,
    // so the listener is told either way.
    if (CloudSession.listener != null) {
      CloudSession.notifyListener(CloudSession.listener);
    }
  }
}
