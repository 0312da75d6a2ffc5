/*
 * Builds a day-by-day statistics list for a RecyclerView. loadSummaries gathers every
 * WorkoutRecord of every exercise id and superset into StatisticsEntry objects. It sorts them
 * newest first and cuts the sorted list into DaySummary groups wherever startOfDay changes.
 * onBindViewHolder formats each group's weekday, date, summed calories and duration. It gives the
 * row a nested grid whose StatisticsEntriesAdapter draws one icon per record: a lettered circle
 * for a superset, or the exercise icon otherwise. The summaries list is the only shared state, and
 * every DaySummary's entries list is a view into the single sorted list that loadSummaries built.
 */
package com.talvenix.sportsman.adapters;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.helpers.WorkoutFormat;
import com.talvenix.sportsman.support.ThemeHelper;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * One row per local calendar day that has workout records, newest day first. Each row shows summed
 * calories and duration plus a grid of icons. The list stays empty until loadSummaries runs.
 */
public class DailyStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until loadSummaries first runs, which getItemCount reports as zero rows; each load
     * replaces it as a whole.
     */
    private List<DaySummary> summaries;
    /**
     * Pattern "E" gives the short weekday name in the default locale, such as "Mon".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("E");

    @Override
    public int getItemCount() {
        return (summaries == null) ? 0 : summaries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatisticsDayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatisticsDayHolder h = (StatisticsDayHolder) holder;
        Context context = h.itemView.getContext();
        // Rows map one to one onto summaries, so the position indexes it directly.
        DaySummary s = summaries.get(position);

        h.dayOfWeek.setText(dateFormat.format(s.time));

        // Compared with the current year, so a record from last year shows "dd MMM" with "yyyy" on
        // a line of its own.
        Calendar current = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(s.time);
        String format;
        // The year is added on a second line only for days outside the current year.
        if (current.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
            format = "dd MMM";
        } else {
            format = "dd MMM\nyyyy";
        }
        // Built on each bind because the pattern depends on the row.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        h.date.setText(sdf.format(s.time));

        h.date.setText(sdf.format(s.time));

        float calories = s.getCalories();
        // Exactly zero hides the label, as happens when every record that day has zero calories.
        if (calories == 0) {
            h.calories.setVisibility(View.GONE);
        } else {
            h.calories.setVisibility(View.VISIBLE);
            // Below 100 the value keeps one decimal, so 42.37 becomes "42.4"; from 100 up it is
            // rounded, so 250.6 becomes "251".
            String num = (calories < 100f) ? "%.1f" : "%.0f";
            // Formatting uses the default locale, so the decimal separator follows the device.
            h.calories.setText(String.format(num, calories));
            h.calories.setCompoundDrawables(IconCache.getTintedDrawable(R.drawable.burn_18, ThemeColors.getAccentColor()), null, null, null);
            // The unrounded float is passed to the string resource, so the resource's own format
            // specifier decides how it is shown.
            h.calories.setContentDescription(String.format(context.getString(R.string.calories_number_burned), calories));
        }

        // Durations are summed in whatever unit WorkoutRecord stores; zero hides the label, as
        // with calories.
        long duration = s.getDuration();
        if (duration == 0) {
            h.duration.setVisibility(View.GONE);
        } else {
            h.duration.setVisibility(View.VISIBLE);
            // formatDuration gives the visible text, and formatDurationLocalized gives the spoken
            // description for accessibility.
            h.duration.setText(WorkoutFormat.formatDuration(duration));
            h.duration.setCompoundDrawables(IconCache.getTintedDrawable(R.drawable.timer_18, ThemeColors.getThemeColor(R.attr.theme_color_200)), null, null, null);
            h.duration.setContentDescription(WorkoutFormat.formatDurationLocalized(duration));
        }

        // as many icon columns as fit beside the date label
        Resources r = h.list.getContext().getResources();
        int w = r.getDisplayMetrics().widthPixels - r.getDimensionPixelSize(R.dimen.m_icon_size) - r.getDimensionPixelSize(R.dimen.m_content_padding);
        // Same column count as the schedule: the screen width minus the date column, divided by
        // one padded icon cell.
        int count = w / (r.getDimensionPixelSize(R.dimen.m_icon_size) + r.getDimensionPixelSize(R.dimen.m_padding) * 2);

        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the previous day's grid.
        GridLayoutManager layoutManager = new GridLayoutManager(h.list.getContext(), count);
        h.list.setLayoutManager(layoutManager);
        h.list.setAdapter(new StatisticsEntriesAdapter(s));
    }

    /**
     * Holds the row views, found once per inflated item_statistics_summary layout.
     */
    static class StatisticsDayHolder extends RecyclerView.ViewHolder {
        final TextView dayOfWeek, date;
        final RecyclerView list;
        final TextView calories, duration;

        StatisticsDayHolder(View itemView) {
            super(itemView);

            dayOfWeek = (TextView) itemView.findViewById(R.id.dayOfWeek);
            date = (TextView) itemView.findViewById(R.id.date);
            list = (RecyclerView) itemView.findViewById(R.id.list);
            calories = (TextView) itemView.findViewById(R.id.calories);
            duration = (TextView) itemView.findViewById(R.id.duration);
        }
    }

    /**
     * Adapter for one row's icon grid, reading the entries of a single DaySummary.
     */
    static class StatisticsEntriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private DaySummary day;

        public StatisticsEntriesAdapter(DaySummary day) {
            this.day = day;
        }

        @Override
        public int getItemCount() {
            // Summaries built by loadSummaries always have a non-null, non-empty entries list.
            return day.entries.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatisticsEntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_summary_subitem, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            StatisticsEntryHolder h = (StatisticsEntryHolder) holder;
            // loadSummaries reversed each day's entries, so they are oldest first here and the
            // grid reads forward in time.
            StatisticsEntry entry = day.entries.get(position);

            // The text is reset in both branches because holders are recycled between superset and
            // exercise entries.
            if (entry.isSuperset) {
                // The id must name an existing superset, because getSuperset's result is used
                // without a null check.
                Superset superset = ExerciseRepository.getSuperset(entry.exerciseId);
                h.icon.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeColors.getAccentColor()));
                h.icon.setText(superset.getShortTitle());
                // The letters use the system bar color over the accent-tinted circle.
                h.icon.setTextColor(ThemeHelper.getSystemBarColor(context));
                h.icon.setContentDescription(superset.getTitle());
            } else {
                h.icon.setBackgroundDrawable(IconCache.getTintedDrawable(ExerciseUtils.getIconRes(entry.exerciseId), ThemeColors.getAccentColor()));
                h.icon.setText(null);
                h.icon.setContentDescription(ExerciseUtils.getExerciseTitle(entry.exerciseId));
            }

            // The listener gets this adapter and the entry, so a click knows which record was
            // tapped.
            StatisticsEntryClickListener clickListener = new StatisticsEntryClickListener(this, entry);
            h.itemView.setOnClickListener(clickListener);
        }

        static class StatisticsEntryHolder extends RecyclerView.ViewHolder {
            final TextView icon;

            public StatisticsEntryHolder(View itemView) {
                super(itemView);

                icon = (TextView) itemView.findViewById(R.id.icon);
            }
        }
    }

    /**
     * One record paired with the exercise or superset id it belongs to, and a flag saying whether
     * that id is a superset.
     */
    static class StatisticsEntry implements Comparable<StatisticsEntry> {
        public final String exerciseId;
        public final WorkoutRecord result;
        public final boolean isSuperset;

        public StatisticsEntry(String id, WorkoutRecord r, boolean superset) {
            exerciseId = id;
            result = r;
            isSuperset = superset;
        }

        // newest first
        @Override
        public int compareTo(StatisticsEntry o) {
            // Equal dates return 0, so the stable sort keeps insertion order for them.
            if (result.date < o.result.date)
                return 1;
            else if (result.date > o.result.date)
                return -1;
            return 0;
        }
    }

    /**
     * time is local midnight of the day. entries is a subList view into the sorted list built in
     * loadSummaries.
     */
    static class DaySummary {
        /**
         * Local midnight in milliseconds, as returned by startOfDay; the weekday and date labels
         * are formatted from it.
         */
        public long time;
        /**
         * The day's records, oldest first; writes to this list reach the shared sorted list.
         */
        public List<StatisticsEntry> entries;

        /**
         * Sums over the day's records. The result is 0 for an empty list.
         */
        public float getCalories() {
            // Summed as a float, so fractions are kept: 12.5 and 30.25 give 42.75.
            float calories = 0;
            for (StatisticsEntry e : entries) {
                calories += e.result.calories;
            }
            return calories;
        }

        public long getDuration() {
            // Summed into a long; a day with no records gives 0.
            long duration = 0;
            for (StatisticsEntry e : entries) {
                duration += e.result.duration;
            }
            return duration;
        }
    }

    /**
     * Collects every record of every exercise and superset and sorts them newest first. It then
     * splits them into per-day summaries. Only the data is rebuilt; the caller must notify the
     * adapter afterwards.
     */
    public void loadSummaries() {
        // Records from every source go into one list, so exercises and supersets share the same
        // day groups.
        List<StatisticsEntry> entries = new ArrayList<>();

        for (String id : ExerciseUtils.getAllExerciseIds()) {
            for (WorkoutRecord r : AppSettings.getStatistics(id, false)) {
                entries.add(new StatisticsEntry(id, r, false));
            }
        }
        for (Superset s : ExerciseRepository.getSupersets()) {
            for (WorkoutRecord r : AppSettings.getStatistics(s.getId(), false)) {
                // The flag makes binding draw the lettered circle and look the id up through
                // ExerciseRepository.
                entries.add(new StatisticsEntry(s.getId(), r, true));
            }
        }
        // Uses StatisticsEntry.compareTo; records with equal timestamps keep the
        // exercises-then-supersets order in which they were added.
        Collections.sort(entries);

        // The list is replaced before the empty check, so no records give zero rows instead of
        // stale days.
        summaries = new ArrayList<>();

        if (entries.isEmpty())
            return;

        // group the sorted entries into one summary per calendar day
        long day = startOfDay(entries.get(0).result.date);
        long time;
        int startIndex = 0;
        // Sorted newest first, each day's records are contiguous and the days come in descending
        // order. For example, Mon 18:00, Mon 09:00, Sun 20:00 give the groups [0,2) and [2,3).
        for (int i = 1; i < entries.size(); i++) {
            time = startOfDay(entries.get(i).result.date);
            // A change of midnight closes the group [startIndex, i) and opens a new one at i.
            if (time != day) {
                DaySummary summary = new DaySummary();
                // This is the closing group's own day; day moves on to the new value only after
                // the group is stored.
                summary.time = day;
                // The subList writes through to entries, so reversing it makes the day oldest
                // first in place. The groups never overlap, so one reverse never touches another
                // day.
                summary.entries = entries.subList(startIndex, i);
                Collections.reverse(summary.entries);
                summaries.add(summary);
                startIndex = i;
                day = time;
            }
        }
        // The last open group is closed after the loop. This also covers a list with a single
        // record.
        DaySummary last = new DaySummary();
        last.time = day;
        // Runs from the last boundary to the end, as with [2,3) in the Mon, Mon, Sun example.
        last.entries = entries.subList(startIndex, entries.size());
        Collections.reverse(last.entries);
        summaries.add(last);
    }

    /**
     * Local midnight in the default time zone. Two records fall in the same summary exactly when
     * this value is equal.
     */
    private static long startOfDay(long time) {
        // A fresh Calendar per call uses the current default time zone, so changing the device's
        // zone regroups the days on the next load.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
