// Stand-in for Google Drive's DriveApi: the file pickers and the result of opening a file's contents.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class DriveApi {
	public OpenFileActivityBuilder newOpenFileActivityBuilder() { return new OpenFileActivityBuilder(); }

	public CreateFileActivityBuilder newCreateFileActivityBuilder() { return new CreateFileActivityBuilder(); }

	public static class DriveContentsResult implements Result {
		private final Status status;
		private final DriveContents contents;

		DriveContentsResult(Status status, DriveContents contents) {
			this.status = status;
			this.contents = contents;
		}

		@Override public Status getStatus() { return status; }

		public DriveContents getDriveContents() { return contents; }
	}
}
