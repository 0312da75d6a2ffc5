/*
 * Accepts regular files whose names do not start with a dot; directories are rejected.
 */
package com.talvenix.sportsman.support;

import java.io.File;
import java.io.FileFilter;

final class VisibleFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		String filename = file.getName();
		return file.isFile() && !filename.startsWith(".");
	}
}
