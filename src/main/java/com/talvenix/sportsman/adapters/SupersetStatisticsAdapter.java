/*
 * Lists workout records as statistics rows and supports multi-selection for removal. setData hands
 * over the list, which the adapter then edits in place when removeSelected runs, while
 * toggleSelection, selectAll and clearSelection change only selectedPositions and request a
 * rebind. Every read of the list turns a display position into an index by reversing it, so
 * binding, removal and day numbers all depend on the current list size. A later setData does not
 * clear the selection, so removeSelected must run against the list the positions were chosen on.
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

/**
 * Shows records newest first: display position p maps to items[size - p - 1]. The selection holds
 * display positions, not list indices.
 */
public class SupersetStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Same object the caller passed, not a copy: removeSelected removes records from the caller's
   * list.
   */
  List<WorkoutRecord> items;
  String header;
  /**
   * Each display position appears at most once, since toggleSelection removes a present value
   * instead of adding it again.
   */
  List<Integer> selectedPositions = new ArrayList<>();

  public void setData(String header, List<WorkoutRecord> items) {
    this.header = header;
    this.items = items;
    notifyDataSetChanged();
  }

  public void clearSelection() {
    selectedPositions.clear();
    notifyDataSetChanged();
  }

  /**
   * The cast to Integer makes remove() drop that value rather than the element at that index.
   */
  public void toggleSelection(int position) {
    // contains and the Integer cast both compare by value, so toggling position 3 twice leaves no
    // 3 in the list.
    if (selectedPositions.contains(position))
      selectedPositions.remove((Integer) position);
    else
      selectedPositions.add(position);
    // Only the toggled row is rebound, which swaps its percent text for the selection circle or
    // back.
    notifyItemChanged(position);
  }

  public boolean hasSelection() {
    return !selectedPositions.isEmpty();
  }

  /**
   * Removes the selected records and returns them in newest-first order.
   */
  public List<WorkoutRecord> removeSelected() {
    List<WorkoutRecord> result = new ArrayList<>();
    // Ascending display positions give descending list indices, so removing from the back keeps
    // the remaining indices valid and the original size usable. With size 5 and positions 1 and 3,
    // index 3 goes first, then index 1.
    Collections.sort(selectedPositions);
    int size = items.size();
    for (Integer position : selectedPositions) {
      result.add(items.remove(size - position - 1));
    }
    // Notifies from the highest position down, so each removal does not shift the positions still
    // to be reported.
    Collections.sort(selectedPositions, Collections.<Integer>reverseOrder());
    for (Integer position : selectedPositions)
      notifyItemRemoved(position);
    // Day numbers depend on the list size, so the rows that stay are rebound too.
    notifyItemRangeChanged(0, items.size());

    // Cleared only after the notifications above, which still read the positions.
    selectedPositions.clear();

    return result;
  }

  public void selectAll() {
    selectedPositions.clear();
    // Display positions 0..size-1 cover every list index once, so the whole list is selected
    // regardless of the reversed mapping.
    for (int i = 0; i < items.size(); i++)
      selectedPositions.add(i);
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new StatisticsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    StatisticsViewHolder statisticsViewHolder = (StatisticsViewHolder) holder;
    Context c = holder.itemView.getContext();
    // Position 0 is the last record in the list.
    WorkoutRecord item = items.get(items.size() - position - 1);

    // A selected row shows a tinted selection circle in place of the percent.
    if (selectedPositions.contains(position)) {
      // Clearing the text keeps a recycled holder from showing an old percent over the selection
      // circle.
      statisticsViewHolder.percentView.setText("");
      statisticsViewHolder.percentView.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle_select, ThemeColors.getAccentColor()));
    } else {
      // %% prints a literal percent sign, so a percent of 75 reads "75%".
      statisticsViewHolder.percentView.setText(String.format("%d%%", item.getPercent()));
      statisticsViewHolder.percentView.setTextColor(ThemeHelper.getSystemBarColor(c));
      statisticsViewHolder.percentView.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeColors.getAccentColor()));
    }

    // Day numbers count down from the top. With 10 records, position 0 reads day 10 and position 9
    // reads day 1.
    statisticsViewHolder.titleView.setText(c.getString(R.string.day_number, items.size() - position));
    // subtitle is always hidden; the date is shown in subtitle2 instead.
    statisticsViewHolder.subtitleView.setVisibility(View.GONE);

    // calendar1 holds the current time and calendar2 the record's date in milliseconds; only their
    // YEAR fields are compared.
    Calendar calendar1 = Calendar.getInstance();
    Calendar calendar2 = Calendar.getInstance();
    calendar2.setTimeInMillis(item.date);

    // The year is shown only for dates outside the current year.
    SimpleDateFormat sdf = new SimpleDateFormat(calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) ? "E, dd MMMM" : "E, dd MMM yyyy");
    // The short pattern gives day name, day of month and full month name; the long one shortens
    // the month and adds a four-digit year, both in the default locale.
    statisticsViewHolder.subtitle2View.setText(sdf.format(new Date(item.date)));

    // Zero calories hide the view. Both branches set visibility because holders are recycled.
    if (item.calories == 0) {
      statisticsViewHolder.caloriesView.setVisibility(View.GONE);
    } else {
      statisticsViewHolder.caloriesView.setVisibility(View.VISIBLE);
      // Below 100 one decimal is kept, so 42.5 gives "42.5" and 250.4 gives "250".
      String format = item.calories < 100 ? "%.1f" : "%.0f";
      statisticsViewHolder.caloriesView.setText(String.format(format, item.calories));
      statisticsViewHolder.caloriesView.setCompoundDrawables(IconCache.getTintedDrawable(R.drawable.burn_18, ThemeColors.getAccentColor()), null, null, null);
      // The spoken description formats the raw calories value, not the rounded text shown on
      // screen.
      statisticsViewHolder.caloriesView.setContentDescription(String.format(c.getString(R.string.calories_number_burned), item.calories));
    }

    // Zero duration hides the view, the same rule as for calories.
    if (item.duration == 0) {
      statisticsViewHolder.durationView.setVisibility(View.GONE);
    } else {
      statisticsViewHolder.durationView.setVisibility(View.VISIBLE);
      statisticsViewHolder.durationView.setText(WorkoutFormat.formatDuration(item.duration));
      // The duration icon takes a theme color, unlike the calories icon, which takes the accent
      // color.
      statisticsViewHolder.durationView.setCompoundDrawables(IconCache.getTintedDrawable(R.drawable.timer_18, ThemeColors.getThemeColor(R.attr.theme_color_200)), null, null, null);
      statisticsViewHolder.durationView.setContentDescription(WorkoutFormat.formatDurationLocalized(item.duration));
    }
  }

  @Override
  public int getItemCount() {
    // There are no rows until setData supplies a list.
    return (items == null) ? 0 : items.size();
  }

  public int getSelectedCount() {
    return selectedPositions.size();
  }

  /**
   * percentView is found under R.id.icon, so in item_statistics that id must be a TextView or the
   * cast in the constructor throws.
   */
  static class StatisticsViewHolder extends RecyclerView.ViewHolder {
    final TextView percentView;
    final TextView titleView;
    final TextView subtitleView;
    final TextView subtitle2View;
    final TextView caloriesView;
    final TextView durationView;

    public StatisticsViewHolder(View v) {
      super(v);

      percentView = (TextView) v.findViewById(R.id.icon);
      titleView = (TextView) v.findViewById(R.id.title);
      subtitleView = (TextView) v.findViewById(R.id.subtitle);
      subtitle2View = (TextView) v.findViewById(R.id.subtitle2);
      caloriesView = (TextView) v.findViewById(R.id.calories);
      durationView = (TextView) v.findViewById(R.id.duration);
    }
  }
}
