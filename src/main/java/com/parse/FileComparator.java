package com.parse;

import java.io.File;
import java.util.Comparator;

/**
 * Both arguments must be File instances. Anything else throws ClassCastException before
 * compareFiles is reached.
 */
public final class FileComparator implements Comparator {
  @Override
  public final int compare(final Object object1, final Object object2) {
    return ParseKeyValueCache.compareFiles((File) object1, (File) object2);
  }
};
