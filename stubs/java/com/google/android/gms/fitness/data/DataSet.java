// Stand-in for Google Fit's DataSet: the data points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {
	public final DataSource source;
	public final List<DataPoint> points = new ArrayList<>();

	private DataSet(DataSource source) { this.source = source; }

	public static DataSet create(DataSource source) { return new DataSet(source); }

	public void add(DataPoint point) { points.add(point); }
}
