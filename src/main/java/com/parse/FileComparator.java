package com.parse;

import java.io.File;
import java.util.Comparator;

/**
 * Both arguments must be File instances. Anything else throws ClassCastException before
 * the comparison is reached.
 */
public final class FileComparator implements Comparator {
  @Override
  public final int compare(final Object object1, final Object object2) {
    File file1 = (File) object1, file2 = (File) object2;
    int result = Long.compare(file1.lastModified(), file2.lastModified());
    return result != 0 ? result : file1.getName().compareTo(file2.getName());
  }
}
