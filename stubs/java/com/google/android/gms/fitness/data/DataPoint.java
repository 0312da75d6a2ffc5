// Stand-in for Google Fit's DataPoint: field values and a time or time interval.
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataPoint {
	public final DataSource source;
	public final Map<String, Value> values = new LinkedHashMap<>();
	public long startMillis, endMillis;

	private DataPoint(DataSource source) { this.source = source; }

	public static DataPoint create(DataSource source) { return new DataPoint(source); }

	public Value getValue(Field field) {
		Value value = values.get(field.name);
		if (value == null) values.put(field.name, value = new Value());
		return value;
	}

	public DataPoint setTimestamp(long time, TimeUnit unit) {
		startMillis = endMillis = unit.toMillis(time);
		return this;
	}

	public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
		startMillis = unit.toMillis(start);
		endMillis = unit.toMillis(end);
		return this;
	}
}
