/*
 * Screen for creating or editing a superset: a title field plus the superset's exercise list, with
 * toolbar actions to save, delete and reorder. An "id" argument loads an existing superset.
 * Without one, a new superset with set rounds, pause and rest is built, and the save action can
 * appear. The Superset object is shared with the SupersetAdapter, whose selected field holds the
 * chosen exercise index. Long clicks set that index, ordinary clicks clear it, and
 * updateMenuVisibility shows or hides the actions to match. Title edits and every list change are
 * written straight through StatisticsStore.saveSuperset, and tapping the last row opens a dialog
 * for adding an exercise.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.adapters.SupersetAdapter;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

import java.util.ArrayList;
import java.util.Collection;

import app.ui.widget.RecyclerClickHandler;

public class EditSupersetFragment extends SharingFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
    public EditText titleEdit;
    public RecyclerView exerciseList;
    public SupersetAdapter adapter;
    public Menu menu;
    /**
     * Same object as adapter.workout, so changes made through either reference show in the list
     * after notifyDataSetChanged.
     */
    public Superset workout;

    /**
     * Subtracts 3 from a list position to get an exercise index. Positions below 3 and the last
     * row give no selection. For example, with 6 rows, position 4 selects exercise 1, while
     * positions 2 and 5 clear the selection.
     */
    @Override
    public void onItemLongClick(RecyclerView recyclerView, View view, int position) {
        int count = adapter.getItemCount();

        if (position < 3) {
            adapter.selected = RecyclerView.NO_POSITION;
        } else if (position >= count - 1) {
            adapter.selected = RecyclerView.NO_POSITION;
        } else {
            adapter.selected = position - 3;
        }
        adapter.notifyDataSetChanged();
        updateMenuVisibility();
    }

    /**
     * Returns early until onCreateOptionsMenu has stored the menu, or while no activity is
     * attached. Save shows only for a new superset with nothing selected. Delete and the move
     * actions show only while an exercise is selected.
     */
    public void updateMenuVisibility() {
        if (menu == null || getActivity() == null)
            return;
        MenuItem addItem = menu.findItem(R.id.add);
        if (addItem != null)
            addItem.setVisible(prefKey == null && adapter.selected < 0);
        MenuItem deleteItem = menu.findItem(R.id.delete);
        if (deleteItem != null)
            deleteItem.setVisible(adapter.selected >= 0);
        MenuItem moveUpItem = menu.findItem(R.id.move_up);
        if (moveUpItem != null)
            moveUpItem.setVisible(adapter.selected >= 0);
        MenuItem moveDownItem = menu.findItem(R.id.move_down);
        if (moveDownItem != null)
            moveDownItem.setVisible(adapter.selected >= 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A non-null id means editing a superset taken from ExerciseRepository; null means a new
        // one. This also decides the title and whether the save action can appear.
        prefKey = getArguments().getString("id");
        if (prefKey != null) {
            workout = ExerciseRepository.getSuperset(prefKey);
        } else {
            // New superset defaults: 3 rounds, a pause of 10 and a rest of 120.
            workout = new Superset();
            workout.setRounds(3);
            workout.setPause(10);
            workout.setRest(120);
        }

        // Selection starts empty, so the delete and move actions begin hidden.
        adapter = new SupersetAdapter();
        adapter.selected = RecyclerView.NO_POSITION;
        adapter.workout = workout;
        adapter.notifyDataSetChanged();

        super.onActivityCreated(savedInstanceState);

        if (prefKey != null) {
            setTitle(workout.getTitle());
            FragmentActivity activity = getActivity();
            if (activity != null)
                setSubtitle(activity.getString(R.string.workout_routine));
        } else {
            setTitleRes(R.string.title_add_workout);
        }
        // exerciseList and titleEdit were found in onCreateView, which the fragment lifecycle runs
        // before this method.
        exerciseList.setLayoutManager(new LinearLayoutManager(Program.appContext, RecyclerView.VERTICAL, false));
        exerciseList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        exerciseList.setAdapter(adapter);
        // The handler object is not stored; this fragment is passed to it as the click and
        // long-click callback.
        new RecyclerClickHandler(exerciseList, this);

        if (prefKey != null)
            titleEdit.setText(workout.getTitle());

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke copies the whole text into the superset and saves it. This also
                // happens for a new superset that has not yet gone through the add action.
                workout.setTitle(titleEdit.getText().toString());
                StatisticsStore.saveSuperset(workout);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Next action only hides the keyboard and is consumed. Other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) Program.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the toolbar actions never exist.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so updateMenuVisibility can change item visibility later.
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_workout, menu);

        MenuItem addItem = menu.findItem(R.id.add);
        addItem.setIcon(IconCache.getTintedDrawable(R.drawable.check_24, Color.WHITE));
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        addItem.setVisible(false);

        // The move and delete items are added in code, on top of the inflated add_workout
        // resource.
        MenuItem moveDownItem = menu.add(0, R.id.move_down, 0, R.string.down);
        moveDownItem.setIcon(IconCache.getTintedDrawable(R.drawable.down_24, Color.WHITE));
        moveDownItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        moveDownItem.setVisible(false);

        MenuItem moveUpItem = menu.add(0, R.id.move_up, 0, R.string.up);
        moveUpItem.setIcon(IconCache.getTintedDrawable(R.drawable.up_24, Color.WHITE));
        moveUpItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        moveUpItem.setVisible(false);

        MenuItem deleteItem = menu.add(0, R.id.delete, 0, R.string.delete);
        deleteItem.setIcon(IconCache.getTintedDrawable(R.drawable.delete, Color.WHITE));
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        deleteItem.setVisible(false);

        // All four items start hidden; this shows the ones that fit the current selection and
        // mode.
        updateMenuVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_superset, container, false);

        titleEdit = rootView.findViewById(R.id.title);
        exerciseList = rootView.findViewById(R.id.list);

        return rootView;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // Any tap clears the selection first. Only the last row goes on to open the add-exercise
        // dialog.
        adapter.selected = RecyclerView.NO_POSITION;
        adapter.notifyDataSetChanged();
        updateMenuVisibility();

        if (position != adapter.getItemCount() - 1)
            return;

        final FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.title_add_exercise);

        final AlertDialog dialog = builder.create();
        View dialogView = dialog.getLayoutInflater().inflate(R.layout.dialog_add_exercise, null);
        final Spinner spinner = dialogView.findViewById(R.id.exercise);

        // The exercise catalog is loaded on first use.
        if (ExerciseRepository.exerciseCache == null)
            ExerciseRepository.loadExercises();
        Collection<WorkoutItem> catalog = ExerciseRepository.exerciseCache.values();
        ArrayList<WorkoutItem> catalogExtended = new ArrayList<>(catalog);
        // Custom exercises are merged in only when their id is not already in the catalog, so
        // catalog entries win on duplicate ids.
        ArrayList<WorkoutItem> customExercises = StatisticsStore.loadExercises(false);
        for (WorkoutItem e : customExercises) {
            if (!ExerciseRepository.exerciseCache.containsKey(e.id))
                catalogExtended.add(e);
        }

        // Builds the spinner order: each default exercise is followed by its non-removed variants
        // whose baseId is its id. Entries of catalogExtended that are not such variants do not
        // appear.
        ArrayList<WorkoutItem> sortedExercises = new ArrayList<>();
        ArrayList<String> names = ExerciseUtils.getDefaultExerciseNames();
        for (String name : names) {
            WorkoutItem ex = ExerciseRepository.getExercise(name);
            sortedExercises.add(ex);
            // variants derived from this base exercise follow it in the list
            for (WorkoutItem ex2 : catalogExtended) {
                if (!ex2.removed && ex.id.equals(ex2.baseId) && !ex.id.equals(ex2.id))
                    sortedExercises.add(ex2);
            }
        }

        ExerciseSpinnerAdapter spinnerAdapter = new ExerciseSpinnerAdapter();
        spinnerAdapter.items = sortedExercises;
        spinner.setAdapter(spinnerAdapter);

        dialog.setView(dialogView);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    WorkoutItem e = new WorkoutItem(((WorkoutItem) spinner.getSelectedItem()));

                    // Starting target is 30 when the base exercise id is "plank", otherwise 10.
                    e.target = "plank".equals(e.baseId) ? 30 : 10;

                    workout.addExercise(e);
                    adapter.notifyDataSetChanged();
                    StatisticsStore.saveSuperset(workout);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.add) {
            // Saving needs a non-empty title and at least one exercise; otherwise the tap only
            // refreshes the menu. The id is "s#" followed by the current time in milliseconds.
            if (!TextUtils.isEmpty(workout.getTitle()) && workout.getExerciseCount() != 0) {
                workout.setId("s#" + System.currentTimeMillis());
                StatisticsStore.saveSuperset(workout);
                // Leaves the screen after saving, through the activity's back handling.
                getActivity().onBackPressed();
            }
        } else if (id == R.id.delete) {
            int pos = adapter.selected;
            // Deleting clears the selection, so the delete and move actions hide again.
            if (pos >= 0) {
                adapter.workout.removeExercise(pos);
                adapter.selected = RecyclerView.NO_POSITION;
                adapter.notifyDataSetChanged();
                StatisticsStore.saveSuperset(adapter.workout);
            }
        } else if (id == R.id.move_up) {
            int pos = adapter.selected;
            // The first exercise cannot move up. The selection follows the moved exercise, so
            // repeated taps keep moving it. Example: selection 2 swaps exercises 1 and 2 and
            // becomes 1.
            if (pos > 0) {
                adapter.workout.swapExercises(pos - 1, pos);
                adapter.selected--;
                adapter.notifyDataSetChanged();
                StatisticsStore.saveSuperset(adapter.workout);
            }
        } else if (id == R.id.move_down) {
            // The last exercise cannot move down. With 4 exercises, index 3 is refused, while
            // index 1 swaps with 2 and becomes 2.
            if (adapter.selected < adapter.workout.getExerciseCount() - 1) {
                int pos = adapter.selected;
                adapter.workout.swapExercises(pos + 1, pos);
                adapter.selected++;
                adapter.notifyDataSetChanged();
                StatisticsStore.saveSuperset(adapter.workout);
            }
        }

        // Runs after every action so the visible items match the new selection; true reports the
        // item as handled in all cases.
        updateMenuVisibility();
        return true;
    }

    /**
     * Spinner adapter over a list that the caller assigns before use. items is read directly, so
     * it must be set before the spinner asks for rows.
     */
    public static final class ExerciseSpinnerAdapter extends BaseAdapter {
        public ArrayList<WorkoutItem> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the chosen exercise is read with getSelectedItem instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WorkoutItem item = items.get(position);
            // convertView is ignored, so each call inflates a fresh row.
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner, parent, false);
            view.setText(item.title);
            // The left icon follows the item's baseId, tinted with the theme accent.
            // setCompoundDrawables needs explicit bounds, here 24 dp square.
            Drawable drawableLeft = IconCache.getTintedDrawable(ExerciseUtils.getIconRes(item.baseId), ThemeColors.getThemeColor(R.attr.colorAccent));
            drawableLeft.setBounds(0, 0, Program.dpToPx(24.0f), Program.dpToPx(24.0f));
            view.setCompoundDrawables(drawableLeft, null, null, null);
            return view;
        }
    }
}
