/*
 * Lists an exercise's workout records newest first and supports selecting several for deletion.
 * setData hands over the records list, and removeSelected later removes from that same list in
 * place. The selected list holds adapter positions, not record indices: position p maps to record
 * sessions.size() - p - 1 everywhere.
 */
package com.talvenix.sportsman.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.helpers.WorkoutFormat;
import com.talvenix.sportsman.support.ThemeHelper;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	List<WorkoutRecord> sessions;
	String workoutKey;
	/**
	 * Holds the adapter positions currently selected, in toggle order until removeSelected sorts
	 * them.
	 */
	List<Integer> selected = new ArrayList<>();

	public void setData(String exerciseKey, List<WorkoutRecord> records) {
		this.workoutKey = exerciseKey;
		this.sessions = records;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_statistics, parent, false);
		return new StatisticsViewHolder(v);
	}

	public void clearSelection() {
		selected.clear();
		notifyDataSetChanged();
	}

	public void toggleSelection(int position) {
		if (selected.contains(position))
			selected.remove((Integer) position);
		else
			selected.add(position);
		notifyItemChanged(position);
	}

	public boolean hasSelection() {
		return !selected.isEmpty();
	}

	public List<WorkoutRecord> removeSelected() {
		List<WorkoutRecord> removed = new ArrayList<>();
		// Ascending positions map to descending record indices, so each removal sits above every
		// index still to come and none of them shift. With 5 records and positions 0 and 2
		// selected, indices 4 and then 2 are removed.
		Collections.sort(selected);
		int total = sessions.size();
		// Positions are shown newest first, so ascending positions remove from the end of the list
		for (Integer index : selected) {
			removed.add(sessions.remove(total - index - 1));
		}
		// Notifying from the highest position down keeps each remaining position valid for the
		// next notification.
		Collections.sort(selected, Collections.reverseOrder());
		for (Integer index : selected) {
			notifyItemRemoved(index);
		}
		selected.clear();
		return removed;
	}

	public void selectAll() {
		selected.clear();
		for (int i = 0; i < sessions.size(); i++) {
			selected.add(i);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
		StatisticsViewHolder holder = (StatisticsViewHolder) holder2;
		Context context = holder2.itemView.getContext();

		// Position 0 is the newest record, which is the last one in the list.
		WorkoutRecord session = sessions.get(sessions.size() - position - 1);
		if (selected.contains(position)) {
			holder.icon.setText("");
			// A selected row drops its rep total and shows the circle_select background instead.
			holder.icon.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle_select, ThemeColors.getAccentColor()));
		} else {
			holder.icon.setText(Integer.toString(session.getTotalReps()));
			holder.icon.setTextColor(ThemeHelper.getSystemBarColor(context));
			holder.icon.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeColors.getAccentColor()));
		}

		// Day numbers count up from the oldest record, so the newest of 7 records is day 7.
		holder.title.setText(context.getString(R.string.day_number, sessions.size() - position));
		holder.subtitle.setText(ExerciseUtils.joinSums(session.reps));
		Calendar curCal = Calendar.getInstance();
		Calendar sessionCal = Calendar.getInstance();
		sessionCal.setTimeInMillis(session.date);
		SimpleDateFormat sdf = new SimpleDateFormat(
				(curCal.get(Calendar.YEAR) == sessionCal.get(Calendar.YEAR)) ? "E, dd MMMM" : "E, dd MMM yyyy");
		holder.subtitle2.setText(sdf.format(new Date(session.date)));

		// A zero value hides its chip, and each branch sets visibility again because holders are
		// recycled.
		if (session.calories == 0) {
			holder.calories.setVisibility(View.GONE);
		} else {
			holder.calories.setVisibility(View.VISIBLE);
			// Values under 100 keep one decimal, so 12.34 shows as 12.3 and 250.6 as 251.
			String format = session.calories < 100 ? "%.1f" : "%.0f";
			holder.calories.setText(String.format(format, session.calories));
			holder.calories.setCompoundDrawables(IconCache.getTintedDrawable(R.drawable.burn_18, ThemeColors.getAccentColor()), null, null, null);
			holder.calories.setContentDescription(String.format(context.getString(R.string.calories_number_burned), session.calories));
		}

		if (session.duration == 0) {
			holder.duration.setVisibility(View.GONE);
		} else {
			holder.duration.setVisibility(View.VISIBLE);
			holder.duration.setText(WorkoutFormat.formatDuration(session.duration));
			holder.duration.setCompoundDrawables(IconCache.getTintedDrawable(R.drawable.timer_18, ThemeColors.getThemeColor(R.attr.theme_color_200)), null, null, null);
			holder.duration.setContentDescription(WorkoutFormat.formatDurationLocalized(session.duration));
		}
	}

	@Override
	public int getItemCount() {
		return sessions == null ? 0 : sessions.size();
	}

	public int getSelectedCount() {
		return selected.size();
	}

	static class StatisticsViewHolder extends RecyclerView.ViewHolder {
		final TextView icon;
		final TextView title;
		final TextView subtitle;
		final TextView subtitle2;
		final TextView calories;
		final TextView duration;

		public StatisticsViewHolder(View itemView) {
			super(itemView);
			this.icon = (TextView) itemView.findViewById(R.id.icon);
			this.title = (TextView) itemView.findViewById(R.id.title);
			this.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
			this.subtitle2 = (TextView) itemView.findViewById(R.id.subtitle2);
			this.calories = (TextView) itemView.findViewById(R.id.calories);
			this.duration = (TextView) itemView.findViewById(R.id.duration);
		}
	}
}
