// Stand-in for Google Drive's MetadataChangeSet: a new file's title and MIME type.
package com.google.android.gms.drive;

public class MetadataChangeSet {
	String title, mimeType;

	public static class Builder {
		private final MetadataChangeSet changes = new MetadataChangeSet();

		public Builder setTitle(String title) { changes.title = title; return this; }
		public Builder setMimeType(String mimeType) { changes.mimeType = mimeType; return this; }
		public MetadataChangeSet build() { return changes; }
	}
}
