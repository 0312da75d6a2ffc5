/*
 * Builds the statistics screen as one row per day of recorded sessions. buildGroups collects the
 * sessions of every exercise name and every workout program, sorts them newest first and cuts them
 * into DayGroups by local calendar day. The outer adapter binds one such group per row, showing
 * the date, summed calories and duration, and a nested grid. That grid's ExerciseAdapter shows one
 * icon per session and opens a detail screen on click. buildGroups must run before the list can
 * show anything, because getItemCount reports 0 while groups is null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public final class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The "E" pattern gives the abbreviated weekday name in the default locale, e.g. "Mon". The
     * one instance is reused by every bind.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("E");
    /**
     * Stays null until buildGroups runs. After that it is ordered newest day first.
     */
    public ArrayList<DayGroup> groups;

    /**
     * Truncates a timestamp to midnight in the default time zone, so all sessions on the same
     * local day share one key. For example, 14:30:12.500 on a day maps to 00:00:00.000 of that
     * day.
     */
    public static long startOfDay(long time) {
        Calendar calDate = Calendar.getInstance();
        calDate.setTimeInMillis(time);
        calDate.set(Calendar.HOUR_OF_DAY, 0);
        calDate.set(Calendar.MINUTE, 0);
        calDate.set(Calendar.SECOND, 0);
        calDate.set(Calendar.MILLISECOND, 0);
        return calDate.getTimeInMillis();
    }

    // Collects all recorded sessions and groups them by day, newest day first.
    public final void buildGroups() {
        List<StatisticsItem> workouts = new ArrayList<>();
        for (Object name : ExerciseUtils.getExerciseNames()) {
            String exercise = (String) name;
            // Exercise sessions are keyed by exercise name and program sessions by program id. The
            // isProgram flag records which kind of key itemId holds.
            for (Object session : AppPrefs.loadStatistics(exercise, false)) {
                workouts.add(new StatisticsItem(exercise, (WorkoutSession) session, false));
            }
        }
        for (Object workout : WorkoutRepository.getWorkouts()) {
            WorkoutItem program = (WorkoutItem) workout;
            for (Object session : AppPrefs.loadStatistics(program.id, false)) {
                workouts.add(new StatisticsItem(program.id, (WorkoutSession) session, true));
            }
        }
        // compareTo orders later dates first, so this sorts newest first. Collections.sort is
        // stable, so sessions with equal timestamps keep their collection order.
        Collections.sort(workouts);
        groups = new ArrayList<>();
        // With no sessions at all, groups is left empty and the list shows no rows.
        if (!workouts.isEmpty()) {
            long dateFrom = startOfDay(workouts.get(0).workout.date);
            int indexFrom = 0;
            long dateTo;
            // Each time the day key changes, the run [indexFrom, i) is closed as one group.
            // Example: with days D2, D2, D1, reaching i=2 emits D2 with items 0 and 1, and the
            // final step below emits D1 with item 2.
            for (int i = 1; i < workouts.size(); i++) {
                dateTo = startOfDay(workouts.get(i).workout.date);
                if (dateTo != dateFrom) {
                    DayGroup day = new DayGroup();
                    day.date = dateFrom;
                    // subList is a view onto workouts, so this reverse reorders that slice of the
                    // shared list in place, leaving each day's sessions oldest first. Slices never
                    // overlap, so reversing one does not disturb another.
                    day.items = workouts.subList(indexFrom, i);
                    Collections.reverse(day.items);
                    groups.add(day);
                    dateFrom = dateTo;
                    indexFrom = i;
                }
            }
            // The loop only closes a run when the next day starts, so the last run is still open
            // here and is closed now.
            DayGroup lastDay = new DayGroup();
            lastDay.date = dateFrom;
            lastDay.items = workouts.subList(indexFrom, workouts.size());
            Collections.reverse(lastDay.items);
            groups.add(lastDay);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(Preconditions.inflate(parent, R.layout.item_statistics_summary, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        TextView dateView = ((DayViewHolder) holder).date;
        TextView dayOfWeekView = ((DayViewHolder) holder).dayOfWeek;
        TextView caloriesView = ((DayViewHolder) holder).calories;
        TextView ticksView = ((DayViewHolder) holder).duration;
        RecyclerView listView = ((DayViewHolder) holder).list;
        Context context = item.getContext();

        DayGroup group = groups.get(position);
        // DateFormat.format accepts a Number and reads it as epoch milliseconds.
        dayOfWeekView.setText(dayFormat.format(group.date));

        Calendar curCal = Calendar.getInstance();
        Calendar grpCal = Calendar.getInstance();
        grpCal.setTimeInMillis(group.date);
        // The year is added on a second line only when the group's year differs from the current
        // year.
        String pattern = (curCal.get(Calendar.YEAR) == grpCal.get(Calendar.YEAR)) ? "dd MMM" : "dd MMM\nyyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        dateView.setText(dateFormat.format(group.date));

        // numbers
        float calories = 0f;
        // Calories and durations are summed over every session of the day.
        long ticks = 0;
        for (StatisticsItem i : group.items) {
            calories += i.workout.calories;
            ticks += i.workout.duration;
        }
        dateView.setText(dateFormat.format(group.date));
        // A zero total hides the view, and the else branch makes it visible again, because holders
        // are recycled between days.
        if (calories == 0f) {
            caloriesView.setVisibility(View.GONE);
        } else {
            caloriesView.setVisibility(View.VISIBLE);
            // Totals below 100 get one decimal and larger totals none, e.g. 42.35 shows as "42.4"
            // and 250.6 as "251". Formatting uses the default locale.
            caloriesView.setText(String.format(calories < 100 ? "%.1f" : "%.0f", calories));
            caloriesView.setCompoundDrawables(DrawableUtils.getTinted(R.drawable.burn_18, ThemeUtils.getAttrColor(R.attr.colorAccent)), null, null, null);
            caloriesView.setContentDescription(String.format(context.getString(R.string.calories_number_burned), calories));
        }
        if (ticks == 0) {
            ticksView.setVisibility(View.GONE);
        } else {
            ticksView.setVisibility(View.VISIBLE);
            ticksView.setText(JsonUtils.formatTime(ticks));
            ticksView.setCompoundDrawables(DrawableUtils.getTinted(R.drawable.timer_18, ThemeUtils.getAttrColor(R.attr.theme_color_200)), null, null, null);
            ticksView.setContentDescription(JsonUtils.formatMinutes(ticks));
        }

        // list
        Resources res = listView.getContext().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Columns are the usable width divided by the cell width. For example, a 1080 px screen
        // with a 48 px icon and 32 px content padding leaves 1000 px; with 16 px padding per side
        // a cell is 80 px, giving 12 columns. GridLayoutManager rejects a span count below 1.
        int screenSize = metrics.widthPixels - res.getDimensionPixelSize(R.dimen.m_icon_size) - res.getDimensionPixelSize(R.dimen.m_content_padding);
        int subItemSize = res.getDimensionPixelSize(R.dimen.m_icon_size) + (res.getDimensionPixelSize(R.dimen.m_padding) * 2);
        int spanCount = screenSize / subItemSize;
        // A new layout manager and adapter are attached on every bind, so a recycled row never
        // keeps the previous day's grid.
        GridLayoutManager layoutManager = new GridLayoutManager(listView.getContext(), spanCount);
        listView.setLayoutManager(layoutManager);
        ExerciseAdapter adapter = new ExerciseAdapter();
        adapter.group = group;
        listView.setAdapter(adapter);
    }

    @Override
    public final int getItemCount() {
        // Returns 0 until buildGroups has filled groups.
        return groups == null ? 0 : groups.size();
    }

    public static final class DayViewHolder extends RecyclerView.ViewHolder {
        public final TextView dayOfWeek;
        public final TextView date;
        public final TextView calories;
        public final TextView duration;
        public final RecyclerView list;

        /**
         * The child views are looked up once per holder and reused on every later bind.
         */
        public DayViewHolder(View itemView) {
            super(itemView);
            dayOfWeek = itemView.findViewById(R.id.dayOfWeek);
            date = itemView.findViewById(R.id.date);
            list = itemView.findViewById(R.id.list);
            calories = itemView.findViewById(R.id.calories);
            duration = itemView.findViewById(R.id.duration);
        }
    }

    public static final class DayGroup {
        /**
         * Local midnight of the day, as produced by startOfDay.
         */
        public long date;
        /**
         * A subList view of the sorted session list, ordered oldest first within the day.
         */
        public List<StatisticsItem> items;
    }

    /**
     * group must be assigned before this adapter is attached, because getItemCount reads
     * group.items directly.
     */
    public static final class ExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public DayGroup group;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ExerciseViewHolder(Preconditions.inflate(parent, R.layout.item_statistics_summary_subitem, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            TextView iconView = ((ExerciseViewHolder) holder).icon;
            StatisticsItem item = group.items.get(position);
            // A program shows as an accent-tinted circle labelled with the program name, using the
            // program description for accessibility. An exercise shows its own tinted icon with no
            // text, using its title for accessibility.
            if (item.isProgram) {
                WorkoutItem program = WorkoutRepository.getWorkout(item.itemId);
                iconView.setBackgroundDrawable(DrawableUtils.getTinted(R.drawable.circle, ThemeUtils.getAttrColor(R.attr.colorAccent)));
                iconView.setText(program.getName());
                iconView.setTextColor(ThemeUtils2.getContrastColor(context));
                iconView.setContentDescription(program.description);
            } else {
                iconView.setBackgroundDrawable(DrawableUtils.getTinted(ExerciseUtils.getIconRes(item.itemId), ThemeUtils.getAttrColor(R.attr.colorAccent)));
                // Clearing the text stops a recycled holder from keeping a program name.
                iconView.setText(null);
                iconView.setContentDescription(ExerciseUtils.getTitle(item.itemId));
            }
            // A new listener is set on each bind, holding the session bound at that position.
            holder.itemView.setOnClickListener(new ItemClickListener(item));
        }

        @Override
        public final int getItemCount() {
            return group.items.size();
        }

        public static final class ItemClickListener implements View.OnClickListener {
            public final StatisticsItem item;

            public ItemClickListener(StatisticsItem item) {
                this.item = item;
            }

            @Override
            public final void onClick(View view) {
                // Both branches pass itemId under the key "id". Programs open StatsListFragment
                // and exercises open ExerciseDetailActivity.
                if (item.isProgram) {
                    Bundle b = new Bundle();
                    b.putString("id", item.itemId);
                    ActivityLauncher.open(StatsListFragment.class, b, false);
                } else {
                    Bundle b = new Bundle();
                    b.putString("id", item.itemId);
                    ActivityLauncher.open(ExerciseDetailActivity.class, b, false);
                }
            }
        }

        public static final class ExerciseViewHolder extends RecyclerView.ViewHolder {
            public final TextView icon;

            public ExerciseViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
            }
        }
    }

    public static final class StatisticsItem implements Comparable<StatisticsItem> {
        /**
         * Holds an exercise name or a program id, depending on isProgram.
         */
        public final String itemId;
        public final WorkoutSession workout;
        public final boolean isProgram;

        public StatisticsItem(String id, WorkoutSession workout, boolean isProgram) {
            itemId = id;
            this.workout = workout;
            this.isProgram = isProgram;
        }

        /**
         * The order is reversed: a later date compares as smaller. For example, dates 200 and 100
         * return -1, so 200 sorts first. Explicit comparisons avoid overflow when narrowing a long
         * difference to int.
         */
        @Override
        public final int compareTo(StatisticsItem other) {
            if (workout.date < other.workout.date) {
                return 1;
            }
            if (workout.date > other.workout.date) {
                return -1;
            }
            return 0;
        }
    }
}
