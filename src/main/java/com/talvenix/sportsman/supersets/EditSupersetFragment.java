/*
 * Edits a superset, either the one named by the "id" argument or a new one with 3 rounds, a pause
 * of 10 and a rest of 120. SupersetAdapter shows the exercises in the list, and its last row opens
 * a dialog whose OK button adds an exercise through AddExerciseListener. A long press selects a
 * row, and while a row is selected the menu offers up, down and delete. Text typed in the title
 * field goes to TitleTextWatcher, which writes it into the shared workout and saves it.
 * EditorDoneListener hides the keyboard. The helper listeners read the package-visible fields
 * titleEdit, workout and exercisesAdapter, so these must be set before any of their callbacks
 * fire.
 */
package com.talvenix.sportsman.supersets;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.adapters.SupersetAdapter;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;
import app.ui.widget.RecyclerClickHandler;

import java.util.List;

public class EditSupersetFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
	/**
	 * Package-visible because TitleTextWatcher and EditorDoneListener read it.
	 */
	EditText titleEdit;
	private RecyclerView exerciseList;
	private RecyclerClickHandler clickHandler;
	/**
	 * Package-visible so AddExerciseListener can refresh it; it also holds the row selection that
	 * updateMenuItems reads.
	 */
	SupersetAdapter exercisesAdapter;
	/**
	 * Kept from onCreateOptionsMenu so that updateMenuItems can change visibility later; it stays
	 * null until the menu is built.
	 */
	private Menu menu;
	/**
	 * The superset being edited; the helper listeners change it and save it directly.
	 */
	Superset workout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_edit_superset, container, false);
		titleEdit = root.findViewById(R.id.title);
		exerciseList = root.findViewById(R.id.list);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Without an "id" argument exerciseId is null, and a new superset is built instead of
		// loaded.
		exerciseId = args.getString("id");

		if(exerciseId != null)
			workout = ExerciseRepository.getSuperset(exerciseId);
		else{
			workout = new Superset();
			workout.setRounds(3);
			workout.setPause(10);
			workout.setRest(120);
		}

		// updateMenuItems dereferences exercisesAdapter, so the adapter must exist before the menu
		// is built.
		exercisesAdapter = new SupersetAdapter();
		exercisesAdapter.setWorkout(workout);

		super.onActivityCreated(savedInstanceState);

		if(exerciseId != null){
			setTitle(workout.getTitle());
			setSubtitleFromRes(R.string.workout_routine);
		} else
			setTitleFromRes(R.string.title_add_workout);

		exerciseList.setLayoutManager(new LinearLayoutManager(Program.appContext));
		// Views inside rows are offered focus before the list itself.
		exerciseList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		exerciseList.setAdapter(exercisesAdapter);
		// Taps are routed to onItemClick and long presses to onItemLongClick.
		clickHandler = new RecyclerClickHandler(exerciseList, this);

		// The field is filled before the watcher is attached, so loading the title does not
		// trigger a save.
		if(exerciseId != null)
			titleEdit.setText(workout.getTitle());
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		titleEdit.setOnEditorActionListener(new EditorDoneListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call onCreateOptionsMenu would not run, and no save, up, down or delete
		// entries would exist.
		setHasOptionsMenu(true);
	}

	// Item ids of the added menu entries: 1 = up, 2 = down, 3 = delete
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.add_workout, menu);

		// Every entry starts hidden; the updateMenuItems call at the end decides which ones show.
		MenuItem itemSave = menu.findItem(R.id.add);
		itemSave.setIcon(IconCache.getTintedDrawable(R.drawable.check_24, Color.WHITE));
		itemSave.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		itemSave.setVisible(false);

		MenuItem itemDown = menu.add(Menu.NONE, 2, Menu.NONE, R.string.down);
		itemDown.setIcon(IconCache.getTintedDrawable(R.drawable.down_24, Color.WHITE));
		itemDown.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		itemDown.setVisible(false);

		MenuItem itemUp = menu.add(Menu.NONE, 1, Menu.NONE, R.string.up);
		itemUp.setIcon(IconCache.getTintedDrawable(R.drawable.up_24, Color.WHITE));
		itemUp.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		itemUp.setVisible(false);

		MenuItem itemDelete = menu.add(Menu.NONE, 3, Menu.NONE, R.string.delete);
		itemDelete.setIcon(IconCache.getTintedDrawable(R.drawable.delete, Color.WHITE));
		itemDelete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		itemDelete.setVisible(false);

		updateMenuItems();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unmatched ids also reach updateMenuItems and return true, so the superclass never
		// handles a menu click here.
		switch(item.getItemId()) {
			case R.id.add:
				saveWorkout();
				break;
			case 1:
				// Up, down and delete act on the row selected by a long press.
				exercisesAdapter.moveExerciseUp();
				break;
			case 2:
				exercisesAdapter.moveExerciseDown();
				break;
			case 3:
				exercisesAdapter.removeSelectedExercise();
				break;
		}
		updateMenuItems();
		return true;
	}

	/**
	 * Shows save only for a new superset with no row selected, and up, down and delete only while
	 * a row is selected. It does nothing until the menu exists and getActivity() is non-null.
	 */
	private void updateMenuItems() {
		if(menu == null)
			return;
		if(getActivity() == null)
			return;

		MenuItem itemSave = menu.findItem(R.id.add);
		if(itemSave != null)
			itemSave.setVisible((exerciseId == null) && !exercisesAdapter.hasSelection());
		MenuItem itemDelete = menu.findItem(3);
		if(itemDelete != null)
			itemDelete.setVisible(exercisesAdapter.hasSelection());
		MenuItem itemUp = menu.findItem(1);
		if(itemUp != null)
			itemUp.setVisible(exercisesAdapter.hasSelection());
		MenuItem itemDown = menu.findItem(2);
		if(itemDown != null)
			itemDown.setVisible(exercisesAdapter.hasSelection());
	}

	private void saveWorkout(){
		// Saving needs a non-empty title and at least one exercise; otherwise the tap does nothing
		// and the screen stays open.
		if(!TextUtils.isEmpty(workout.getTitle()) && (workout.getExerciseCount() != 0)){
			// The save entry shows only for a new superset, so the id is made here: "s#" followed
			// by the current milliseconds, for example "s#123456".
			workout.setId("s#" + System.currentTimeMillis());
			AppSettings.saveSuperset(workout);
			getActivity().onBackPressed();
		}
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		// A plain tap clears any selection, which hides up, down and delete again.
		exercisesAdapter.setSelectedPosition(-1);
		updateMenuItems();
		// The last row of the list is the "add exercise" entry
		if(position == (exercisesAdapter.getItemCount() - 1)){
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.title_add_exercise);

			final AlertDialog dialog = builder.create();
			View root = dialog.getLayoutInflater().inflate(R.layout.dialog_add_exercise, null);

			Spinner spinner = root.findViewById(R.id.exercise);
			// The spinner lists the repository's exercises through ExerciseSpinnerAdapter.
			spinner.setAdapter(new ExerciseSpinnerAdapter( ExerciseRepository.getExercises()));

			dialog.setView(root);
			// The spinner is handed over as well, because AddExerciseListener reads the selection
			// only when OK is clicked.
			dialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK", new AddExerciseListener(this,spinner));

			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			dialog.show();
		}
	}

	@Override
	public void onItemLongClick(RecyclerView parent, View view, int position) {
		// Selecting a row shows up, down and delete and hides save.
		exercisesAdapter.setSelectedPosition(position);
		updateMenuItems();
	}

	/**
	 * BaseAdapter's drop-down view falls back to getView, so the icon and title appear both in the
	 * closed spinner and in its list.
	 */
	static class ExerciseSpinnerAdapter extends BaseAdapter {
		private List<WorkoutItem> exercises;

		ExerciseSpinnerAdapter(List<WorkoutItem> list){
			exercises = list;
		}

		@Override
		public int getCount() {
			return exercises.size();
		}

		@Override
		public Object getItem(int position) {
			return exercises.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every position reports id 0, so ids cannot tell the items apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WorkoutItem item = exercises.get(position);
			TextView view = (TextView)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner, parent, false);
			view.setText(item.title);
			// The icon is picked by baseId and tinted with the accent colour. setCompoundDrawables
			// uses the drawable's bounds as they stand, so the 24dp square has to be set first.
			Drawable d = IconCache.getTintedDrawable(ExerciseUtils.getIconRes(item.baseId), ThemeColors.getAccentColor());
			d.setBounds(0, 0, Program.dpToPx(24.0f), Program.dpToPx(24.0f));
			view.setCompoundDrawables(d, null, null, null);
			return view;
		}
	}
}
