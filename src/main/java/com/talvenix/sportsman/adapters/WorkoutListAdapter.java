/*
 * Builds the sectioned workout list on top of SectionAdapter. Section 1 is drawn as one compact
 * grid of exercise icons, and every other item as a full row with icon, title and optional
 * subtitle. The grid takes its keys from section 1's first item, a ';'-joined string, and hands
 * them to a nested ExerciseTableAdapter whose taps go through ExerciseClickListener. Both views
 * mark exercises that AppSettings reports active with a small indicator, and tint custom exercises
 * with a muted theme color instead of the accent.
 */
package com.talvenix.sportsman.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.ThemeHelper;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

public class WorkoutListAdapter extends SectionAdapter<String> {

	/**
	 * This is the adapter for the icon grid. ExerciseClickListener also reads its exercises array
	 * when a tap happens, so the array must stay aligned with the bound positions.
	 */
	static class ExerciseTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		String[] exercises;

		public ExerciseTableAdapter(String[] exercises) {
			this.exercises = exercises;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ExerciseTableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workout_table_item, parent, false));
		}

		@Override
		public int getItemCount() {
			return exercises.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
			ExerciseTableViewHolder holder = (ExerciseTableViewHolder) holder2;
			Context context = holder2.itemView.getContext();

			// For the "add" entry, only its muted icon and description are set; no active check
			// runs.
			if ("add".equals(exercises[position])) {
				int color = ThemeColors.getThemeColor(R.attr.theme_color_300);
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(ExerciseUtils.getIconRes(exercises[position]), color));
				holder.icon.setContentDescription(context.getString(R.string.title_add_exercise));
			} else {
				int color = ExerciseUtils.isCustomExercise(exercises[position]) ? ThemeColors.getThemeColor(R.attr.theme_color_300) : ThemeColors.getAccentColor();
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(ExerciseUtils.getIconRes(exercises[position]), color));
				holder.icon.setContentDescription(ExerciseUtils.getExerciseTitle(exercises[position]));

				if (AppSettings.isActive(exercises[position])) {
					holder.indicator.setVisibility(View.VISIBLE);
					holder.indicator.setImageDrawable(IconCache.getTintedDrawable(R.drawable.active_18, ThemeColors.getThemeColor(R.attr.theme_color_900)));
					holder.indicator.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeHelper.getThemeColor(holder2.itemView.getContext(), android.R.attr.windowBackground)));
				} else {
					holder.indicator.setVisibility(View.INVISIBLE);
				}
			}
			// A new listener is attached on every bind, so a recycled holder carries its current
			// position.
			holder.icon.setOnClickListener(new ExerciseClickListener(this, position));
		}

		static class ExerciseTableViewHolder extends RecyclerView.ViewHolder {
			final ImageView icon;
			final ImageView indicator;

			public ExerciseTableViewHolder(View itemView) {
				super(itemView);
				this.icon = (ImageView) itemView.findViewById(R.id.icon);
				this.indicator = (ImageView) itemView.findViewById(R.id.indicator);
			}
		}
	}

	/**
	 * Holds the table icon and the nested RecyclerView used for the section 1 grid.
	 */
	static class TableViewHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final RecyclerView list;

		public TableViewHolder(View itemView) {
			super(itemView);
			this.icon = (ImageView) itemView.findViewById(R.id.icon);
			this.list = (RecyclerView) itemView.findViewById(R.id.list);
		}
	}

	/**
	 * Holds the views of one full row; indicator marks an active exercise.
	 */
	static class WorkoutViewHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final ImageView indicator;
		final TextView title;
		final TextView subtitle;

		public WorkoutViewHolder(View itemView) {
			super(itemView);
			this.icon = (ImageView) itemView.findViewById(R.id.icon);
			this.indicator = (ImageView) itemView.findViewById(R.id.indicator);
			this.title = (TextView) itemView.findViewById(R.id.title);
			this.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
		}
	}

	private void bindTable(RecyclerView.ViewHolder holder2) {
		TableViewHolder holder = (TableViewHolder) holder2;
		Context context = holder2.itemView.getContext();
		holder.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.table, ThemeColors.getThemeColor(R.attr.theme_color_300)));
		holder.icon.setOnClickListener(new ShowWorkoutsClickListener(this));
		holder.icon.setContentDescription(context.getString(R.string.pref_title_show_workouts));

		// As many icon columns as fit beside the table icon
		Resources resources = holder.list.getContext().getResources();
		// Example: a width of 1080 px, icon 144, content padding 48 and padding 24 give (1080 -
		// 144 - 48) / (144 + 48) = 888 / 192, which rounds down to 4 columns.
		int columnCount = (resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.m_icon_size) - resources.getDimensionPixelSize(R.dimen.m_content_padding)) /
				(resources.getDimensionPixelSize(R.dimen.m_icon_size) + resources.getDimensionPixelSize(R.dimen.m_padding) * 2);
		// The layout manager and nested adapter are rebuilt on every bind, so the grid always
		// reflects the current section data.
		GridLayoutManager layoutManager = new GridLayoutManager(holder.list.getContext(), columnCount);
		holder.list.setLayoutManager(layoutManager);
		// Only the first item of section 1 is read, and splitting it on ';' yields one key per
		// grid cell in display order.
		holder.list.setAdapter(new ExerciseTableAdapter(getSectionItems(1).get(0).split(";")));
	}

	@Override
	public int getItemViewType(int position) {
		// The base type is kept, except that type 0 in section 1 becomes 1, so
		// createItemViewHolder inflates the grid layout there.
		int type = super.getItemViewType(position);
		if (type == 0) {
			if (findSectionIndex(position) == 1)
				type = 1;
		}
		return type;
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View v;
		if (viewType == 1) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workout_table, parent, false);
			return new TableViewHolder(v);
		} else {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workout, parent, false);
			return new WorkoutViewHolder(v);
		}
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder holder2, String exerciseKey) {
		// The grid row ignores exerciseKey and is rebuilt from section 1 data instead.
		if (holder2 instanceof TableViewHolder) {
			bindTable(holder2);
			return;
		}

		WorkoutViewHolder holder = (WorkoutViewHolder) holder2;
		Context context = holder2.itemView.getContext();

		int color = ExerciseUtils.isCustomExercise(exerciseKey) ? ThemeColors.getThemeColor(R.attr.theme_color_300) : ThemeColors.getAccentColor();

		// Background, colors, subtitle and indicator are reset first, because a recycled row may
		// still show the previous key's state.
		holder.itemView.setBackgroundColor(Color.TRANSPARENT);
		holder.title.setTextColor(color);
		holder.subtitle.setTextColor(ThemeColors.getThemeColor(R.attr.theme_color_300));
		holder.subtitle.setVisibility(View.GONE);
		holder.indicator.setVisibility(View.INVISIBLE);
		switch (exerciseKey) {
			case "add":
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.add, ThemeColors.getThemeColor(R.attr.theme_color_300)));
				holder.title.setText(R.string.title_add_exercise);
				break;

			// This pseudo-entry shows the rating prompt with a subtitle in place of an exercise.
			case "system_i_like":
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.star_border, ThemeColors.getAccentColor()));
				holder.title.setText(R.string.rate_title);
				holder.subtitle.setText(R.string.rate_text);
				holder.subtitle.setVisibility(View.VISIBLE);
				break;

			default:
				holder.icon.setImageDrawable(IconCache.getTintedDrawable(ExerciseUtils.getIconRes(exerciseKey), color));
				holder.title.setText(ExerciseUtils.getExerciseTitle(exerciseKey));
				// An active exercise gets the indicator drawn over a circle tinted with the window
				// background color.
				if (AppSettings.isActive(exerciseKey)) {
					holder.indicator.setVisibility(View.VISIBLE);
					holder.indicator.setImageDrawable(IconCache.getTintedDrawable(R.drawable.active_18, ThemeColors.getThemeColor(R.attr.theme_color_900)));
					holder.indicator.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeHelper.getThemeColor(context, android.R.attr.windowBackground)));
				}
				break;
		}
	}
}
