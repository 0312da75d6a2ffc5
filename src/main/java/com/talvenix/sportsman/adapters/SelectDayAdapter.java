/*
 * Lists workout program days grouped in threes, one row per group, each showing the group's load
 * level. setItems replaces the list and redraws. Each row reads only the first day of its group:
 * its first rep count becomes the level, and its full rep list goes to ExerciseUtils.joinSums for
 * the subtitle.
 */
package com.talvenix.sportsman.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutProgram;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.ThemeHelper;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

import java.util.List;

public class SelectDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<WorkoutProgram.Day> items;

    /**
     * Replaces the whole list and refreshes every row; a null list shows no rows.
     */
    public void setItems(List<WorkoutProgram.Day> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectDayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_day, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectDayHolder h = (SelectDayHolder) holder;
        Context context = holder.itemView.getContext();

        // each row stands for three consecutive days; the first one describes it
        int loadLevel = items.get(position * 3).reps.get(0);

        // For row 2 the first day is items.get(6); if its first rep count is 12, the circle shows
        // 12 and the title formats level_number with 12.
        h.icon.setText(Integer.toString(loadLevel));
        h.icon.setTextColor(ThemeHelper.getSystemBarColor(context));
        h.icon.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeColors.getAccentColor()));
        h.title.setText(context.getResources().getString(R.string.level_number, loadLevel));
        h.subtitle.setText(ExerciseUtils.joinSums(items.get(position * 3).reps));
    }

    @Override
    public int getItemCount() {
        // Integer division drops an incomplete trailing group: 10 days give 3 rows and the tenth
        // day is never shown.
        return (items == null) ? 0 : items.size() / 3;
    }

    static class SelectDayHolder extends RecyclerView.ViewHolder {
        final TextView icon, title, subtitle;

        public SelectDayHolder(View itemView) {
            super(itemView);

            icon = (TextView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        }
    }
}
