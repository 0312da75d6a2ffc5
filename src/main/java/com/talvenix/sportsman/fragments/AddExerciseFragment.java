/*
 * Screen for creating a custom exercise from a title, a base workout and a target count.
 * onCreateView binds the views and onActivityCreated fills the two spinners and wires the keyboard
 * and done listeners. saveExercise, triggered by the done button, builds a WorkoutItem, stores it
 * through AppSettings and leaves the screen. The fields are reached from the listener classes, so
 * onCreateView must have run before any of them fire.
 */
package com.talvenix.sportsman.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

import java.util.List;

public class AddExerciseFragment extends BaseFragment {
    private Spinner workoutSpinner;
    EditText titleEdit;
    private Spinner targetSpinner;
    private ImageView doneButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups must match the layout's ids; onActivityCreated relies on every one of
        // them being non-null.
        View v = inflater.inflate(R.layout.fragment_add_exercise, container, false);

        workoutSpinner = v.findViewById(R.id.workout);
        titleEdit = v.findViewById(R.id.title);
        targetSpinner = v.findViewById(R.id.target);
        doneButton = v.findViewById(R.id.done);

        doneButton.setImageDrawable(IconCache.getTintedDrawable(R.drawable.check_circle, ThemeColors.getAccentColor()));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_add_exercise);

        // The adapter stores the workout keys themselves, so the spinner's selected item is the
        // key that saveExercise saves as baseId.
        List<String> exercisesList = ExerciseUtils.getGoogleFitExercises();
        workoutSpinner.setAdapter(new WorkoutAdapter(exercisesList));

        // Kept as strings because the spinner shows them directly; saveExercise parses the
        // selected one back, so every entry must stay a plain integer.
        String[] targetsList = new String[]{"50", "100", "150", "200", "250", "300", "400", "500", "750", "1000"};
        targetSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_spinner, targetsList));

        titleEdit.setOnEditorActionListener(new HideKeyboardOnDoneListener(this));

        doneButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * An empty title aborts silently with no feedback and nothing saved.
     */
    final void saveExercise() {
        WorkoutItem item = new WorkoutItem();
        item.title = titleEdit.getText().toString();
        if (TextUtils.isEmpty(item.title)) return;

        // The id combines a prefix with the current time in milliseconds, so two saves in the same
        // millisecond would get the same id.
        item.id = "e#" + System.currentTimeMillis();
        item.baseId = (String) workoutSpinner.getSelectedItem();
        // For a selection of "250" the target becomes the int 250.
        item.target = Integer.parseInt((String) targetSpinner.getSelectedItem());

        AppSettings.addExercise(item);

        // Leaves the screen through the activity's back handling once the item is stored.
        getActivity().onBackPressed();
    }

    /**
     * Shows each workout key with its readable title and a tinted icon; getItem returns the raw
     * key, not the title.
     */
    static class WorkoutAdapter extends BaseAdapter {
        private List<String> items;

        WorkoutAdapter(List<String> items) {
            this.items = items;
        }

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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            String key = items.get(position);
            // A new row is inflated on each call instead of reusing the recycled view.
            TextView v = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner, parent, false);
            v.setText(ExerciseUtils.getExerciseTitle(key));
            Drawable icon = IconCache.getTintedDrawable(ExerciseUtils.getIconRes(key), ThemeColors.getAccentColor());
            // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws nothing without them; 24dp is converted to pixels for the current
            // screen.
            icon.setBounds(0, 0, Program.dpToPx(24.0F), Program.dpToPx(24.0F));
            v.setCompoundDrawables(icon, null, null, null);

            return v;
        }
    }
}
