/*
 * Lays out a RecyclerView as an optional header row, a run of sections and an optional footer row.
 * Each section has an optional title row and a list of items. Every section records the adapter
 * position of its first row; updateOffsets recomputes these positions in order after any title or
 * item change. getRawItem and getItemViewType turn a position into the header, the footer, a
 * section title or an item. Subclasses supply only the view holder and binding for items, while
 * header, footer and title rows are handled here.
 */
package app.profile.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import app.core.LayoutIds;
import app.core.ViewIds;

public abstract class SectionAdapter<T extends ParseObject> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private View footerView;

  private View headerView;

  /**
   * SectionList is a plain ArrayList that also keeps a reference to this adapter.
   */
  private ArrayList<SectionAdapter<T>.Section> sections = new SectionList(this);

  /**
   * Worked example: with a header, section A (a title and 2 items, so 3 rows) and section B (no
   * title, 1 item), A gets offset 1 and end 4 and B gets offset 4 and end 5, so the footer lands
   * at position 5 and getItemCount is 6.
   */
  private void updateOffsets() {
    int offset = hasHeader() ? 1 : 0;
    for (SectionAdapter<T>.Section section : this.sections) {
      section.setOffset(offset);
      offset = section.getEnd();
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    // Type -1 (no row found) is not matched here, so it falls through to createItemViewHolder
    // along with 0.
    return (type == -2) ? new FixedViewHolder(this.headerView) : ((type == -3) ? new FixedViewHolder(this.footerView) : ((type == -4) ? createSectionViewHolder(parent, type) : createItemViewHolder(parent, type)));
  }

  public void clear() {
    this.sections.clear();
    notifyDataSetChanged();
  }

  public abstract void bindItem(RecyclerView.ViewHolder holder, T item);

  public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type);

  @Override
  public final long getItemId(int position) {
    return 0L;
  }

  public final T getItem(int position) {
    try {
      // T erases to ParseObject, so this cast is checked at runtime; the header or footer View or
      // a Section throws ClassCastException and yields null.
      return (T)getRawItem(position);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  protected final Object getRawItem(int position) {
    if (position == 0 && hasHeader())
      return this.headerView;
    if (hasFooter() && position == getItemCount() - 1)
      return this.footerView;
    for (SectionAdapter<T>.Section section : this.sections) {
      if (section.containsPosition(position))
        return (section.hasTitle() && section.getOffset() == position) ? section : section.getItem(position);
    }
    return null;
  }

  @Override
  public final int getItemCount() {
    int rows = hasHeader() ? 1 : 0;
    for (SectionAdapter<T>.Section section : this.sections)
      rows += section.getRowCount();
    if (hasFooter())
      rows++;
    return rows;
  }

  public RecyclerView.ViewHolder createSectionViewHolder(ViewGroup parent, int type) {
    View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.section, parent, false);
    return new TitleViewHolder(view);
  }

  public final boolean hasFooter() {
    return !(this.footerView == null);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Header, footer and unmatched (-1) rows have nothing to bind.
    int type = getItemViewType(position);
    if (type == -2 || type == -3)
      return;
    if (type == -1)
      return;
    if (type == -4) {
      bindSectionHeader(holder, (SectionAdapter<T>.Section)getRawItem(position));
      return;
    }
    bindItem(holder, getItem(position));
  }

  public final int addSection(String title, List<T> items) {
    SectionAdapter<T>.Section section = new Section();
    this.sections.add(section);
    section.setTitle(title);
    section.setItems(items);
    // The returned index is what setSectionItems expects.
    return this.sections.size() - 1;
  }

  // -2 header, -3 footer, -4 section title, -1 nothing found, 0 item
  @Override
  public int getItemViewType(int position) {
    if (position == 0 && hasHeader())
      return -2;
    if (hasFooter() && position == getItemCount() - 1)
      return -3;
    Object item = getRawItem(position);
    return (item == null) ? -1 : ((item instanceof SectionAdapter.Section) ? -4 : 0);
  }

  public final boolean hasHeader() {
    return !(this.headerView == null);
  }

  public final void setSectionItems(int section, List<T> items) {
    // Throws IndexOutOfBoundsException for an index that addSection never returned.
    this.sections.get(section).setItems(items);
  }

  public void bindSectionHeader(RecyclerView.ViewHolder holder, SectionAdapter<T>.Section section) {
    ((TitleViewHolder)holder).titleView.setText(section.getTitle());
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    // After detaching, hasHeader and hasFooter return false.
    this.headerView = null;
    this.footerView = null;
    super.onDetachedFromRecyclerView(recyclerView);
  }

  final class Section {
    private List<T> items = new ArrayList<T>();

    /**
     * Adapter position of this section's first row, set only by updateOffsets.
     */
    private int offset;

    private String title;

    int getOffset() {
      return this.offset;
    }

    int getEnd() {
      return this.offset + getRowCount();
    }

    int getItemCount() {
      return this.items.size();
    }

    void setOffset(int offset) {
      this.offset = offset;
    }

    String getTitle() {
      return this.title;
    }

    boolean hasTitle() {
      // A section with no items shows no title, so an empty section takes up no rows at all.
      return (!TextUtils.isEmpty(this.title) && !this.items.isEmpty());
    }

    boolean containsPosition(int position) {
      return (getOffset() <= position && position < getEnd());
    }

    T getItem(int position) {
      return this.items.get(toItemIndex(position));
    }

    int toItemIndex(int position) {
      // With offset 1 and a title, position 2 maps to item index 0 (2 − 1 − 1).
      return position - getOffset() - (hasTitle() ? 1 : 0);
    }

    int getRowCount() {
      return getItemCount() + (hasTitle() ? 1 : 0);
    }

    void setTitle(String title) {
      this.title = title;
      // Offsets are recalculated on every change, so addSection, which calls setTitle and then
      // setItems, recomputes and refreshes twice.
      SectionAdapter.this.updateOffsets();
      SectionAdapter.this.notifyDataSetChanged();
    }

    void setItems(List<T> items) {
      if (items != null) {
        // Keeps the caller's list itself, so later changes to that list show up here after the
        // next refresh.
        this.items = items;
      } else {
        // On null, clears the list held so far, which may be a list a caller passed in earlier.
        this.items.clear();
      }
      SectionAdapter.this.updateOffsets();
      SectionAdapter.this.notifyDataSetChanged();
    }
  }

  static class FixedViewHolder extends RecyclerView.ViewHolder {
    public FixedViewHolder(View view) {
      super(view);
    }
  }

  static class TitleViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    public TitleViewHolder(View view) {
      super(view);
      // Requires the section layout to contain a TextView with the ViewIds.title id.
      this.titleView = (TextView)view.findViewById(ViewIds.title);
    }
  }
}
