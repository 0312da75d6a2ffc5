/*
 * Provides string search and manipulation helpers that take the receiver as their first argument:
 * finding characters or substrings with optional case folding, replacing, splitting, trimming and
 * prefix handling. Case-sensitive searches on a String go straight to the JDK String methods;
 * otherwise positions are scanned one by one, comparing characters through CharUtils.equalsChar.
 * replace, split and substringAfter build on indexOfString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class StringsKt extends StringsBase {
    public static boolean containsChar(CharSequence contains, char ch) {
        // Passing defaults 2 makes indexOfChar ignore the start argument and search from index 0.
        return indexOfChar(contains, ch, 0, 2) >= 0;
    }

    public static boolean containsString(CharSequence contains, String other) {
        return indexOfString(contains, other, 0, false) >= 0;
    }

    public static boolean endsWith(String endsWith, String suffix) {
        return endsWith.endsWith(suffix);
    }

    public static boolean equalsIgnoreCase(String equalsIgnoreCase, String other) {
        return equalsIgnoreCase == null ? other == null : equalsIgnoreCase.equalsIgnoreCase(other);
    }

    public static final int indexOfString(CharSequence indexOfString, String string, int startIndex, boolean ignoreCase) {
        if (!ignoreCase && indexOfString instanceof String) {
            return ((String) indexOfString).indexOf(string, startIndex);
        }
        // A negative start is clamped to 0, and every start position from there up to the length
        // inclusive is tried, so an empty needle can match at the very end.
        int length = indexOfString.length();
        if (startIndex < 0) {
            startIndex = 0;
        }
        int sequenceLength = indexOfString.length();
        IntProgression range = new IntRange(startIndex, length > sequenceLength ? sequenceLength : length, 1);
        int step = range.step;
        int last = range.last;
        if (indexOfString instanceof String) {
            if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                while (true) {
                    // The whole needle is compared with the text at startIndex, and a needle that
                    // would run past the end fails; "Hello" searched for "LL" ignoring case tries
                    // 0, 1 and 2 and returns 2.
                    if (regionMatches(0, startIndex, string.length(), string, (String) indexOfString, ignoreCase)) {
                        return startIndex;
                    }
                    if (startIndex == last) {
                        break;
                    }
                    startIndex += step;
                }
            }
        } else {
            if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                while (true) {
                    int otherLength = string.length();
                    boolean matches = false;
                    // The region must fit: for a text of length 5 and a needle of length 2, only
                    // starts 0 to 3 can match.
                    if (startIndex >= 0 && string.length() - otherLength >= 0 && startIndex <= indexOfString.length() - otherLength) {
                        matches = true;
                        for (int k = 0; k < otherLength; k++) {
                            if (!CharUtils.equalsChar(string.charAt(k), indexOfString.charAt(startIndex + k), ignoreCase)) {
                                matches = false;
                                break;
                            }
                        }
                    }
                    if (matches) {
                        return startIndex;
                    }
                    if (startIndex == last) {
                        break;
                    }
                    startIndex += step;
                }
            }
        }
        return -1;
    }

    // bit 2 of defaults resets startIndex to 0
    public static int indexOfChar(CharSequence indexOfChar, char ch, int startIndex, int defaults) {
        if ((defaults & 2) != 0) {
            startIndex = 0;
        }
        // Other CharSequences go through indexOfAny with a one-character set, case-sensitive.
        if (!(indexOfChar instanceof String)) {
            return indexOfAny(indexOfChar, new char[]{ch}, startIndex, false);
        }
        return ((String) indexOfChar).indexOf(ch, startIndex);
    }

    public static final int indexOfAny(CharSequence indexOfAny, char[] chars, int startIndex, boolean ignoreCase) {
        char single = '\0';
        // Inside this branch chars holds exactly one element, so single becomes chars[0] and the
        // search is String.indexOf.
        if (!ignoreCase && chars.length == 1 && indexOfAny instanceof String) {
            int length = chars.length;
            if (length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            if (length == 1) {
                single = chars[0];
            } else {
                Errors.fail("Array has more than one element.");
            }
            return ((String) indexOfAny).indexOf(single, startIndex);
        }
        // Fallback scan: each position is checked against every candidate and the first position
        // matching any of them is returned; a start past the end returns -1.
        if (startIndex < 0) {
            startIndex = 0;
        }
        int lastIndex = indexOfAny.length() - 1;
        if (startIndex <= lastIndex) {
            while (true) {
                char c = indexOfAny.charAt(startIndex);
                for (char candidate : chars) {
                    if (CharUtils.equalsChar(candidate, c, ignoreCase)) {
                        return startIndex;
                    }
                }
                if (startIndex == lastIndex) {
                    return -1;
                }
                startIndex++;
            }
        }
        return -1;
    }

    /**
     * An empty sequence counts as blank.
     */
    public static boolean isBlank(CharSequence isBlank) {
        for (int i = 0; i < isBlank.length(); i++) {
            if (!CharUtils.isWhitespace(isBlank.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // bit 2 of defaults searches from the end of the string
    public static int lastIndexOfChar(String lastIndexOfChar, char ch, int startIndex, int defaults) {
        return lastIndexOfChar.lastIndexOf(ch, (defaults & 2) != 0 ? lastIndexOfChar.length() - 1 : startIndex);
    }

    /**
     * Returns Empty.LIST when the iterator yields nothing and passes a lone item to
     * ActivityLauncher.listOf, building an ArrayList only for two or more items.
     */
    public static final List toSegmentList(CharSequence sequence) {
        SegmentIterator segments = new SegmentIterator(sequence);
        if (!segments.hasNext()) {
            return Empty.LIST;
        }
        Object first = segments.next();
        if (!segments.hasNext()) {
            return ActivityLauncher.listOf(first);
        }
        ArrayList<Object> result = new ArrayList<>();
        result.add(first);
        while (segments.hasNext()) {
            result.add(segments.next());
        }
        return result;
    }

    /**
     * thisOffset indexes into regionMatches and otherOffset into other, in the same order as
     * String.regionMatches.
     */
    public static final boolean regionMatches(int thisOffset, int otherOffset, int length, String regionMatches, String other, boolean ignoreCase) {
        if (!ignoreCase) {
            return regionMatches.regionMatches(thisOffset, other, otherOffset, length);
        }
        return regionMatches.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static String removePrefix(String removePrefix, String prefix) {
        // The comparison is case-sensitive; a string without the prefix is returned unchanged.
        return startsWith(removePrefix, prefix, false) ? removePrefix.substring(prefix.length()) : removePrefix;
    }

    public static String replace(String replace, String oldValue, String newValue) {
        int occurrenceIndex = indexOfString(replace, oldValue, 0, false);
        if (occurrenceIndex < 0) {
            return replace;
        }
        int oldValueLength = oldValue.length();
        // Advancing by the old value's length skips overlapping matches; for an empty old value
        // the step is 1, so the search still moves forward.
        int searchStep = 1;
        if (oldValueLength >= 1) {
            searchStep = oldValueLength;
        }
        // The capacity hint assumes one replacement; a negative sum means int overflow and is
        // reported as OutOfMemoryError.
        int newLengthHint = replace.length() - oldValueLength;
        newLengthHint = newValue.length() + newLengthHint;
        if (newLengthHint < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder builder = new StringBuilder(newLengthHint);
        int copyStart = 0;
        while (true) {
            builder = builder.append(replace, copyStart, occurrenceIndex).append(newValue);
            copyStart = occurrenceIndex + oldValueLength;
            // The next search starts at least one past the current match, so any hit is positive
            // and > 0 means found; a match at the very end, as an empty old value gives, stops the
            // loop. Example: "a-b-c" with "-" to "+" replaces at 1 and 3, giving "a+b+c"; "ab"
            // with "" to "x" gives "xaxbx".
            if (occurrenceIndex < replace.length()) {
                occurrenceIndex = indexOfString(replace, oldValue, occurrenceIndex + searchStep, false);
                if (occurrenceIndex > 0) {
                    continue;
                }
            }
            return builder.append(replace, copyStart, replace.length()).toString();
        }
    }

    public static List split(String str, char[] delimiters) {
        // With one delimiter, empty pieces are kept: "a,,b" split on ',' gives "a", "" and "b",
        // and text without the delimiter goes to ActivityLauncher.listOf whole.
        if (delimiters.length == 1) {
            String delimiter = String.valueOf(delimiters[0]);
            int index = StringsKt.indexOfString(str, delimiter, 0, false);
            if (index != -1) {
                ArrayList<String> result = new ArrayList<>(10);
                int last = 0;
                do {
                    result.add(str.subSequence(last, index).toString());
                    last = index + delimiter.length();
                    index = StringsKt.indexOfString(str, delimiter, last, false);
                } while (index != -1);
                result.add(str.subSequence(last, str.length()).toString());
                return result;
            }

            return ActivityLauncher.listOf(str.toString());
        }

        // Several delimiters go through DelimitedSequence, whose ranges are inclusive, hence last
        // + 1 below.
        SequenceIterable ranges = new SequenceIterable(new DelimitedSequence(str, new DelimiterPredicate(delimiters)));
        ArrayList<String> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ranges));
        Iterator iterator = ranges.iterator();
        while (iterator.hasNext()) {
            IntProgression range = (IntRange) iterator.next();
            result.add(str.subSequence(range.first, range.last + 1).toString());
        }
        return result;
    }

    public static boolean startsWithAt(String startsWithAt, String prefix2, int startIndex, boolean ignoreCase) {
        if (!ignoreCase) {
            return startsWithAt.startsWith(prefix2, startIndex);
        } else {
            // Ignoring case, the prefix is compared with the text starting at startIndex.
            return regionMatches(startIndex, 0, prefix2.length(), startsWithAt, prefix2, ignoreCase);
        }
    }

    public static boolean startsWith(String startsWith, String prefix, boolean ignoreCase) {
        return !ignoreCase ? startsWith.startsWith(prefix) : regionMatches(0, 0, prefix.length(), startsWith, prefix, ignoreCase);
    }

    public static String substringAfter(String substringAfter, String delimiter) {
        int index = StringsKt.indexOfString(substringAfter, delimiter, 0, false);
        // Only the first occurrence counts: "a=b=c" after "=" gives "b=c", and without the
        // delimiter the whole string is returned.
        return index == -1 ? substringAfter : substringAfter.substring(delimiter.length() + index, substringAfter.length());
    }

    /**
     * First moves startIndex past leading whitespace, then, reading from the end once startFound
     * is set, moves endIndex back over trailing whitespace. "  ab " gives indices 2 to 3, so "ab";
     * an all-whitespace string leaves startIndex past endIndex and yields an empty sequence.
     */
    public static CharSequence trim(String trim) {
        int endIndex = trim.length() - 1;
        int startIndex = 0;
        boolean startFound = false;
        while (startIndex <= endIndex) {
            boolean whitespace = CharUtils.isWhitespace(trim.charAt(startFound ? endIndex : startIndex));
            if (!startFound) {
                if (!whitespace) {
                    startFound = true;
                    continue;
                }
                startIndex++;
                continue;
            }
            if (!whitespace) {
                break;
            }
            endIndex--;
        }
        return trim.subSequence(startIndex, endIndex + 1);
    }
}
