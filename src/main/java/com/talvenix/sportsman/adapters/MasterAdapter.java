/*
 * Drives the menu for one exercise: a header card with icon, best set and total reps, then rows
 * for workout, statistics, schedule, day selection and, when a video exists, video. setWorkout
 * fills the header numbers from stored records, and setDay supplies the program day shown under
 * the workout row; each triggers a redraw. Positions are fixed, so onBindViewHolder,
 * getItemViewType and getItemCount must agree on one order.
 */
package com.talvenix.sportsman.adapters;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutProgram;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

import java.util.Collections;
import java.util.List;

public class MasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public String workoutKey;
	private WorkoutProgram.Day day;
	/**
	 * Holds the largest single entry in any record's reps list, shown as the record in the header;
	 * 0 hides it.
	 */
	public int maxRecords;
	public int totalCount;

	/**
	 * Scans every record once: totalCount sums getTotalReps, and maxRecords keeps the highest
	 * single entry. For example, reps [10, 12] and [15, 8] give a max of 15, and a record without
	 * a reps list counts as 0.
	 */
	public void setWorkout(String workoutKey) {
		this.workoutKey = workoutKey;
		List<WorkoutRecord> records = AppSettings.getStatistics(workoutKey, false);
		maxRecords = 0;
		totalCount = 0;
		for (WorkoutRecord r : records) {
			totalCount += r.getTotalReps();
			int max = (r.reps == null) ? 0 : Collections.max(r.reps);
			if (max > maxRecords)
				maxRecords = max;
		}
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layoutRes;
		switch (viewType) {
			// getItemViewType returns -1 only for position 0, which selects the header layout.
			case -1:
				layoutRes = R.layout.item_master_header;
				break;
			default:
				layoutRes = R.layout.item_master;
				break;
		}
		View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
		return new MasterViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
		MasterViewHolder holder = (MasterViewHolder) holder2;
		Context context = holder2.itemView.getContext();

		// Holders are recycled, so both subtitles are hidden first and shown again only by the
		// cases that fill them.
		holder.subtitle.setVisibility(View.GONE);
		if (holder.subtitle2 != null)
			holder.subtitle2.setVisibility(View.GONE);

		switch (position) {
			case 0:
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(ExerciseUtils.getIconRes(workoutKey), Color.WHITE));
				holder.title.setText(ExerciseUtils.getExerciseTitle(workoutKey));
				if (maxRecords > 0) {
					holder.subtitle.setText(context.getString(R.string.record_count, maxRecords));
					holder.subtitle.setVisibility(View.VISIBLE);
				}
				if (totalCount > 0) {
					holder.subtitle2.setText(context.getString(R.string.total_count, totalCount));
					holder.subtitle2.setVisibility(View.VISIBLE);
				}
				break;

			case 1:
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.start, ThemeColors.getAccentColor()));
				holder.title.setText(R.string.workout);
				if (day != null) {
					holder.subtitle.setText(buildSubtitle(context));
					holder.subtitle.setVisibility(View.VISIBLE);
				}

				break;

			case 2:
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.statistics, ThemeColors.getAccentColor()));
				holder.title.setText(R.string.statistics);
				break;

			case 3:
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.notification, ThemeColors.getAccentColor()));
				holder.title.setText(R.string.schedule);
				break;

			case 4:
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.select_day, ThemeColors.getAccentColor()));
				holder.title.setText(R.string.select_day);
				break;

			case 5:
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.youtube, ThemeColors.getAccentColor()));
				holder.title.setText(R.string.video);
				break;
		}
	}

	public void setDay(WorkoutProgram.Day day) {
		this.day = day;
		// Only the workout row at position 1 shows the day, so only that row is rebound.
		notifyItemChanged(1);
	}

	/**
	 * Returning 5 drops the last position, 5, so the video row needs no other index handling.
	 */
	@Override
	public int getItemCount() {
		// The video item is shown only when a video exists
		if(ExerciseUtils.getVideoText(workoutKey)==null)
			return 5;
		return 6;
	}

	private String buildSubtitle(Context context) {
		if (day == null)
			return null;
		// The day number is the stored record count plus one, and the level is the day's first rep
		// count. With 4 records and a first rep of 12, the day-5 and level-12 strings are joined
		// by a period and two spaces.
		return new StringBuilder(context.getString(R.string.day_number, AppSettings.getStatistics(workoutKey, false).size()+1)).append(".")
				.append("  ").append(context.getString(R.string.level_number, day.reps.get(0))).toString();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return -1;
		return 0;
	}

	static class MasterViewHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView title;
		final TextView subtitle;
		final TextView subtitle2;

		public MasterViewHolder(View itemView) {
			super(itemView);
			this.icon = (ImageView) itemView.findViewById(R.id.icon);
			this.title = (TextView) itemView.findViewById(R.id.title);
			this.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
			this.subtitle2 = (TextView) itemView.findViewById(R.id.subtitle2);
		}
	}
}
