/*
 * Renders a SectionAdapter of string ids as a list of workouts. getItemViewType turns base item
 * type 0 in section 1 into type 1. createItemViewHolder inflates the table layout for type 1 and a
 * superset row otherwise, and bindItem fills whichever holder it gets. A table row reads the first
 * item of section 1 as a ";"-joined id list and shows it as a grid through TableItemsAdapter. A
 * superset row treats the ids "system_i_like" and "add" specially and otherwise looks the id up as
 * a superset. findSectionIndex and getSectionItems are inherited from SectionAdapter.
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
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.ThemeHelper;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

/**
 * Section list of string ids. Item rows in section 1 render as an icon table, and all other items
 * as superset rows.
 */
public class SupersetListAdapter extends SectionAdapter<String> {

  @Override
  public int getItemViewType(int position) {
    int viewType = super.getItemViewType(position);

    // Only base type 0 is remapped. Any other type passes through unchanged.
    if (viewType == 0) {
      // Finds the section of this position as the base class counts sections; section 1 gets type
      // 1, and any other section keeps 0.
      int section = findSectionIndex(position);

      if (section == 1)
        return 1;
    }

    return viewType;
  }

  @Override
  public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // Type 1 comes only from the remap in getItemViewType, so it always means the section 1 table;
    // every other type that reaches here gets a superset row.
    if (viewType == 1)
      return new TableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workout_table, parent, false));

    return new SupersetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_superset, parent, false));
  }

  @Override
  public void bindItem(RecyclerView.ViewHolder holder, String id) {
    // The holder class, not the id, picks the branch; the table ignores id and reads section 1
    // directly.
    if (holder instanceof TableViewHolder) {
      bindTable(holder);
    } else {
      SupersetViewHolder supersetViewHolder = (SupersetViewHolder) holder;
      Context c = holder.itemView.getContext();
      // Read once per bind and reused for the title color and the icon tints below.
      int accentColor = ThemeColors.getAccentColor();

      // Resets what the cases change, since holders are recycled. Each case then turns on only
      // what it needs. INVISIBLE keeps the indicator's space in the layout.
      supersetViewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
      supersetViewHolder.titleView.setTextColor(accentColor);
      supersetViewHolder.subtitleView.setTextColor(ThemeColors.getThemeColor(R.attr.theme_color_300));
      supersetViewHolder.subtitleView.setVisibility(View.GONE);
      supersetViewHolder.indicatorView.setVisibility(View.INVISIBLE);
      supersetViewHolder.iconView.setText(null);

      // The fixed ids are matched before the superset lookup, so "add" and "system_i_like" never
      // reach getSuperset.
      switch (id) {
        case "system_i_like": {
          // Only this case shows the subtitle, which carries the rate text.
          supersetViewHolder.iconView.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.star_border, accentColor));
          supersetViewHolder.titleView.setText(R.string.rate_title);
          supersetViewHolder.subtitleView.setText(R.string.rate_text);
          supersetViewHolder.subtitleView.setVisibility(View.VISIBLE);
          break;
        }
        case "add": {
          // The add row uses the muted theme_color_300 tint and shows no subtitle.
          supersetViewHolder.iconView.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.add_circle, ThemeColors.getThemeColor(R.attr.theme_color_300)));
          supersetViewHolder.titleView.setText(R.string.title_add_workout);
          break;
        }
        default: {
          // The id must name a superset here, because the result is used without a check.
          Superset superset = ExerciseRepository.getSuperset(id);
          supersetViewHolder.iconView.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, accentColor));
          supersetViewHolder.iconView.setText(superset.getShortTitle());
          supersetViewHolder.iconView.setTextColor(ThemeHelper.getSystemBarColor(c));
          supersetViewHolder.titleView.setText(superset.getTitle());
          // Active supersets get the indicator; inactive ones keep the INVISIBLE state set above.
          if (AppSettings.isActive(id)) {
            supersetViewHolder.indicatorView.setVisibility(View.VISIBLE);
            supersetViewHolder.indicatorView.setImageDrawable(IconCache.getTintedDrawable(R.drawable.active_18, ThemeColors.getThemeColor(R.attr.theme_color_900)));
            supersetViewHolder.indicatorView.setBackgroundDrawable(IconCache.getTintedDrawable(R.drawable.circle, ThemeHelper.getThemeColor(c, android.R.attr.windowBackground)));
          }
        }
      }
    }
  }

  private void bindTable(RecyclerView.ViewHolder holder) {
    TableViewHolder tableViewHolder = (TableViewHolder) holder;

    // иконка открывает настройки показа тренировок
    tableViewHolder.iconView.setImageDrawable(IconCache.getTintedDrawable(R.drawable.table, ThemeColors.getThemeColor(R.attr.theme_color_300)));
    tableViewHolder.iconView.setOnClickListener(new SettingsClickListener(this));

    // сетка иконок, число столбцов зависит от ширины экрана
    Resources resources = tableViewHolder.listView.getContext().getResources();
    // Columns = (screen width - icon - content padding) / (icon + 2 * padding). With 1080, 144, 48
    // and 24 px this is 888 / 192 = 4. GridLayoutManager rejects a span count below 1, so the
    // screen must fit at least one cell.
    int numColumns = (resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.m_icon_size) - resources.getDimensionPixelSize(R.dimen.m_content_padding)) /
            (resources.getDimensionPixelSize(R.dimen.m_icon_size) + resources.getDimensionPixelSize(R.dimen.m_padding) * 2);
    GridLayoutManager layout = new GridLayoutManager(tableViewHolder.listView.getContext(), numColumns);
    tableViewHolder.listView.setLayoutManager(layout);
    // The table comes from the first item of section 1, a ";"-separated list of ids, so "a;b;add"
    // gives three cells. A new layout manager and adapter are set on every bind.
    tableViewHolder.listView.setAdapter(new TableItemsAdapter(getSectionItems(1).get(0).split(";")));
  }

  /**
   * Holds the settings icon and the nested grid of the table row.
   */
  static class TableViewHolder extends RecyclerView.ViewHolder {
    final ImageView iconView;
    final RecyclerView listView;

    public TableViewHolder(View v) {
      super(v);

      iconView = (ImageView) v.findViewById(R.id.icon);
      listView = (RecyclerView) v.findViewById(R.id.list);
    }
  }

  /**
   * Views of one superset row; all four are reset on every bind.
   */
  static class SupersetViewHolder extends RecyclerView.ViewHolder {
    final TextView iconView;
    final ImageView indicatorView;
    final TextView titleView;
    final TextView subtitleView;

    public SupersetViewHolder(View v) {
      super(v);

      iconView = (TextView) v.findViewById(R.id.icon);
      indicatorView = (ImageView) v.findViewById(R.id.indicator);
      titleView = (TextView) v.findViewById(R.id.title);
      subtitleView = (TextView) v.findViewById(R.id.subtitle);
    }
  }

  /**
   * Grid with one icon per id, where "add" shows the add icon.
   */
  static class TableItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Ids in display order, one grid cell each, kept as the array was passed in.
     */
    String[] items;

    public TableItemsAdapter(String[] items) {
      this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new TableItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workout_table_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TableItemViewHolder tableItemViewHolder = (TableItemViewHolder) holder;

      // The literal "add" is checked before any exercise lookup, so it never reaches
      // ExerciseUtils.
      if ("add".equals(items[position])) {
        tableItemViewHolder.iconView.setImageDrawable(IconCache.getTintedDrawable(R.drawable.add_circle, ThemeColors.getThemeColor(R.attr.theme_color_300)));
      } else {
        // Custom exercises are tinted theme_color_300 and built-in ones the accent color.
        int color = ExerciseUtils.isCustomExercise(items[position]) ? ThemeColors.getThemeColor(R.attr.theme_color_300) : ThemeColors.getAccentColor();
        // getIconRes maps the id to a drawable id, which IconCache tints with the color chosen
        // above.
        int drawableId = ExerciseUtils.getIconRes(items[position]);
        tableItemViewHolder.iconView.setImageDrawable(IconCache.getTintedDrawable(drawableId, color));
      }

      // A new listener per bind captures this position.
      tableItemViewHolder.iconView.setOnClickListener(new TableItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
      // One cell per array entry, including "add"; an empty id from ";;" still counts, while
      // String.split drops trailing empty ones.
      return items.length;
    }

    /**
     * Holds the single icon of one table cell.
     */
    static class TableItemViewHolder extends RecyclerView.ViewHolder {
      final ImageView iconView;

      public TableItemViewHolder(View v) {
        super(v);

        iconView = (ImageView) v.findViewById(R.id.icon);
      }
    }
  }
}
