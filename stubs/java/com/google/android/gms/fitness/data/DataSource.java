// Stand-in for Google Fit's DataSource: the app's package, data type and stream name.
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {
	public String packageName, streamName;
	public DataType dataType;
	public int type;

	public static class Builder {
		private final DataSource source = new DataSource();

		public Builder setAppPackageName(Context context) { source.packageName = context.getPackageName(); return this; }
		public Builder setDataType(DataType dataType) { source.dataType = dataType; return this; }
		public Builder setStreamName(String streamName) { source.streamName = streamName; return this; }
		public Builder setType(int type) { source.type = type; return this; }
		public DataSource build() { return source; }
	}
}
