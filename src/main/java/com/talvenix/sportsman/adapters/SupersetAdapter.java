/*
 * Edits one superset as a flat list: three setting rows for rounds, pause and rest, one row per
 * exercise, then a final add-exercise row. Each bind wires fresh plus and minus listeners that
 * change the shared workout, redraw the row and save it. The move and remove methods act on the
 * exercise held in selected and also save right away. selected counts exercises rather than rows,
 * so the row position is selected + headerCount.
 */
package com.talvenix.sportsman.adapters;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.support.ThemeHelper;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

public class SupersetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Number of setting rows before the first exercise. The listeners subtract it to turn a row
	 * position into an exercise index.
	 */
	static int headerCount = 3;
	public Superset workout;

	/**
	 * Exercise index of the highlighted row, or -1 when nothing is highlighted.
	 */
	public int selected = -1;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SupersetHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_superset, parent, false));
	}

	/**
	 * Устанавливает выбранную позицию.
	 */
	public void setSelectedPosition(int position) {
		// Setting rows and the final add row cannot be selected. With 2 exercises there are 6
		// rows: positions 0 to 2 and 5 give -1, and position 4 gives exercise 1.
		if (position < headerCount) {
			selected = -1;
		} else if (position >= getItemCount() - 1) {
			selected = -1;
		} else {
			selected = position - headerCount;
		}
		notifyDataSetChanged();
	}

	/**
	 * Перемещает у списка выбранное упражнение вниз.
	 */
	public void moveExerciseDown() {
		// Also returns when nothing is selected, and the last exercise cannot move further down;
		// the selection follows the moved exercise.
		if (selected < 0 || selected >= workout.getExerciseCount() - 1) {
			return;
		}
		// With 3 exercises and selected 1, indices 2 and 1 are swapped and selected becomes 2.
		workout.swapExercises(selected + 1, selected);
		++selected;
		notifyDataSetChanged();

		AppSettings.saveSuperset(workout);
	}

	/**
	 * Перемещает у списка выбранное упражнение вверх.
	 */
	public void moveExerciseUp() {
		// With nothing selected (-1) or the first exercise (0) there is nothing to do. With
		// selected 2, indices 1 and 2 are swapped and selected becomes 1.
		if (selected <= 0) {
			return;
		}
		workout.swapExercises(selected - 1, selected);
		--selected;
		notifyDataSetChanged();

		AppSettings.saveSuperset(workout);
	}

	/**
	 * Удаляет у списка выбранное упражнение.
	 */
	public void removeSelectedExercise() {
		if (selected < 0) {
			return;
		}
		workout.removeExercise(selected);
		// Cleared because the old index would now point at the next exercise or past the end.
		selected = -1;
		notifyDataSetChanged();

		AppSettings.saveSuperset(workout);
	}

	/**
	 * Устанавливает заданное супернабор.
	 */
	public void setWorkout(Superset workout) {
		// Kept by reference and edited in place by the row listeners; a null workout shows no
		// rows.
		this.workout = workout;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SupersetHolder supersetHolder = (SupersetHolder) holder;

		// Setting rows get white text on a theme background. The selected exercise row inverts to
		// an accent background, and other rows use accent text on a transparent background.
		if (position < headerCount) {
			supersetHolder.title.setTextColor(Color.WHITE);
			supersetHolder.number.setTextColor(Color.WHITE);
			supersetHolder.minusButton.setTextColor(Color.WHITE);
			supersetHolder.plusButton.setTextColor(Color.WHITE);
			holder.itemView.setBackgroundColor(ThemeColors.getThemeColor(R.attr.theme_color_300));
		} else if (position - headerCount == selected) {
			int color = ThemeHelper.getSystemBarColor(holder.itemView.getContext());
			supersetHolder.title.setTextColor(color);
			supersetHolder.number.setTextColor(color);
			supersetHolder.minusButton.setTextColor(color);
			supersetHolder.plusButton.setTextColor(color);
			holder.itemView.setBackgroundColor(ThemeColors.getAccentColor());
		} else {
			supersetHolder.title.setTextColor(ThemeColors.getAccentColor());
			supersetHolder.number.setTextColor(ThemeColors.getAccentColor());
			supersetHolder.minusButton.setTextColor(ThemeColors.getAccentColor());
			supersetHolder.plusButton.setTextColor(ThemeColors.getAccentColor());
			holder.itemView.setBackgroundColor(Color.TRANSPARENT);
		}

		// Icon and visibility are reset on every bind because holders are recycled across setting,
		// exercise and add rows; the branches below change only what differs.
		supersetHolder.title.setCompoundDrawables(null, null, null, null);
		supersetHolder.number.setVisibility(View.VISIBLE);
		supersetHolder.minusButton.setVisibility(View.VISIBLE);
		supersetHolder.plusButton.setVisibility(View.VISIBLE);

		if (position == 0) {
			supersetHolder.title.setText(R.string.rounds);
			supersetHolder.number.setText(String.valueOf(workout.getRounds()));
			// Each minus button turns invisible at its floor (rounds 1, pause 5, rest 30), so its
			// listener cannot push the value below that from this screen.
			supersetHolder.minusButton.setVisibility(workout.getRounds() > 1 ? View.VISIBLE : View.INVISIBLE);
			supersetHolder.minusButton.setOnClickListener(new RoundsDecrementListener(this, position));
			supersetHolder.plusButton.setOnClickListener(new RoundsIncrementListener(this, position));
		} else if (position == 1) {
			supersetHolder.title.setText(R.string.pause);
			supersetHolder.number.setText(String.valueOf(workout.getPause()));
			supersetHolder.minusButton.setVisibility(workout.getPause() > 5 ? View.VISIBLE : View.INVISIBLE);
			supersetHolder.minusButton.setOnClickListener(new PauseDecrementListener(this, position));
			supersetHolder.plusButton.setOnClickListener(new PauseIncrementListener(this, position));
		} else if (position == 2) {
			supersetHolder.title.setText(R.string.rest);
			supersetHolder.number.setText(String.valueOf(workout.getRest()));
			supersetHolder.minusButton.setVisibility(workout.getRest() > 30 ? View.VISIBLE : View.INVISIBLE);
			supersetHolder.minusButton.setOnClickListener(new RestDecrementListener(this, position));
			supersetHolder.plusButton.setOnClickListener(new RestIncrementListener(this, position));
		} else if (position == getItemCount() - 1) {
			Drawable img = IconCache.getTintedDrawable(R.drawable.add_circle, ThemeColors.getAccentColor());
			// setCompoundDrawables uses the drawable's bounds, so a 24dp square is set first.
			img.setBounds(0, 0, Program.dpToPx(24.0f), Program.dpToPx(24.0f));
			supersetHolder.title.setCompoundDrawables(img, null, null, null);
			supersetHolder.title.setText(R.string.title_add_exercise);
			supersetHolder.number.setVisibility(View.GONE);
			supersetHolder.minusButton.setVisibility(View.GONE);
			supersetHolder.plusButton.setVisibility(View.GONE);
		} else {
			final WorkoutItem item = workout.getExercise(position - headerCount);
			supersetHolder.title.setText(item.title);
			supersetHolder.number.setText(Integer.toString(item.target));
			// Items whose baseId is "plank" change by 10 per tap and all others by 1. Minus shows
			// only while the target exceeds the step, so a target of 10 with step 10 hides it.
			int step = item.baseId.equals("plank") ? 10 : 1;
			supersetHolder.minusButton.setVisibility(item.target > step ? View.VISIBLE : View.INVISIBLE);
			supersetHolder.minusButton.setOnClickListener(new ExerciseDecrementListener(this, position, step));
			supersetHolder.plusButton.setOnClickListener(new ExerciseIncrementListener(this, position, step));
		}
	}

	public boolean hasSelection() {
		return selected >= 0;
	}

	@Override
	public int getItemCount() {
		// Exercises plus three setting rows plus the add row; 4 exercises give 8 rows.
		return workout == null ? 0 : workout.getExerciseCount() + headerCount + 1;
	}

	static class SupersetHolder extends RecyclerView.ViewHolder {
		final TextView title;
		final TextView number;
		final TextView minusButton;
		final TextView plusButton;

		public SupersetHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.title);
			number = (TextView) view.findViewById(R.id.number);
			minusButton = (TextView) view.findViewById(R.id.minus);
			plusButton = (TextView) view.findViewById(R.id.plus);
		}
	}
}
