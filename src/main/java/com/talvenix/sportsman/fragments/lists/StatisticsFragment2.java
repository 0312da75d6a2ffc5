package com.talvenix.sportsman.fragments.lists;

import a.h;
import a.j;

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

import com.talvenix.sportsman.AppPrefs;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutLog;
import com.talvenix.sportsman.adapters.HistoryAdapter;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseHelper;
import com.talvenix.sportsman.helpers2.ParseMerger;
import com.talvenix.sportsprofile.decorations.Divider;
import com.talvenix.sportsprofile.views.RecyclerTouchHelper;
import com.talvenix.sportsprofile.utils.IconUtils;

import java.util.List;

/**
 * Lists the saved workout log entries for one exercise id and supports multi-select deletion. A
 * tap only toggles selection while something is already selected.
 */
public class StatisticsFragment2 extends BaseFragment implements RecyclerTouchHelper.ItemClickListener, RecyclerTouchHelper.ItemLongClickListener {
	private RecyclerView list;
	private HistoryAdapter adapter;
	private RecyclerTouchHelper itemClickHelper;
	private List<WorkoutLog> workouts;
	private Menu menu;

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		d(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, container, false);
		list = (RecyclerView) v.findViewById(R.id.list);
		return v;
	}

	@Override
	public void d(Bundle savedInstanceState) {
		// The "id" argument names the exercise and is the key for every statistics read and write
		// in this fragment.
		fileNamePrefix = h().getString("id");
		workouts = AppPrefs.getStatistics(fileNamePrefix, false);
		adapter = new HistoryAdapter();
		adapter.setData(fileNamePrefix, workouts);
		super.d(savedInstanceState);
		list.a(new Divider(l()));
		list.setLayoutManager(new LinearLayoutManager(Program.getContext()));
		list.setDescendantFocusability(RecyclerView.FOCUS_AFTER_DESCENDANTS);
		list.setAdapter(adapter);
		itemClickHelper = new RecyclerTouchHelper(list, this);
	}

	private void reloadWorkouts() {
		// Reload the list once the statistics merge has finished
		ParseMerger.mergeStatistics(fileNamePrefix).c(new h<Boolean, Void>() {
			@Override
			public Void then(j<Boolean> task) {
				if (task.f()) {
					adapter.setData(fileNamePrefix, AppPrefs.getStatistics(fileNamePrefix, false));
				}

				return null;
			}
		}, j.b);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;
		if (l() == null)
			return;
		// Item ids 1 (delete) and 2 (select all) are matched in the item handler and in
		// updateMenu. Both start hidden until updateMenu shows them for a selection.
		MenuItem selectAll = menu.add(0, 2, 0, R.string.select_all);
		selectAll.setIcon(IconUtils.getTintedIcon(R.drawable.select_all, Color.WHITE));
		selectAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		selectAll.setVisible(false);

		MenuItem deleteItem = menu.add(0, 1, 0, R.string.delete);
		deleteItem.setIcon(IconUtils.getTintedIcon(R.drawable.delete, Color.WHITE));
		deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		deleteItem.setVisible(false);

		updateMenu();
	}

	@Override
	public boolean a(MenuItem item) {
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
		return super.a(item);
	}

	private void showDeleteDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(l());
		adb.a(R.string.delete).b(R.string.question_delete_statistics).c(android.R.drawable.ic_dialog_alert);
		adb.a(R.string.yes, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteSelected();
			}
		});
		adb.b(R.string.no, null).c();
	}

	private void deleteSelected() {
		// Removed entries go to markStatisticsRemoved before reloadWorkouts merges and re-reads
		// the stored statistics.
		List<WorkoutLog> removed = adapter.removeSelected();
		AppPrefs.markStatisticsRemoved(fileNamePrefix, removed);
		updateMenu();
		// With no workouts left, the current day for this exercise is reset to -1 before leaving
		// the screen.
		if (workouts.isEmpty()) {
			AppPrefs.setCurrentDay(fileNamePrefix, -1);
			l().onBackPressed();
		}
		reloadWorkouts();
	}

	@Override
	public void onItemClick(RecyclerView parent, View v, int position) {
		// With a selection active, a tap acts like a long press and toggles the item. With none,
		// taps do nothing.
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

	/**
	 * Delete shows only with a selection, select-all only while the selection is partial, and
	 * share only with no selection. Does nothing before the menu exists.
	 */
	private void updateMenu() {
		if (menu == null)
			return;
		if (l() == null)
			return;

		MenuItem deleteItem = menu.findItem(1);
		if (deleteItem != null) {
			deleteItem.setVisible(adapter.hasSelection());
		}
		MenuItem selectItem = menu.findItem(2);
		if (selectItem != null) {
			// For example, 5 items with 2 selected shows select-all, and 5 of 5 selected hides it.
			selectItem.setVisible(adapter.hasSelection() && (adapter.getItemCount() != adapter.getSelectedCount()));
		}
		MenuItem shareItem = menu.findItem(R.id.share);
		if (shareItem != null) {
			shareItem.setVisible(!adapter.hasSelection());
		}
		updateTitle();
	}

	private void updateTitle() {
		AppCompatActivity activity = (AppCompatActivity) l();

		if (activity == null)
			return;

		// Without a selection the title is the screen name and the subtitle the exercise title.
		// With one, the title shows the count, e.g. 3 selected, and the subtitle is cleared.
		if (!adapter.hasSelection()) {
			activity.i().a(R.string.statistics);
			activity.i().b(ExerciseHelper.getExerciseTitle(fileNamePrefix));
		} else {
			activity.i().a(getString(R.string.selected_number, adapter.getSelectedCount()));
			activity.i().b(null);
		}
	}

	/**
	 * Clears any selection and returns true. Returns false only when nothing is selected or the
	 * adapter is not built yet.
	 */
	@Override
	public boolean isShareable() {
		if ((adapter != null) && adapter.hasSelection()) {
			adapter.clearSelection();
			updateMenu();
			return true;
		}

		return false;
	}
}
