/*
 * Shows one workout record as a list of title and number rows: the round count, one row per
 * exercise with its rep value, calories burned and duration. setResult swaps the record and
 * redraws. onBindViewHolder maps positions to these roles, and the item count is kept three above
 * the exercise count.
 */
package com.talvenix.sportsman.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.helpers.WorkoutFormat;

public class SupersetResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WorkoutRecord result;

    public void setResult(WorkoutRecord result) {
        this.result = result;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SupersetResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_superset_result, parent, false));
    }

    // rows: rounds, one per exercise, calories, duration
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SupersetResultHolder h = (SupersetResultHolder) holder;
        Context context = h.title.getContext();

        // With 2 exercises the count is 5: position 0 is rounds, 1 and 2 are exercises at indices
        // 0 and 1, 3 is calories and 4 is duration. With no exercises the count is 3 and the
        // exercise branch is never reached.
        if (position == 0) {
            h.title.setText(R.string.rounds);
            // Every branch sets both text sizes, because holders are recycled and a row would
            // otherwise keep the size from its previous role.
            h.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_title_small));
            h.number.setText(Integer.toString(result.numRounds));
            h.number.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_title_small));
        } else if (position == getItemCount() - 2) {
            h.title.setText(R.string.calories_burned);
            h.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_title_small));
            // One decimal place, formatted with the default locale's number separators.
            h.number.setText(String.format("%.1f", result.calories));
            h.number.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_title_small));
        } else if (position == getItemCount() - 1) {
            h.title.setText(R.string.duration);
            h.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_content));
            h.number.setText(WorkoutFormat.formatDuration(result.duration));
            h.number.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_content));
        } else {
            // The position is offset by one to skip the rounds row.
            h.title.setText(result.exercises.get(position - 1).title);
            h.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_content));
            h.number.setText(Integer.toString(result.getRepAt(position - 1)));
            h.number.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_content));
        }
    }

    @Override
    public int getItemCount() {
        // One row per exercise plus rounds, calories and duration; a null record shows nothing.
        return (result == null) ? 0 : result.exercises.size() + 3;
    }

    static class SupersetResultHolder extends RecyclerView.ViewHolder {
        final TextView title, number;

        public SupersetResultHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            number = (TextView) itemView.findViewById(R.id.number);
        }
    }
}
