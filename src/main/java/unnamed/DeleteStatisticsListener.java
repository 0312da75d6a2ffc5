/*
 * Changes the owner's statistics list, adapter selection and menu in a fixed order. The stored
 * statistics are marked before any merge with CloudSession.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * "Yes" in the delete dialog of the circuit statistics list: marks the selected sessions removed,
 * drops them from the list and leaves the screen once none is left.
 */
public final class DeleteStatisticsListener implements DialogInterface.OnClickListener {
    public final StatsListFragment owner;

    public DeleteStatisticsListener(StatsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<WorkoutSession> stats = owner.statistics;
        // Rows are shown newest first, so row p is stats[size - p - 1].
        ArrayList<WorkoutSession> removed = new ArrayList<>();
        // Rows are collected first and removed together, since removing inside the loop would
        // shift the indexes of later positions; e.g. with 5 sessions, row 0 is stats[4].
        for (int pos : owner.adapter.selectedPositions)
            removed.add(stats.get(stats.size() - pos - 1));
        stats.removeAll(removed);
        // The selection is cleared before the refresh, so no stale position points past the
        // shorter list.
        owner.adapter.selectedPositions.clear();
        owner.adapter.notifyDataSetChanged();
        StatisticsStore.markStatistics(owner.prefKey, removed);
        owner.updateMenu();
        if (stats.isEmpty() && owner.getActivity() != null)
            owner.getActivity().onBackPressed();
        if (app.data.parse.CloudSession.isAvailable())
            com.talvenix.sportsman.support.ParseMerger.mergeStatistics(owner.prefKey);
    }
}
