/*
 * Shows a weekly schedule as seven rows, one per weekday, each holding a nested grid of the
 * exercise and superset reminders enabled for that day. Binding a day row labels it with the day's
 * short name, sizes the grid's column count from the screen width and attaches a new inner adapter
 * for that day index. The inner adapter collects items from AppSettings, sorts them by time and
 * binds each to a tinted icon and a time label. Tapping a cell hands its item to
 * ScheduleItemClickListener.
 */
package com.talvenix.sportsman.adapters;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.ThemeHelper;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleDayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        ScheduleDayHolder h = (ScheduleDayHolder) holder;

        Calendar c = Calendar.getInstance();
        // Calendar.SUNDAY is 1, so position 0 maps to Sunday and position 6 to Saturday; the same
        // 0-based position is the day index given to the inner adapter.
        c.set(Calendar.DAY_OF_WEEK, position + 1);
        // Pattern "E" gives the abbreviated weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("E");
        h.icon.setText(sdf.format(c.getTime()));
        h.icon.setTextColor(ThemeColors.getAccentColor());

        // as many icon columns as fit beside the day label
        Resources r = h.list.getContext().getResources();
        int w = r.getDisplayMetrics().widthPixels - r.getDimensionPixelSize(R.dimen.m_icon_size) - r.getDimensionPixelSize(R.dimen.m_content_padding);
        // Integer division drops the remainder: with a 1080 px screen, a 144 px icon, 48 px
        // content padding and 24 px padding, w is 888 and each cell needs 192, giving 4 columns.
        int count = w / (r.getDimensionPixelSize(R.dimen.m_icon_size) + r.getDimensionPixelSize(R.dimen.m_padding) * 2);

        GridLayoutManager layoutManager = new GridLayoutManager(h.list.getContext(), count);
        h.list.setLayoutManager(layoutManager);
        // A new inner adapter on every bind rereads the settings, so a row that is bound again
        // shows the current reminders.
        h.list.setAdapter(new ScheduleItemsAdapter(position));
    }

    @Override
    public int getItemCount() {
        return 7;
    }

    static class ScheduleDayHolder extends RecyclerView.ViewHolder {
        final TextView icon;
        final RecyclerView list;

        public ScheduleDayHolder(View itemView) {
            super(itemView);

            icon = (TextView) itemView.findViewById(R.id.icon);
            list = (RecyclerView) itemView.findViewById(R.id.list);
        }
    }

    static class ScheduleItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * One reminder cell; time holds two values, and the first is compared and printed before
         * the second.
         */
        static class ScheduleItem implements Comparable<ScheduleItem> {
            public boolean isSuperset;
            public String id;
            public int[] time;

            @Override
            public int compareTo(ScheduleItem o) {
                // Orders by the first time value, then the second; for example 07:30 against 07:05
                // ties on 7 and returns 1 because 30 > 5.
                if (time[0] < o.time[0])
                    return -1;
                else if (time[0] > o.time[0])
                    return 1;
                if (time[1] < o.time[1])
                    return -1;
                else if (time[1] > o.time[1])
                    return 1;
                // Equal times return 0, and Collections.sort is stable, so ties keep insertion
                // order with exercises ahead of supersets.
                return 0;
            }
        }

        private List<ScheduleItem> items;

        public ScheduleItemsAdapter(int day) {
            items = buildItems(day);
        }

        /**
         * Keeps only ids whose notification is enabled for this day, exercises first and supersets
         * after, each tagged with its reminder time, then sorts them by that time.
         */
        private List<ScheduleItem> buildItems(int day) {
            List<ScheduleItem> items = new ArrayList<>();

            for (String id : ExerciseUtils.getAllExerciseIds()) {
                if (!AppSettings.isNotificationEnabled(id, day))
                    continue;
                ScheduleItem item = new ScheduleItem();
                item.id = id;
                item.time = AppSettings.getNotificationTime(id, day);
                items.add(item);
            }
            for (Superset s : ExerciseRepository.getSupersets()) {
                if (!AppSettings.isNotificationEnabled(s.getId(), day))
                    continue;
                ScheduleItem item = new ScheduleItem();
                item.isSuperset = true;
                item.id = s.getId();
                item.time = AppSettings.getNotificationTime(s.getId(), day);
                items.add(item);
            }

            Collections.sort(items);
            return items;
        }

        @Override
        public int getItemCount() {
            return (items == null) ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScheduleItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scedule_subitem, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            ScheduleItemHolder h = (ScheduleItemHolder) holder;
            ScheduleItem item = items.get(position);

            // Supersets draw a tinted circle with their short title; exercises draw their tinted
            // icon.
            if (item.isSuperset) {
                Superset superset = ExerciseRepository.getSuperset(item.id);
                h.icon.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeColors.getAccentColor()));
                h.icon.setText(superset.getShortTitle());
                h.icon.setTextColor(ThemeHelper.getSystemBarColor(context));
            } else {
                h.icon.setBackgroundDrawable(IconCache.getTintedDrawable(ExerciseUtils.getIconRes(item.id), ThemeColors.getAccentColor()));
                // Text is cleared because holders are recycled, so a row that last showed a
                // superset would otherwise keep its title.
                h.icon.setText(null);
            }
            // Pads both values to two digits, so {7, 5} shows as 07:05.
            h.time.setText(String.format("%02d:%02d", item.time[0], item.time[1]));

            // The listener captures the item bound now, so a recycled row opens whatever it
            // currently shows.
            ScheduleItemClickListener clickListener = new ScheduleItemClickListener(this, item);
            h.itemView.setOnClickListener(clickListener);
        }

        static class ScheduleItemHolder extends RecyclerView.ViewHolder {
            final TextView time;
            final TextView icon;

            public ScheduleItemHolder(View itemView) {
                super(itemView);

                time = (TextView) itemView.findViewById(R.id.time);
                icon = (TextView) itemView.findViewById(R.id.icon);
            }
        }
    }
}
