/*
 * Drives a RecyclerView menu whose rows are fixed by position rather than by data. getItemViewType
 * marks position 0 as the header, onCreateViewHolder picks a layout from that type, and
 * onBindViewHolder fills each row from a switch on position. One holder class serves both layouts
 * by looking up every view id either of them might contain. The only shared state is the superset,
 * and setSuperset redraws all rows after storing it.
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

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

/**
 * Fixed five-row menu for one superset: header, workout, statistics, schedule and routine.
 * setSuperset must run before row 0 is bound, because that row reads it.
 */
public class SupersetMasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only by the header row; the other four rows look the same for any superset.
     */
    private Superset superset;

    public void setSuperset(Superset superset) {
        this.superset = superset;
        // Every row is rebound, although only row 0 actually depends on the superset.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -1 is the header row and gets its own layout. All other rows share
        // item_master.
        int layout = (viewType == -1) ? R.layout.item_superset_master_header : R.layout.item_master;
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params of the row are resolved against it.
        return new MasterHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MasterHolder, for both view
        // types.
        MasterHolder h = (MasterHolder) holder;
        Context context = holder.itemView.getContext();
        // Subtitles are hidden on every bind because no row uses them. subtitle2 may be missing
        // from a layout, hence the null check.
        h.subtitle.setVisibility(View.GONE);
        if (h.subtitle2 != null)
            h.subtitle2.setVisibility(View.GONE);

        switch (position) {
            case 0:
                // Only the header uses iconText, with a white circle behind the short title. The
                // other rows tint an image in the accent color, so each layout must have the view
                // its row uses.
                h.iconText.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, Color.WHITE));
                h.iconText.setText(superset.getShortTitle());
                h.title.setText(superset.getTitle());
                break;
            case 1:
                // Rows 1 to 4 share one pattern: a tinted drawable in icon and a string resource
                // in title. A new row needs a new case here and a larger count in getItemCount.
                h.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.start, ThemeColors.getAccentColor()));
                h.title.setText(R.string.workout);
                break;
            case 2:
                h.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.statistics, ThemeColors.getAccentColor()));
                h.title.setText(R.string.statistics);
                break;
            case 3:
                h.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.notification, ThemeColors.getAccentColor()));
                h.title.setText(R.string.schedule);
                break;
            case 4:
                h.icon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.select_day, ThemeColors.getAccentColor()));
                h.title.setText(R.string.workout_routine);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Must match the switch cases 0..4. A larger count would bind rows left blank.
        return 5;
    }

    // the first row uses the header layout
    @Override
    public int getItemViewType(int position) {
        // Any position other than 0 yields type 0, which onCreateViewHolder maps to item_master.
        if (position == 0)
            return -1;
        return 0;
    }

    /**
     * Holds the views of both layouts. findViewById returns null for an id the inflated layout
     * lacks, so a field may be null, and each row touches only the views its own layout has.
     */
    static class MasterHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView iconText;
        final TextView title;
        final TextView subtitle;
        final TextView subtitle2;

        public MasterHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            iconText = (TextView) itemView.findViewById(R.id.iconText);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            subtitle2 = (TextView) itemView.findViewById(R.id.subtitle2);
        }
    }
}
