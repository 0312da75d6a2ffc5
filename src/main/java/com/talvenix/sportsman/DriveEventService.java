/*
 * Receives Google Drive completion and change events and logs them; completion events also go to
 * the base class and are then dismissed.
 */
package com.talvenix.sportsman;

import android.util.Log;

public class DriveEventService extends com.google.android.gms.drive.events.DriveEventService {
    @Override
    public void onCompletion(com.google.android.gms.drive.events.CompletionEvent completionEvent) {
        Log.i("DriveEventService", "onCompletion");
        // Statuses 0, 1 and 2 add a second log line; any other value logs only the first.
        switch (completionEvent.getStatus()) {
            case 0:
                Log.i("DriveEventService", "onCompletion - success");
                break;
            case 1:
                Log.i("DriveEventService", "onCompletion - failure");
                break;
            case 2:
                Log.i("DriveEventService", "onCompletion - conflict");
                break;
        }
        super.onCompletion(completionEvent);
        // Dismissed last, after the logging and the base class call have used the event.
        completionEvent.dismiss();
    }

    @Override
    public void onChange(com.google.android.gms.drive.events.ChangeEvent changeEvent) {
        try {
            Log.i("DriveEventService", "onChange");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
