/*
 * Binds workout sessions into rows of one layout in reverse order, each with a day number counted
 * from the oldest session, its date, calories and duration. A row whose adapter position is in
 * selectedPositions shows a selection circle in place of its completion percent. The selection
 * list is filled by code outside this adapter and only read here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.helpers.CaloriesCalculator;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lists sessions newest first: position 0 shows the last item.
 */
public final class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, which getItemCount treats as an empty list; it must be non-null whenever a row
     * is bound.
     */
    public List<WorkoutSession> items;
    /**
     * Holds adapter positions, not indexes into items.
     */
    public final ArrayList<Integer> selectedPositions = new ArrayList<>();

    public boolean hasSelection() {
        return !selectedPositions.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        View view = holder.itemView;

        Context context = view.getContext();

        // Newest workouts are shown first
        WorkoutSession workout = items.get(items.size() - position - 1);

        // contains boxes the int position and compares Integer values, so it matches positions
        // stored in the list.
        if (selectedPositions.contains(position)) {
            // Each branch sets both text and background, because recycled holders keep whatever
            // the previous row set.
            holder.iconView.setText("");
            holder.iconView.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle_select, ThemeColors.getThemeColor(R.attr.colorAccent)));
        } else {
            int percent = 0;
            // Percent is this session's calories over those of a session that hits every exercise
            // target in each of roundCount rounds. For example, 60 against 80 shows 75%.
            if (workout.exercises != null && workout.rounds != null) {
                // A session with the same exercises that meets every target, used only as the
                // denominator of the percent.
                WorkoutSession completedWorkout = new WorkoutSession();
                // The exercises are copied into a new list rather than shared with the shown
                // session.
                completedWorkout.exercises = new ArrayList<>(workout.exercises);
                for (int i = 0; i < workout.roundCount; i++) {
                    // The round must be added before its reps, because addRep appends to the last
                    // round.
                    completedWorkout.addRound();
                    for (WorkoutItem exercise : workout.exercises)
                        completedWorkout.addRep(exercise.target);
                }

                // Both sessions go through toJson and WorkoutRecord.fromJson because the
                // calculator takes a WorkoutRecord; the float ratio times 100 is rounded to the
                // nearest whole percent, so 0.746 shows 75%.
                percent = Math.round(CaloriesCalculator.getWorkoutCalories(WorkoutRecord.fromJson(workout.toJson())) / CaloriesCalculator.getWorkoutCalories(WorkoutRecord.fromJson(completedWorkout.toJson())) * 100f);
            }
            // A session without exercises or rounds shows 0%.
            holder.iconView.setText(String.format("%d%%", percent));
            holder.iconView.setTextColor(ThemeUtils2.getContrastColor(context));
            holder.iconView.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeColors.getThemeColor(R.attr.colorAccent)));
        }

        // Day numbers count from the oldest session, so position 0 shows items.size().
        holder.titleView.setText(context.getString(R.string.day_number, items.size() - position));
        // The first subtitle is always hidden; the date goes into the second one.
        holder.subtitleView.setVisibility(View.GONE);

        Calendar now = Calendar.getInstance();
        Calendar workoutDate = Calendar.getInstance();
        // date is milliseconds since the epoch, the unit setTimeInMillis takes.
        workoutDate.setTimeInMillis(workout.date);
        // The year is shown only for sessions outside the current year.
        String dateFormat = (now.get(Calendar.YEAR) == workoutDate.get(Calendar.YEAR)) ? "E, dd MMMM" : "E, dd MMM yyyy";
        // SimpleDateFormat without a locale uses the default one, so E and MMMM give localized day
        // and month names.
        holder.subtitle2View.setText(new SimpleDateFormat(dateFormat).format(new Date(workout.date)));

        // Zero calories hide the label entirely; visibility is set in both branches because
        // holders are recycled.
        if (workout.calories == 0) {
            holder.caloriesView.setVisibility(View.GONE);
        } else {
            holder.caloriesView.setVisibility(View.VISIBLE);
            // Below 100 one decimal is shown, for example 42.26 becomes "42.3"; from 100 up it is
            // a whole number, so 150.4 becomes "150".
            holder.caloriesView.setText(String.format(workout.calories < 100 ? "%.1f" : "%.0f", workout.calories));
            holder.caloriesView.setCompoundDrawables(IconCache.getTintedDrawable(R.drawable.burn_18, ThemeColors.getThemeColor(R.attr.colorAccent)), null, null, null);
            holder.caloriesView.setContentDescription(String.format(context.getString(R.string.calories_number_burned), workout.calories));
        }
        // Zero duration hides the duration label the same way.
        if (workout.duration == 0) {
            holder.durationView.setVisibility(View.GONE);
        } else {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(JsonUtils.formatTime(workout.duration));
            holder.durationView.setCompoundDrawables(IconCache.getTintedDrawable(R.drawable.timer_18, ThemeColors.getThemeColor(R.attr.theme_color_200)), null, null, null);
            holder.durationView.setContentDescription(JsonUtils.formatMinutes(workout.duration));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics, parent, false);
        return new ItemHolder(v);
    }

    /**
     * Looks up the six row views once per holder, so binding does no view searches.
     */
    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView subtitle2View;
        public final TextView caloriesView;
        public final TextView durationView;

        public ItemHolder(View view) {
            super(view);

            iconView = view.findViewById(R.id.icon);
            titleView = view.findViewById(R.id.title);
            subtitleView = view.findViewById(R.id.subtitle);
            subtitle2View = view.findViewById(R.id.subtitle2);
            caloriesView = view.findViewById(R.id.calories);
            durationView = view.findViewById(R.id.duration);
        }
    }
}
