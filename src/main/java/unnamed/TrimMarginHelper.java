/*
 * Holds a static margin-trimming routine. It walks the string's lines with their indexes, drops a
 * blank first or last line, and cuts each remaining line after whitespace plus a "|". It then
 * joins the kept lines into a builder sized to the input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrimMarginHelper extends Navigator {
    // Strips leading whitespace followed by "|" from each line; blank first and last lines are dropped.
    public static String trimMargin(String str) {
        if (!StringExtensions.isBlank("|")) {
            List list = StringExtensions.toList(str);
            // The input length only sets the builder's starting capacity.
            int length = str.length();
            list.size();
            int lastIndex = list.size() - 1;
            ArrayList arrayList = new ArrayList<>();
            Iterator it = list.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // index can only go negative after int overflow, with more than Integer.MAX_VALUE
                // lines.
                if (index < 0) {
                    CollectionHelpers.throwIndexOverflow();
                    throw null;
                }
                String line = (String) next;
                // Middle lines are always kept, and the first or last line is dropped only when it
                // is blank. A single-line input has index 0 equal to lastIndex, so it is treated
                // as both first and last.
                if (index != 0 && index != lastIndex || !StringExtensions.isBlank(line)) {
                    int lineLength = line.length();
                    int firstNonBlank = 0;
                    // Finds the first non-whitespace position, or -1 when the line is all
                    // whitespace.
                    while (true) {
                        if (firstNonBlank >= lineLength) {
                            firstNonBlank = -1;
                            break;
                        }
                        if (!CharUtils.isWhitespace(line.charAt(firstNonBlank))) {
                            break;
                        }
                        firstNonBlank++;
                    }
                    String stripped;
                    // Example: "   |abc" has firstNonBlank 3 and becomes "abc", while "  abc" has
                    // no bar at that spot and is kept unchanged, whitespace included.
                    if (firstNonBlank == -1 || !StringExtensions.startsWithAt(line, "|", firstNonBlank, false)) {
                        stripped = null;
                    } else {
                        stripped = line.substring("|".length() + firstNonBlank);
                    }
                    if (stripped != null) {
                        line = stripped;
                    }
                } else {
                    line = null;
                }
                if (line != null) {
                    arrayList.add(line);
                }
                index = nextIndex;
            }
            StringBuilder sb = new StringBuilder(length);
            IterableHelpers.joinTo(arrayList, sb);
            return sb.toString();
        }
        Preconditions.throwIllegalArgument("marginPrefix must be non-blank string.");
        return null;
    }

    protected TrimMarginHelper() {
        super(0);
    }
}
