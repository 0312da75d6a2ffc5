/*
 * Lists the stored workout records of one exercise, whose id comes from the "id" argument, and
 * lets the user select and delete them. A long press toggles a row's selection, and while anything
 * is selected a plain tap does the same. After each change, updateMenu shows or hides the delete
 * and select-all items and switches the action bar title between the exercise name and a selected
 * count. Deleting asks for confirmation and marks the removed records in AppSettings. It then
 * leaves the screen if no workouts remain and starts a statistics merge whose successful result
 * reloads the list on the UI thread.
 */
package com.talvenix.sportsman.fragments.lists;

import bolts.Continuation;
import bolts.Task;

import android.content.DialogInterface;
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
import app.ui.widget.RecyclerClickHandler;
import com.talvenix.sportsprofile.utils.IconCache;

import java.util.List;

public class StatisticsFragment2 extends BaseFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
	private RecyclerView list;
	private StatisticsAdapter adapter;
	private RecyclerClickHandler itemClickHelper;
	/**
	 * Holds the records currently shown; reloadWorkouts replaces it and deleteSelected checks it
	 * for emptiness.
	 */
	private List<WorkoutRecord> workouts;
	/**
	 * Kept from onCreateOptionsMenu so updateMenu can change item visibility later; while it is
	 * null, updateMenu does nothing.
	 */
	private Menu menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called and the delete and select-all items
		// never exist.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, container, false);
		list = (RecyclerView) v.findViewById(R.id.list);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		exerciseId = getArguments().getString("id");
		workouts = AppSettings.getStatistics(exerciseId, false);
		adapter = new StatisticsAdapter();
		adapter.setData(exerciseId, workouts);
		super.onActivityCreated(savedInstanceState);
		list.addItemDecoration(new DividerItemDecoration(getActivity()));
		list.setLayoutManager(new LinearLayoutManager(Program.appContext));
		list.setDescendantFocusability(RecyclerView.FOCUS_AFTER_DESCENDANTS);
		list.setAdapter(adapter);
		itemClickHelper = new RecyclerClickHandler(list, this);
	}

	private void reloadWorkouts() {
		// Reload the list once the statistics merge has finished
		ParseMerger.mergeStatistics(exerciseId).continueWith(new Continuation<Boolean, Void>() {
			@Override
			public Void then(Task<Boolean> task) {
				// Only a true merge result refetches; the field is reassigned as well, so later
				// checks in deleteSelected see the merged list.
				if (task.getResult()) {
					adapter.setData(exerciseId, workouts = AppSettings.getStatistics(exerciseId, false));
				}

				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;
		if (getActivity() == null)
			return;
		// Ids 2 and 1 are the ones matched in onOptionsItemSelected and updateMenu; both start
		// hidden, and updateMenu reveals them according to the selection.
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
				return true;
			case 2:
				adapter.selectAll();
				updateMenu();
				return true;
			case android.R.id.home:
				adapter.clearSelection();
				updateMenu();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showDeleteDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
		adb.setTitle(R.string.delete).setMessage(R.string.question_delete_statistics).setIcon(android.R.drawable.ic_dialog_alert);
		adb.setPositiveButton(R.string.yes, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteSelected();
			}
		});
		adb.setNegativeButton(R.string.no, null).show();
	}

	private void deleteSelected() {
		List<WorkoutRecord> removed = adapter.removeSelected();
		AppSettings.markRemoved(exerciseId, removed);
		updateMenu();
		// When the list is empty, the exercise's current day is reset to -1 and the screen is
		// left.
		if (workouts.isEmpty()) {
			AppSettings.setCurrentDay(exerciseId, -1);
			getActivity().onBackPressed();
		}
		reloadWorkouts();
	}

	@Override
	public void onItemClick(RecyclerView parent, View v, int position) {
		// Without a selection a tap is ignored; with one it toggles that row like a long press.
		if (adapter.hasSelection()) {
			onItemLongClick(parent, v, position);
			return;
		}
	}

	@Override
	public void onItemLongClick(RecyclerView parent, View v, int position) {
		adapter.toggleSelection(position);
		updateMenu();
	}

	private void updateMenu() {
		if (menu == null)
			return;
		if (getActivity() == null)
			return;

		MenuItem deleteItem = menu.findItem(1);
		if (deleteItem != null) {
			deleteItem.setVisible(adapter.hasSelection());
		}
		MenuItem selectItem = menu.findItem(2);
		if (selectItem != null) {
			// Select all is offered only while some but not all rows are selected: 2 of 5 selected
			// shows it, 5 of 5 hides it.
			selectItem.setVisible(adapter.hasSelection() && (adapter.getItemCount() != adapter.getSelectedCount()));
		}
		// A share item, if the menu has one, is visible only when nothing is selected, the
		// opposite of the delete item.
		MenuItem shareItem = menu.findItem(R.id.share);
		if (shareItem != null) {
			shareItem.setVisible(!adapter.hasSelection());
		}
		updateTitle();
	}

	private void updateTitle() {
		AppCompatActivity activity = (AppCompatActivity) getActivity();

		if (activity == null)
			return;

		if (!adapter.hasSelection()) {
			activity.getSupportActionBar().setTitle(R.string.statistics);
			activity.getSupportActionBar().setSubtitle(ExerciseUtils.getExerciseTitle(exerciseId));
		} else {
			// In selection mode the title shows the selected count and the exercise-name subtitle
			// is cleared.
			activity.getSupportActionBar().setTitle(getString(R.string.selected_number, adapter.getSelectedCount()));
			activity.getSupportActionBar().setSubtitle(null);
		}
	}

	@Override
	public boolean onBackPressed() {
		// A back press with a selection only clears it and returns true; with no selection, or
		// before the adapter exists, it returns false.
		if ((adapter != null) && adapter.hasSelection()) {
			adapter.clearSelection();
			updateMenu();
			return true;
		}

		return false;
	}
}
