package com.talvenix.sportsman;

import android.util.Log;

public class DriveEventService extends com.google.android.gms.drive.a.f {
    @Override
    public void a(com.google.android.gms.drive.a.c_2 completionEvent) {
        Log.i("DriveEventService", "onCompletion");
        // Codes 0, 1 and 2 are logged as success, failure and conflict. Any other value logs only
        // the generic line.
        switch (completionEvent.j()) {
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
        super.a(completionEvent);
        completionEvent.k();
    }

    @Override
    public void a(com.google.android.gms.drive.a.a_2 changeEvent) {
        try {
            Log.i("DriveEventService", "onChange");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
