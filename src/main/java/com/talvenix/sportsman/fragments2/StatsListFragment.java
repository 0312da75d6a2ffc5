/*
 * Lists the stored workout records of one exercise and lets the user select and delete them. A
 * long click toggles a record's selection, and while anything is selected a plain click toggles
 * too. Every selection change calls updateMenu, which shows or hides the select-all, delete and
 * share items and switches the action bar between the exercise title and a selected count.
 * Deleting goes through a confirmation dialog whose positive button calls deleteSelected. That
 * method marks the records as removed in AppSettings and starts an asynchronous statistics merge
 * whose callback refreshes the list on the UI thread. Back and Home clear an active selection
 * first.
 */
package com.talvenix.sportsman.fragments2;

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
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.adapters.StatisticsAdapter;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.ParseMerger;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import com.talvenix.sportsprofile.utils.IconCache;

import java.util.List;

import app.ui.widget.RecyclerClickHandler;
import bolts.Task;

public class StatsListFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
	private RecyclerView listView;

	private Menu menu;
	private RecyclerClickHandler clickHandler;
	/**
	 * Package-visible so StatsReloadCallback can replace the list and refresh the adapter after a
	 * merge.
	 */
	List<WorkoutRecord> workouts;
	StatisticsAdapter adapter;

	/**
	 * Runs from the dialog's positive button; the adapter returns the records it removed, and
	 * those are recorded as removed for this exercise.
	 */
	final void deleteSelected() {
		List<WorkoutRecord> stats = adapter.removeSelected();
		AppSettings.markRemoved(exerciseId, stats);
		updateMenu();
		// When no records remain, the current day is set to -1 and the activity's back press
		// leaves this screen; the reload still starts afterward.
		if (workouts.isEmpty()) {
			AppSettings.setCurrentDay(exerciseId, -1);
			getActivity().onBackPressed();
		}
		reloadData();
	}

	private void reloadData() {
		// The merge runs in the background, and its continuation runs on the UI thread, where
		// StatsReloadCallback may touch the adapter.
		ParseMerger.mergeStatistics(exerciseId).continueWith(new StatsReloadCallback(this), Task.UI_THREAD_EXECUTOR);
	}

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
		// The fragment may be detached when this runs, and then there is no action bar to update.
		if (activity == null)
			return;

		if (!adapter.hasSelection()) {
			activity.getSupportActionBar().setTitle(R.string.statistics);
			activity.getSupportActionBar().setSubtitle(ExerciseUtils.getExerciseTitle(exerciseId));
		} else {
			// With three records selected the title becomes the selected_number string formatted
			// with 3, and the subtitle is cleared.
			activity.getSupportActionBar().setTitle(getString(R.string.selected_number, adapter.getSelectedCount()));
			activity.getSupportActionBar().setSubtitle(null);
		}
	}

	private void updateMenu() {
		if (menu == null) {
			return;
		}
		if (getActivity() == null)
			return;

		MenuItem deleteItem = menu.findItem(1);
		if (deleteItem != null)
			deleteItem.setVisible(adapter.hasSelection());

		MenuItem selectItem = menu.findItem(2);
		if (selectItem != null)
			selectItem.setVisible(adapter.hasSelection() && adapter.getItemCount() != adapter.getSelectedCount());

		MenuItem share = menu.findItem(R.id.share);
		if (share != null)
			share.setVisible(!adapter.hasSelection());

		updateTitle();
	}

	@Override
	public boolean onBackPressed() {
		// adapter is null before onActivityCreated, so a back press at that point is not consumed.
		if (adapter != null && adapter.hasSelection()) {
			adapter.clearSelection();
			updateMenu();
			return true;
		}
		// Returning false tells the caller that the press was not handled here.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		listView = (RecyclerView) view.findViewById(R.id.list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		exerciseId = getArguments().getString("id");
		// The records are loaded and handed to the adapter before super.onActivityCreated(...) runs.
		workouts = AppSettings.getStatistics(exerciseId, false);
		adapter = new StatisticsAdapter();
		adapter.setData(exerciseId, workouts);
		super.onActivityCreated(savedInstanceState);

		listView.addItemDecoration(new DividerItemDecoration(getActivity()));
		listView.setLayoutManager(new LinearLayoutManager(Program.appContext));
		listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		listView.setAdapter(adapter);

		// Created after the adapter is attached; it routes taps and long presses to onItemClick
		// and onItemLongClick.
		clickHandler = new RecyclerClickHandler(listView, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// menu is kept even when getActivity() is null and no items are added; the null checks in updateMenu
		// cover the missing items.
		this.menu = menu;
		if (getActivity() == null)
			return;

		// Ids 2 (select all) and 1 (delete) must match the lookups in updateMenu and onOptionsItemSelected;
		// both start hidden until something is selected.
		MenuItem selectAll = menu.add(0, 2, 0, R.string.select_all);
		selectAll.setIcon(IconCache.getTintedDrawable(R.drawable.select_all, Color.WHITE));
		selectAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		selectAll.setVisible(false);

		MenuItem deleteItem = menu.add(0, 1, 0, R.string.delete);
		deleteItem.setIcon(IconCache.getTintedDrawable(R.drawable.delete, Color.WHITE));
		deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		deleteItem.setVisible(false);

		updateMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			showDeleteDialog();
			break;
		case 2:
			adapter.selectAll();
			updateMenu();
			break;
		// Home always clears the selection and is consumed here, never reaching super.onOptionsItemSelected.
		case android.R.id.home:
			adapter.clearSelection();
			updateMenu();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		// Without a selection a plain tap does nothing; once something is selected, a tap toggles
		// like a long press.
		if (adapter.hasSelection()) {
			onItemLongClick(parent, view, position);
		}
	}

	@Override
	public void onItemLongClick(RecyclerView parent, View view, int position) {
		adapter.toggleSelection(position);
		updateMenu();
	}
}
