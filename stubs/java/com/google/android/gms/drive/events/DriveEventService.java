// Stand-in for Google Drive's DriveEventService: a service that receives completion and change events.
package com.google.android.gms.drive.events;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DriveEventService extends Service {
	public static final String ACTION_HANDLE_EVENT = "com.google.android.gms.drive.events.HANDLE_EVENT";

	public void onCompletion(CompletionEvent event) {
	}

	public void onChange(ChangeEvent event) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onChange(new ChangeEvent());
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
