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
    if (e != null) {
      if (CloudSession.listener != null) {
        CloudSession.notifyListener(CloudSession.listener);
      }
    }
  }
}
