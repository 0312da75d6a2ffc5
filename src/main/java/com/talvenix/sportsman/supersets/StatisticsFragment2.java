/*
 * Lists the stored workout records of one superset and lets the user select, delete or open them.
 * Selection state lives in the adapter, and every change to it goes through updateMenu, which
 * shows or hides menu items by id and then refreshes the title. Deletion is a chain: menu id 1
 * opens a confirm dialog, DeleteConfirmListener calls deleteSelected, and a statistics merge then
 * hands off to StatsRefreshCallback, which replaces records and the adapter data. A back press
 * first clears an active selection before the screen may close.
 */
package com.talvenix.sportsman.supersets;

import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.adapters.SupersetStatisticsAdapter;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsman.support.ParseMerger;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import com.talvenix.sportsprofile.utils.IconCache;

import java.util.List;

import app.ui.widget.RecyclerClickHandler;

public class StatisticsFragment2 extends BaseFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
	private RecyclerView list;
	SupersetStatisticsAdapter adapter;
	/**
	 * Records as loaded from settings; StatsRefreshCallback replaces them after a successful
	 * merge, and onItemClick reads them to pick the tapped record.
	 */
	List<WorkoutRecord> records;
	private Superset workout;
	private RecyclerClickHandler clickManager;
	/**
	 * Kept from onCreateOptionsMenu and null until then, which is why updateMenu returns early.
	 */
	private Menu menu;

	/**
	 * Order matters: rows leave the adapter, are marked removed, then the menu updates. Only then
	 * is records checked for emptiness.
	 */
	final void deleteSelected() {
		// removeSelected hands back the records taken out of the adapter, and those are what get
		// marked removed under this superset's id.
		List<WorkoutRecord> removed = adapter.removeSelected();
		AppSettings.markRemoved(exerciseId, removed);
		updateMenu();
		if (records.isEmpty()) {
			AppSettings.setCurrentDay(exerciseId, -1);
			getActivity().onBackPressed();
		}
		reloadStats();
	}
	
	/**
	 * Merges statistics for this id; StatsRefreshCallback uses the Boolean result to decide
	 * whether records are reloaded.
	 */
	private void reloadStats() {
		// The refresh callback runs on the UI thread executor.
		ParseMerger.mergeStatistics(exerciseId).continueWith(new StatsRefreshCallback(this), bolts.Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Only Yes has a listener; No passes null, so it just dismisses the dialog.
	 */
	private void showDeleteDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(R.string.delete);
		dialog.setMessage(R.string.question_delete_statistics);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setPositiveButton(R.string.yes, new DeleteConfirmListener(this));
		dialog.setNegativeButton(R.string.no, null);
		dialog.show();
	}

	private void updateTitle() {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		// No update is made while getActivity() returns null.
		if (activity == null)
			return;
		// Example: with 2 rows selected, the title is the selected_number string formatted with 2
		// and the subtitle is cleared; with none selected, the statistics title and the superset's
		// name are shown.
		if (!adapter.hasSelection()) {
			setTitleFromRes(R.string.statistics);
			setSubtitle(workout.getTitle());
		} else {
			setTitle(getString(R.string.selected_number, adapter.getSelectedCount()));
			setSubtitle(null);
		}
	}

	private void updateMenu() {
		if (menu == null)
			return;
		if (getActivity() == null)
			return;
		// Ids 1, 2 and 3 must match those created in onCreateOptionsMenu: delete, select all,
		// share.
		MenuItem itemDelete = menu.findItem(1);
		// Each item is null-checked because onCreateOptionsMenu stores the menu before it may
		// return without adding any items.
		if (itemDelete != null)
			itemDelete.setVisible(adapter.hasSelection());
		// Example: with 5 rows and 3 selected, select all is shown; once all 5 are selected it is
		// hidden again.
		MenuItem itemSelectAll = menu.findItem(2);
		// Select all is shown only during selection and while the item count differs from the
		// selected count.
		if (itemSelectAll != null)
			itemSelectAll.setVisible(adapter.hasSelection() && adapter.getItemCount() != adapter.getSelectedCount());
		MenuItem itemShare = menu.findItem(3);
		if (itemShare != null)
			itemShare.setVisible(!adapter.hasSelection());
		updateTitle();
	}

	@Override
	public boolean onBackPressed() {
		// With no selection this returns false and leaves the back press to the caller; otherwise
		// the press is consumed to clear the selection.
		if (!adapter.hasSelection())
			return false;
		adapter.clearSelection();
		updateMenu();
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_list, container, false);
		list = (RecyclerView) root.findViewById(R.id.list);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Records, the superset and the adapter are all built from the id argument before the base
		// onActivityCreated runs.
		exerciseId = getArguments().getString("id");
		records = AppSettings.getStatistics(exerciseId, false);
		workout = ExerciseRepository.getSuperset(exerciseId);

		adapter = new SupersetStatisticsAdapter();
		adapter.setData(exerciseId, records);

		super.onActivityCreated(savedInstanceState);

		updateTitle();

		list.addItemDecoration(new DividerItemDecoration(getActivity()));
		list.setLayoutManager(new LinearLayoutManager(Program.appContext));
		list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		list.setAdapter(adapter);
		clickManager = new RecyclerClickHandler(list, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Stored before the activity check. Items start hidden except share, and updateMenu then
		// applies the real selection state.
		this.menu = menu;
		if (getActivity() == null)
			return;

		MenuItem menuSelectAll = menu.add(0, 2, 0, R.string.select_all);
		menuSelectAll.setIcon(IconCache.getTintedDrawable(R.drawable.select_all, Color.WHITE));
		menuSelectAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuSelectAll.setVisible(false);

		MenuItem menuDelete = menu.add(0, 1, 0, R.string.delete);
		menuDelete.setIcon(IconCache.getTintedDrawable(R.drawable.delete, Color.WHITE));
		menuDelete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuDelete.setVisible(false);

		MenuItem menuShare = menu.add(0, 3, 0, R.string.share);
		menuShare.setIcon(IconCache.getTintedDrawable(R.drawable.share_24, Color.WHITE));
		menuShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuShare.setVisible(true);

		updateMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			// Home is consumed here: it clears the selection and returns true, so the base handler
			// never sees it.
			case android.R.id.home:
				adapter.clearSelection();
				updateMenu();
				break;
			case 1:
				showDeleteDialog();
				break;
			case 2:
				adapter.selectAll();
				updateMenu();
				break;
			case 3:
				shareScreenshot();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onItemClick(RecyclerView parent, View v, int position) {
		// While a selection exists, a tap toggles the row like a long tap. Otherwise the position
		// is mirrored into records: with 5 records, position 0 opens index 4 and position 4 opens
		// index 0.
		if (adapter.hasSelection())
			onItemLongClick(parent, v, position);
		else
			// rows are shown newest first
			Navigator.openStatisticFragment(exerciseId, records.get(records.size() - position - 1));
	}

	@Override
	public void onItemLongClick(RecyclerView parent, View v, int position) {
		adapter.toggleSelection(position);
		updateMenu();
	}
}
