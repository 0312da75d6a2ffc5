/*
 * Shows an exercise's menu list and routes its taps: row 1 opens the current day, or a begin
 * dialog when none is set, and rows 2 to 5 open summary, editing, plan and video screens. The
 * begin dialog leads to a timed dialog or a repetition dialog. Their package-level listeners read
 * program and exerciseId, turn the entered value into a day with findDayIndex, store it and open
 * rest. Because of that, program must be loaded in onActivityCreated before any dialog is used.
 */
package com.talvenix.sportsman.fragments2;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutProgram;
import com.talvenix.sportsman.adapters.MasterAdapter;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;

import java.util.Timer;

import app.core.Settings2;
import app.ui.widget.RecyclerClickHandler;

public class MasterFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {

	/**
	 * Package-visible so the dialog listeners can look up a day index; it is loaded in
	 * onActivityCreated.
	 */
	WorkoutProgram program = new WorkoutProgram();
	private WorkoutProgram.Day day;

	private RecyclerView list;
	private MasterAdapter adapter;
	private RecyclerClickHandler touchHelper;

	private void showCaloriesDialog(){
		// Asks for body data only while weight or height is still zero; the OK button opens the
		// user settings screen.
		if (Settings2.getWeight()!=0 && Settings2.getHeight()!=0) return;//All values present

		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		builder.setTitle("Calories");
		builder.setMessage(R.string.enter_height_and_weight);

		AlertDialog dialog = builder.create();
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new SettingsOpenListener(this));
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
	}

	final void showEnterRepsDialog(){
		FragmentActivity activity=getActivity();
		// Returns quietly when the fragment is no longer attached, since the dialog needs an
		// activity.
		if(activity==null)
			return;

		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setTitle(ExerciseUtils.getExerciseTitle(exerciseId));

		AlertDialog dialog = builder.create();

		View view = dialog.getLayoutInflater().inflate(R.layout.dialog_enter_reps, null);
		((TextView)view.findViewById(R.id.text)).setText(ExerciseUtils.getEnterRepsText(exerciseId));
		TextView valueView=(TextView)view.findViewById(R.id.value);
		dialog.setView(view);

		// The listener reads valueView when OK is pressed, so whatever is typed at that moment is
		// used.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new EnterRepsClickListener(this,valueView));

		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
	}

	final void showMeasureTimeDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		builder.setTitle(ExerciseUtils.getExerciseTitle(exerciseId));

		AlertDialog dialog = builder.create();

		View view = dialog.getLayoutInflater().inflate(R.layout.dialog_measure_time, null);
		((TextView)view.findViewById(R.id.text)).setText(ExerciseUtils.getEnterRepsText(exerciseId));
		TextView valueView=(TextView)view.findViewById(R.id.value);
		// Starts at 0 and gains one per timer tick, so it reads whole seconds elapsed.
		valueView.setText("0");
		dialog.setView(view);

		Timer timer=new Timer();
		// The first tick comes after 1000 ms and then every 1000 ms. For example, pressing OK
		// after 45 ticks passes 45 to MeasureTimeClickListener.
		timer.scheduleAtFixedRate(new MeasureTimeTask(this,valueView),1000,1000);

		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new MeasureTimeClickListener(this,valueView));
		// Any dismissal, by OK or otherwise, cancels the timer so ticks stop once the dialog
		// closes.
		dialog.setOnDismissListener(new TimerCancelListener(this,timer));

		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
	}

	private void openOrBegin() {
		// A stored current day of 0 or more means a day has been chosen; a negative value sends
		// the user through the begin dialog.
		if (AppSettings.getCurrentDay(this.exerciseId) >= 0) {
			Navigator.openFragmentById(exerciseId);
		} else {
			showBeginDialog();
		}
	}

	private void showBeginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(ExerciseUtils.getExerciseTitle(exerciseId));
		builder.setMessage(ExerciseUtils.getBeginWorkoutText(exerciseId));
		builder.setPositiveButton(getString(R.string.begin), new BeginClickListener(this));
		builder.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_master, container, false);
		list = (RecyclerView) root.findViewById(R.id.list);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// exerciseId must be set from the "id" argument before program.load and the adapter use
		// it.
		this.exerciseId = getArguments().getString("id");

		program.load(this.exerciseId);

		// day stays null until a day has been chosen, and the adapter is given that null.
		if (AppSettings.getCurrentDay(exerciseId) >= 0) {
			day = program.getDay(AppSettings.getCurrentDay(this.exerciseId));
		} else {
			day = null;
		}
		adapter = new MasterAdapter();
		adapter.setWorkout(this.exerciseId);
		adapter.setDay(day);

		super.onActivityCreated(savedInstanceState);

		list.addItemDecoration(new DividerItemDecoration(getActivity()));
		list.setLayoutManager(new LinearLayoutManager(Program.appContext));
		list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		list.setAdapter(adapter);

		// Routes row taps to onItemClick and long presses to onItemLongClick.
		touchHelper = new RecyclerClickHandler(list, this);
		// Shown on every creation, but the check inside returns early once weight and height are
		// both set.
		showCaloriesDialog();
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int pos) {
		// Only positions 1 to 5 act; 0 and anything higher do nothing.
		switch (pos) {
			case 1:
				openOrBegin();
				break;
			case 2:
				// The summary opens only when there is at least one saved statistic.
				if (!AppSettings.getStatistics(this.exerciseId, false).isEmpty()) {
					Navigator.openSummary(exerciseId);
				}
				break;
			case 3:
				Navigator.openWorkoutEdit("workout", this.exerciseId, ExerciseUtils.getExerciseTitle(this.exerciseId));
				break;
			case 4:
				Navigator.openTrainingPlan(exerciseId);
				break;
			case 5:
				Navigator.openVideo(ExerciseUtils.getVideoText(this.exerciseId), ExerciseUtils.getExerciseTitle(this.exerciseId));
				break;
		}
	}

	@Override
	public void onItemLongClick(RecyclerView parent, View view, int pos) {
		switch (pos) {
			case 1:
				// A long press shows the begin dialog even when a day is already set, so a new
				// starting day can be stored over it.
				showBeginDialog();
				break;
		}
	}
}
