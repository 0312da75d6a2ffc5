/*
 * Shows the detail list of one superset, whose adapter is fed the superset looked up from the id
 * argument. Taps on positions 1 to 4 route to Navigator calls for this id. After the list is
 * wired, a dialog may ask for body measurements.
 */
package com.talvenix.sportsman.supersets;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.adapters.SupersetMasterAdapter;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;

import java.util.List;

import app.core.Settings2;
import app.ui.widget.RecyclerClickHandler;

public class WorkoutMasterFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback {
	private RecyclerView list;
	private SupersetMasterAdapter adapter;
	private Superset workout;
	private RecyclerClickHandler clickManager;

	// Asks for height and weight when they are not set yet
	private void showBodyParamsDialog() {
		// The dialog appears when either value is 0: weight 70 with height 0 still shows it, and
		// only both nonzero skip it.
		if (Settings2.getWeight() != 0 && Settings2.getHeight() != 0)
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Calories");
		builder.setMessage(R.string.enter_height_and_weight);
		AlertDialog alert = builder.create();
		alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new OpenSettingsListener(this));

		Window window = alert.getWindow();
		// Requests that the soft keyboard be visible when the dialog window shows.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		alert.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_master, container, false);
		list = (RecyclerView) root.findViewById(R.id.list);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		exerciseId = getArguments().getString("id");
		workout = ExerciseRepository.getSuperset(exerciseId);

		adapter = new SupersetMasterAdapter();
		adapter.setSuperset(workout);

		super.onActivityCreated(savedInstanceState);

		list.addItemDecoration(new DividerItemDecoration(getActivity()));
		list.setLayoutManager(new LinearLayoutManager(Program.appContext));
		list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		list.setAdapter(adapter);
		clickManager = new RecyclerClickHandler(list, this);
		// Runs on each setup and returns early once weight and height are both nonzero.
		showBodyParamsDialog();
	}

	@Override
	public void onItemClick(RecyclerView parent, View v, int position) {
		// Position 0 and any position past 4 fall through with no action.
		switch (position) {
			case 1:
				Navigator.openExercise(exerciseId);
				break;
			case 2:
				// History opens only when at least one record is stored; with none, the tap is
				// ignored.
				List<WorkoutRecord> history = AppSettings.getStatistics(exerciseId, false);
				if (!history.isEmpty())
					Navigator.openTraining(exerciseId);
				break;
			case 3:
				Navigator.openWorkoutEdit("superset", exerciseId, workout.getTitle());
				break;
			case 4:
				Navigator.openMainDefaultWithId(exerciseId);
				break;
		}
	}
}
