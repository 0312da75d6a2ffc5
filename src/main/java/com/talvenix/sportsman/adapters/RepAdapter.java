/*
 * Shows a list of integers as circles that mark progress through them. The item at index selected
 * gets an accent-filled circle, earlier items get a muted circle, and later items show plain
 * accent text. Callers supply the list with setValues, move the marker with setSelected and change
 * single entries with setValue. Each of these refreshes the whole list.
 */
package com.talvenix.sportsman.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.support.ThemeHelper;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

import java.util.List;

public class RepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored by reference, so setValue writes into that same list.
     */
    private List<Integer> values;
    /**
     * Index of the current item. It starts at 0, so the first item is highlighted until
     * setSelected runs. A value past the end draws every item as an earlier one.
     */
    private int selected;

    public void setValues(List<Integer> values) {
        this.values = values;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RepHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rep, parent, false));
    }

    public void setSelected(int value) {
        selected = value;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RepHolder repHolder = (RepHolder) holder;

        repHolder.value.setText(Integer.toString(values.get(position)));
        // Selected item: accent circle with system-bar-coloured text.
        if (selected == position) {
            repHolder.value.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeColors.getAccentColor()));
            repHolder.value.setTextColor(ThemeHelper.getSystemBarColor(Program.appContext));
        } else if (position < selected) {
            repHolder.value.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeColors.getThemeColor(R.attr.theme_color_200)));
            repHolder.value.setTextColor(ThemeHelper.getSystemBarColor(Program.appContext));
        } else {
            // The background is cleared because holders are recycled and may still carry a circle.
            repHolder.value.setBackgroundDrawable(null);
            repHolder.value.setTextColor(ThemeColors.getAccentColor());
        }
    }

    public void setValue(int index, int value) {
        // Replaces one entry in the shared list; an index outside the list makes List.set throw.
        values.set(index, value);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before setValues the list is null, and no rows are shown.
        return values == null ? 0 : values.size();
    }

    static class RepHolder extends RecyclerView.ViewHolder {
        final TextView value;

        public RepHolder(View view) {
            super(view);
            value = (TextView) view.findViewById(R.id.value);
        }
    }
}
