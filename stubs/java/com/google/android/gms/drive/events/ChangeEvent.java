// Stand-in for Google Drive's ChangeEvent: a subscribed file has changed.
package com.google.android.gms.drive.events;

public class ChangeEvent {
}
