// Stand-in for Google Drive's query Filter: a field and the value it must equal.
package com.google.android.gms.drive.query;

public class Filter {
	public final SearchableField field;
	public final String value;

	Filter(SearchableField field, String value) {
		this.field = field;
		this.value = value;
	}
}
