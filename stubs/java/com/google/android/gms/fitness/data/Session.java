// Stand-in for Google Fit's Session: name, description, identifier, activity and times; travels in the view intent.
package com.google.android.gms.fitness.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public class Session implements Parcelable {
	public static final String EXTRA_SESSION = "vnd.google.fitness.session";
	public String name, description, identifier, activity;
	public long startMillis, endMillis;

	public String getIdentifier() { return identifier; }

	public static Session extract(Intent intent) {
		return intent == null ? null : (Session) intent.getParcelableExtra(EXTRA_SESSION);
	}

	@Override public int describeContents() { return 0; }

	@Override public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(description);
		out.writeString(identifier);
		out.writeString(activity);
		out.writeLong(startMillis);
		out.writeLong(endMillis);
	}

	public static final Creator<Session> CREATOR = new Creator<Session>() {
		@Override public Session createFromParcel(Parcel in) {
			Session s = new Session();
			s.name = in.readString();
			s.description = in.readString();
			s.identifier = in.readString();
			s.activity = in.readString();
			s.startMillis = in.readLong();
			s.endMillis = in.readLong();
			return s;
		}
		@Override public Session[] newArray(int size) { return new Session[size]; }
	};

	public static class Builder {
		private final Session session = new Session();

		public Builder setName(String name) { session.name = name; return this; }
		public Builder setDescription(String description) { session.description = description; return this; }
		public Builder setIdentifier(String identifier) { session.identifier = identifier; return this; }
		public Builder setActivity(String activity) { session.activity = activity; return this; }
		public Builder setStartTime(long time, TimeUnit unit) { session.startMillis = unit.toMillis(time); return this; }
		public Builder setEndTime(long time, TimeUnit unit) { session.endMillis = unit.toMillis(time); return this; }
		public Session build() { return session; }
	}
}
