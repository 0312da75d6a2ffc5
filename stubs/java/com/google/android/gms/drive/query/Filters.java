// Stand-in for Google Drive's query Filters.
package com.google.android.gms.drive.query;

public class Filters {
	public static Filter eq(SearchableField field, String value) { return new Filter(field, value); }
}
