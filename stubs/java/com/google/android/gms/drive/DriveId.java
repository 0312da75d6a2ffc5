// Stand-in for Google Drive's DriveId: names one file of the local Drive folder; returned by the pickers.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveId implements Parcelable {
	final String name;

	DriveId(String name) { this.name = name; }

	public DriveFile asDriveFile() { return new DriveFile(this); }

	@Override public int describeContents() { return 0; }

	@Override public void writeToParcel(Parcel out, int flags) { out.writeString(name); }

	public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
		@Override public DriveId createFromParcel(Parcel in) { return new DriveId(in.readString()); }
		@Override public DriveId[] newArray(int size) { return new DriveId[size]; }
	};
}
