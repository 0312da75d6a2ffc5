/*
 * Compares two session copies only by their removed flag; every other field is ignored, so two
 * active or two removed copies return 0.
 */
package unnamed;

import com.talvenix.sportsprofile.utils.ListMerger;

/**
 * Settles two copies of the same session (same date) when statistics are merged: a removed copy
 * wins over an active one, otherwise they count as equal.
 */
final class StatisticComparator implements ListMerger.ElementComparer<WorkoutSession> {
    @Override
    public int compare(WorkoutSession s1, WorkoutSession s2) {
        if (s1.removed != s2.removed) return s1.removed ? -1 : 1;
        return 0;
    }
}
