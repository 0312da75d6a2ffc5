/*
 * Base adapter that flattens an optional top header view, a list of titled sections and an
 * optional bottom footer view into one run of positions. Each section records its start position.
 * Whenever a section's title or items change, all starts are recomputed in order and the list is
 * refreshed. A position is resolved by scanning for the section whose range holds it and then
 * mapping it to that section's title row or to one of its items. Subclasses only create and bind
 * item rows.
 */
package com.talvenix.sportsman.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenix.sportsman.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The reserved view types are negative; plain items use 0 from getItemViewType.
	 */
	private static final int TYPE_SUPER_HEADER = -2;
	private static final int TYPE_SUPER_FOOTER = -3;
	private static final int TYPE_UNKNOWN = -1;
	private static final int TYPE_SECTION = -4;

	/**
	 * Sections in display order. Each section's start offset depends on the sizes of the sections
	 * before it.
	 */
	private ArrayList<Section> sections = new OwnerList(this);
	private View footerView;
	private View headerView;

	public abstract void bindItem(RecyclerView.ViewHolder holder, T item);

	public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Header and footer rows reuse the stored views as they are; any type not reserved here
		// goes to the subclass.
		if (viewType == TYPE_SUPER_HEADER) {
			return new EmptyHolder(headerView);
		} else if (viewType == TYPE_SUPER_FOOTER) {
			return new EmptyHolder(footerView);
		} else if (viewType == TYPE_SECTION) {
			return createSectionHolder(parent, viewType);
		}
		return createItemViewHolder(parent, viewType);
	}

	public void clearSections() {
		// Only empties the list. Offsets are not recomputed and the view is not refreshed here.
		sections.clear();
	}

	@SuppressWarnings("unchecked")
	public final T getItem(int position) {
		// The cast to T is unchecked, so a title or header row comes back as it is and a wrong
		// type surfaces only where the caller uses it. Exceptions raised while resolving, such as
		// an item index out of range, are printed and give null.
		try {
			return (T) getItemAt(position);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Linear scan for the first section whose [start, end) range holds position. The header and
	 * footer positions lie outside every range, so they give -1.
	 */
	protected final int findSectionIndex(int position) {
		for (int ix = 0; ix < sections.size(); ++ix) {
			Section section = sections.get(ix);
			if (section.contains(position)) {
				return ix;
			}
		}
		return -1;
	}

	protected final Object getItemAt(int position) {
		final Object item;
		// Header and footer are tested first because no section range covers their positions.
		if (position == 0 && hasHeader()) {
			item = headerView;
		} else if (hasFooter() && position == getItemCount() - 1) {
			item = footerView;
		} else {
			Section section = null;
			for (Section s : sections) {
				if (s.contains(position)) {
					section = s;
					break;
				}
			}
			if (section == null) {
				// Unresolvable position; getItemViewType reports it as TYPE_UNKNOWN and binding
				// skips it.
				return null;
			}
			// A titled section's first position is its title row; the following positions map to
			// its items.
			if (section.hasHeader() && section.getStart() == position) {
				item = section;
			} else {
				item = section.getItem(position);
			}
		}
		return item;
	}

	@Override
	public final int getItemCount() {
		// Header, then each section's title row plus items, then footer. A header, a titled
		// section of 3 items and an untitled one of 2 give 1 + 4 + 2 = 7.
		int count = hasHeader() ? 1 : 0;
		for (Section section : sections) {
			count += section.getItemCount();
		}
		if (hasFooter()) {
			++count;
		}

		return count;
	}

	/**
	 * Subclasses may override this to supply their own title row; the default holder expects a
	 * title TextView.
	 */
	public RecyclerView.ViewHolder createSectionHolder(ViewGroup parent, int viewType) {
		return new HeaderHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.section, parent, false));
	}

	public final boolean hasFooter() {
		return footerView != null;
	}

	public final boolean hasHeader() {
		return headerView != null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Reserved non-item types bind nothing here, so the header and footer show their views as
		// supplied.
		switch (getItemViewType(position)) {
			case TYPE_SUPER_HEADER:
			case TYPE_SUPER_FOOTER:
			case TYPE_UNKNOWN:
				break;
			case TYPE_SECTION: {
				Object item = getItemAt(position);
				bindSectionHeader(holder, (Section) item);
				break;
			}
			default: {
				bindItem(holder, getItem(position));
				break;
			}
		}
	}

	public void bindSectionHeader(RecyclerView.ViewHolder holder, Section section) {
		((HeaderHolder) holder).title.setText(section.getHeader());
	}

	/**
	 * Returns the section's live list, so changes to it skip offset updates and refreshes.
	 */
	public final List<T> getSectionItems(int sectionIndex) {
		Section section = sections.get(sectionIndex);
		return section.getItems();
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	public final int addSection(String title, List<T> items) {
		// The section is added before its setters run, so the updateSectionOffsets call inside
		// each setter includes it. Each setter also refreshes the list. The returned index is what
		// getSectionItems and setSectionItems expect.
		Section section = new Section();
		sections.add(section);
		section.setHeader(title);
		section.setItems(items);
		return sections.size() - 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0 && hasHeader()) {
			return TYPE_SUPER_HEADER;
		} else if (hasFooter() && position == getItemCount() - 1) {
			return TYPE_SUPER_FOOTER;
		}
		final Object item = getItemAt(position);
		if (item == null) {
			return TYPE_UNKNOWN;
		} else if (item instanceof SectionAdapter.Section) {
			return TYPE_SECTION;
		}
		// All items share type 0, so createItemViewHolder receives 0 for them unless a subclass
		// overrides this method.
		return 0;
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		// Drops the references to the header and footer views; after this, hasHeader and hasFooter
		// report false.
		headerView = null;
		footerView = null;
		super.onDetachedFromRecyclerView(recyclerView);
	}

	public final void setSectionItems(int sectionIndex, List<T> items) {
		Section section = sections.get(sectionIndex);
		section.setItems(items);
	}

	/**
	 * Lays the sections end to end after the optional header; with a header, sections of 4 and 2
	 * rows start at 1 and 5. This must rerun after any title or item change, because later starts
	 * depend on earlier sizes.
	 */
	private void updateSectionOffsets() {
		int start = hasHeader() ? 1 : 0;
		for (Section section : sections) {
			section.setStart(start);
			start = section.getEnd();
		}
	}

	final class Section {
		private int start;
		private String header;
		private List<T> items = new ArrayList<>();

		void setStart(int start) {
			this.start = start;
		}

		int getStart() {
			return start;
		}

		/**
		 * Exclusive end, equal to the next section's start.
		 */
		int getEnd() {
			return start + getItemCount();
		}

		/**
		 * Counts the title row when one is shown.
		 */
		int getItemCount() {
			return size() + (hasHeader() ? 1 : 0);
		}

		String getHeader() {
			return header;
		}

		boolean hasHeader() {
			// A title row appears only when the title is non-empty and there is at least one item,
			// so an empty section takes no positions.
			return !TextUtils.isEmpty(header) && !items.isEmpty();
		}

		boolean contains(int position) {
			return getStart() <= position && position < getEnd();
		}

		T getItem(int position) {
			final int index = toItemIndex(position);
			return items.get(index);
		}

		List<T> getItems() {
			return items;
		}

		int toItemIndex(int position) {
			// A titled section starting at 5 maps position 6 to item 0; an untitled one maps
			// position 5 to item 0.
			return position - getStart() - (hasHeader() ? 1 : 0);
		}

		int size() {
			return items.size();
		}

		void setHeader(String header) {
			this.header = header;
			updateSectionOffsets();
			notifyDataSetChanged();
		}

		void setItems(List<T> items) {
			// A non-null list is stored by reference. Null empties the current list in place,
			// which also empties a list a caller passed in earlier.
			if (items != null) {
				this.items = items;
			} else {
				this.items.clear();
			}
			updateSectionOffsets();
			notifyDataSetChanged();
		}
	}

	/**
	 * Wraps a view supplied whole, with no child lookups.
	 */
	static class EmptyHolder extends RecyclerView.ViewHolder {
		public EmptyHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Default title-row holder used by createSectionHolder and bindSectionHeader.
	 */
	static class HeaderHolder extends RecyclerView.ViewHolder {
		TextView title;

		public HeaderHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
		}
	}
}
