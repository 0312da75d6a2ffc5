// Stand-in for Google Drive's SearchableField.
package com.google.android.gms.drive.query;

public class SearchableField {
	public static final SearchableField MIME_TYPE = new SearchableField();
}
