// Stand-in for Google Drive's CompletionEvent: the outcome of a committed change.
package com.google.android.gms.drive.events;

public class CompletionEvent {
	private final int status;
	public boolean dismissed;

	public CompletionEvent(int status) { this.status = status; }

	public int getStatus() { return status; }

	public void dismiss() { dismissed = true; }
}
