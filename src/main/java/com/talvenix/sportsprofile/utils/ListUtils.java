/*
 * Collapses runs of equal elements into a new list, leaving the input as it was.
 */
package com.talvenix.sportsprofile.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    /**
     * Keeps the first of each run of items that compare equal, so a sorted list loses its
     * duplicates.
     */
    public static <T extends Comparable<T>> List<T> removeConsecutiveDuplicates(List<T> list) {
        List<T> result = new ArrayList<>(list.size());
        T last = null;
        for (T item : list) {
            // Each item is compared with the one just before it, e.g. [1,1,2,1] gives [1,2,1].
            if (last == null || last.compareTo(item) != 0)
                result.add(item);
            last = item;
        }
        return result;
    }
}
