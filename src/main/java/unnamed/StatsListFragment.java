/*
 * Lists the stored workout sessions of the exercise whose id arrives in the "id" argument, newest
 * first. A tap opens that session's statistics screen; a long tap starts or changes a
 * multi-selection held in the adapter, and while any row is selected taps toggle selection too.
 * Selection state drives the options menu and title through updateMenu and updateTitle, and a back
 * press or the home item clears it.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import com.talvenix.sportsprofile.utils.IconCache;

import java.util.ArrayList;

import app.ui.widget.RecyclerClickHandler;

public class StatsListFragment extends SharingFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
	public static final int INITIAL_INDEX = 0;

	public RecyclerView recyclerView;

	public Superset exerciseInfo;
	public ArrayList statistics = null;
	public SessionListAdapter adapter;
	public Menu menu;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// Data and adapter are built before super.onActivityCreated and updateTitle, since
		// updateTitle reads adapter and exerciseInfo.
		Bundle args = getArguments();

		prefKey = args.getString("id");

		statistics = StatisticsStore.loadStatistics(prefKey, false);
		exerciseInfo = ExerciseRepository.getSuperset(prefKey);

		adapter = new SessionListAdapter();
		adapter.items = statistics;
		adapter.notifyDataSetChanged();

		super.onActivityCreated(savedInstanceState);

		updateTitle();
		// recyclerView was assigned in onCreateView, which the fragment lifecycle runs before this
		// method.
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		recyclerView.setAdapter(adapter);

		new RecyclerClickHandler(recyclerView, this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, container, false);
		recyclerView = v.findViewById(R.id.list);
		return v;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		// With a selection active, a tap acts like a long tap and toggles the row.
		if (adapter.hasSelection()) {
			onItemLongClick(parent, view, position);
		} else {
			// Position 0 is the last stored session. With 5 sessions, position 0 maps to index 4
			// and position 4 maps to index 0.
			// The list is shown newest first
			WorkoutSession s = (WorkoutSession) statistics.get(statistics.size() - position - 1);

			Bundle args = new Bundle();
			args.putString("id", prefKey);
			// The session travels as its string form under "stat", with the exercise id under
			// "id".
			args.putString("stat", s.toString());
			Navigator.openFragment(com.talvenix.sportsman.supersets.StatisticsFragment.class, args, false);
		}
	}

	@Override
	public boolean onBackPressed() {
		if (adapter.hasSelection()) {
			adapter.selectedPositions.clear();
			adapter.notifyDataSetChanged();
			updateMenu();
			// Returning true consumes the back press only when a selection was cleared.
			return true;
		}

		return false;
	}

	@Override
	public void onItemLongClick(RecyclerView parent, View view, int pos) {
		ArrayList selectedPositions = adapter.selectedPositions;
		// The (Integer) cast picks remove(Object), removing the value; remove(int) would treat pos
		// as an index, e.g. removing position 5 from [3, 5] would throw.
		if (selectedPositions.contains(pos))
			selectedPositions.remove((Integer) pos);
		else
			selectedPositions.add(pos);
		adapter.notifyItemChanged(pos);
		updateMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Deletion happens only through DeleteStatisticsListener when the user confirms; No
			// just closes the dialog.
			case 1: { // Delete
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.delete);
				builder.setMessage(R.string.question_delete_statistics);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setPositiveButton(android.R.string.yes, new DeleteStatisticsListener(this));
				builder.setNegativeButton(android.R.string.no, null);
				builder.show();
				return true;
			}
			case 2: { // Select all
				adapter.selectedPositions.clear();
				// Selects every position 0 to items.size() - 1, replacing any previous selection.
				for (int i = 0; i < adapter.items.size(); i++) {
					adapter.selectedPositions.add(i);
				}
				adapter.notifyDataSetChanged();
				updateMenu();
				return true;
			}
			case 3: { // Share
				shareApp();
				return true;
			}
			case android.R.id.home: { // Cancel multiselect
				adapter.selectedPositions.clear();
				adapter.notifyDataSetChanged();
				updateMenu();
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		// Stored before the activity check so later updateMenu calls can reach the items.
		this.menu = menu;
		if (getActivity() == null) return;
		MenuItem m;

		// Select all and delete start hidden and share visible; updateMenu then sets the real
		// visibility from the selection.
		m = menu.add(Menu.NONE, 2, Menu.NONE, R.string.select_all);
		m.setIcon(IconCache.getTintedDrawable(R.drawable.select_all, Color.WHITE));
		m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		m.setVisible(false);
		m = menu.add(Menu.NONE, 1, Menu.NONE, R.string.delete);
		m.setIcon(IconCache.getTintedDrawable(R.drawable.delete, Color.WHITE));
		m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		m.setVisible(false);
		m = menu.add(Menu.NONE, 3, Menu.NONE, R.string.share);
		m.setIcon(IconCache.getTintedDrawable(R.drawable.share_24, Color.WHITE));
		m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		m.setVisible(true);

		updateMenu();
	}

	public final void updateMenu() {
		if (menu == null || getActivity() == null) return;

		MenuItem m = menu.findItem(1);
		if (m != null) {
			m.setVisible(adapter.hasSelection());
		}

		m = menu.findItem(2);
		if (m != null) {
			// Shown only while a selection exists and is not complete, e.g. 2 of 5 rows selected
			// shows it, 5 of 5 hides it.
			m.setVisible(adapter.hasSelection() && adapter.getItemCount() != adapter.selectedPositions.size());
		}

		m = menu.findItem(3);
		if (m != null) {
			m.setVisible(!adapter.hasSelection());
		}

		updateTitle();
	}

	public final void updateTitle() {
		if (getActivity() == null) return;
		// Selection mode shows the selected count with no subtitle; otherwise the exercise title
		// becomes the subtitle.
		if (adapter.hasSelection()) {
			setTitle(getString(R.string.selected_number, adapter.selectedPositions.size()));
			setSubtitle(null);
		} else {
			setTitleRes(R.string.title_statistics);
			setSubtitle(exerciseInfo.getTitle());
		}
	}
}
