/*
 * Runs a plank workout for the current day's plan by alternating two TimerViews: a work timer per
 * rep, started at the rep's planned value, and a rest timer between reps. onComplete drives the
 * cycle: rest ending calls showWorkRep, work ending calls advanceRep, which records the held value
 * in repValues and either starts the next rest or, after the last rep, saves a WorkoutRecord and
 * opens its statistics. The current day moves on only when the total held reaches the planned
 * total. A back press in mid-workout opens a dialog whose three listeners save, cancel or discard,
 * and the rep index, phase, start time and held values survive recreation through the saved state.
 */
package com.talvenix.sportsman.fragments2;

import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenix.sportsman.Alarm;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutProgram;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.adapters.RepAdapter;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.CaloriesCalculator;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsman.support.ParseMerger;
import com.talvenix.sportsman.support.VoiceHelper;
import com.talvenix.sportsman.ui.TimerView;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;
import app.data.parse.CloudSession;

import java.util.ArrayList;
import java.util.List;

public class WorkoutPlankFragment extends BaseFragment implements View.OnClickListener, TimerView.OnCompleteListener {
	private RecyclerView repsList;
	private TimerView restTimer;
	private TimerView workoutTimer;
	private TextView text;
	private ImageView pauseButton;
	/**
	 * Shows the planned value of each rep; advanceRep overwrites an entry with the value actually
	 * held when the two differ.
	 */
	private RepAdapter repsAdapter = new RepAdapter();

	/**
	 * Taken from plan.rest in onActivityCreated and passed to every rest timer start.
	 */
	private int restSeconds;
	/**
	 * Index into plan.reps of the rep running or next after rest; reaching plan.reps.size() ends
	 * the workout.
	 */
	private int currentRep;
	/**
	 * Picks which timer the pause button acts on, and which phase is restarted after recreation.
	 */
	private boolean isRest;
	/**
	 * Read from the "close_on_finish" argument and only passed on to openStatisticDetail.
	 */
	private boolean closeOnFinish;
	private WorkoutProgram program = new WorkoutProgram();
	private WorkoutProgram.Day plan;
	/**
	 * Wall-clock milliseconds when the workout began; stored as the record's date and the base of
	 * its duration.
	 */
	private long startTime;
	/**
	 * Package-private so the exit dialog listeners can clear it; one entry per finished rep,
	 * replaced by the restored list after recreation.
	 */
	List<Integer> repValues = new ArrayList<>();

	/**
	 * Builds and stores a record of the reps done so far; duration is whole seconds since
	 * startTime, e.g. 95,400 ms gives 95. item.reps refers to the same list object as repValues.
	 */
	final WorkoutRecord saveResult() {
		WorkoutRecord item = new WorkoutRecord();
		item.date = startTime;
		item.duration = (System.currentTimeMillis() - item.date) / 1000L;
		// Read before advanceRep raises the current day, so the record carries the day just
		// trained.
		item.day = AppSettings.getCurrentDay(exerciseId);
		item.repsRequired = plan.reps;
		item.reps = repValues;
		item.calories = CaloriesCalculator.getCalories(exerciseId, item.getTotalReps());

		int count = AppSettings.addStatistic(exerciseId, item);
		// When the returned count is a multiple of five (5, 10, ...), the exercise is set not
		// activated.
		if(count % 5 == 0) {
			AppSettings.setActivated(exerciseId, false);
		}
		if(CloudSession.isAvailable()) {
			// A cloud copy is made only when a session is available; the save runs in the
			// background and is not awaited.
			ParseMerger.createStatistic(exerciseId, item.toJson()).saveInBackground();
		}

		((MainActivity) getActivity()).saveStatistic(exerciseId, startTime, item.getTotalReps(), item.calories);
		return item;
	}

	/**
	 * Switches to the work phase for currentRep: starts the work timer at that rep's planned
	 * value, swaps which timer is visible, changes the music, and shows then speaks the rep
	 * summary.
	 */
	private void showWorkRep() {
		isRest = false;

		workoutTimer.start(this.plan.reps.get(currentRep));
		workoutTimer.setVisibility(View.VISIBLE);
		restTimer.setVisibility(View.INVISIBLE);
		restTimer.saveElapsed();

		// The previous sound is released before a new one is started.
		releasePlayer();
		if(AppSettings.isWorkoutMusicEnabled())
			playSound(AppSettings.getWorkoutMusicFile(), 3000L);
		String doText = ExerciseUtils.getDoneSummary(exerciseId, this.plan.reps.get(currentRep));
		text.setText(doText);
		// Posted on the text view so the summary is spoken 700 ms after it is shown.
		text.postDelayed(new PlankHintRunnable(this, doText), 700L);
	}

	/**
	 * Called when the work timer completes and once from the go_to_rest start; e.g. plan 60, held
	 * 45 adds 45 to repValues and makes the list show 45 in place of 60.
	 */
	private void advanceRep() {
		repValues.add(workoutTimer.getValue());
		if(workoutTimer.getValue() != this.plan.reps.get(currentRep))
			repsAdapter.setValue(currentRep, workoutTimer.getValue());
		currentRep++;
		// After the increment, currentRep equal to the rep count means the last rep is done, e.g.
		// the third rep of three makes it 3.
		if(currentRep >= this.plan.reps.size()) {
			// тренировка завершена

			WorkoutRecord item = saveResult();

			// установим выполненный день
			int heldTotal = ExerciseUtils.sumValues(repValues);
			int plannedTotal = ExerciseUtils.sumValues(this.plan.reps);
			// E.g. planned 30, 30, 40 sums to 100: held 30, 25, 45 also reaches 100 and moves the
			// day on, while 95 leaves it.
			boolean done = (heldTotal >= plannedTotal);
			if(done) {
				AppSettings.setCurrentDay(exerciseId, AppSettings.getCurrentDay(exerciseId) + 1);
			}
			Navigator.openStatisticDetail(exerciseId, item, closeOnFinish);
		} else {
			// переходим к отдыху перед следующим повтором
			if(!AppSettings.isDayAvailable(exerciseId) && (repValues.size() % 2 == 0)) {
				showDialog(ExerciseUtils.getExerciseTitle(exerciseId));
			}

			// Rest phase: marks the next rep in the list, hides the work timer and runs the rest
			// timer for restSeconds.
			repsAdapter.setSelected(currentRep);
			workoutTimer.setVisibility(View.INVISIBLE);
			workoutTimer.saveElapsed();
			restTimer.setVisibility(View.VISIBLE);
			restTimer.start(restSeconds);
			releasePlayer();
			if(AppSettings.isRestMusicEnabled())
				playSound(AppSettings.getRestMusicFile(), 3000L);
			String restText = getString(R.string.rest_time);
			text.setText(restText);
			VoiceHelper.speak(restText);
			// Set last, after the rest timer has started, so the pause button then acts on the
			// rest timer.
			isRest = true;
		}
	}

	@Override
	public void onDestroyView() {
		// The timers exist only once onCreateView has run.
		if(workoutTimer != null)
			workoutTimer.release();
		if(restTimer != null)
			restTimer.release();
		super.onDestroyView();
	}

	@Override
	public boolean onBackPressed() {
		// Asks only in mid-workout: with no rep recorded, or every rep recorded, it returns false
		// and the back press goes on; e.g. two of four reps done opens the dialog.
		if((repValues.size() != 0) && (repValues.size() != plan.reps.size())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(ExerciseUtils.getExerciseTitle(exerciseId));
			builder.setMessage(R.string.workout_exit_title);
			// Save stores the partial result and leaves, Cancel does nothing, Do not save drops
			// the reps and leaves.
			builder.setPositiveButton(getString(R.string.save), new SaveExitListener(this));
			builder.setNegativeButton(getString(R.string.cancel), new CancelExitListener(this));
			builder.setNeutralButton(getString(R.string.do_not_save), new DiscardExitListener(this));
			builder.show();
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets onCreateOptionsMenu add the video item.
		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The rep index, the phase, the start time and the reps held are kept. onActivityCreated
		// reads them back under the same keys.
		outState.putInt("currentRep", currentRep);
		outState.putBoolean("isRest", isRest);
		outState.putLong("startTime", startTime);
		// putIntegerArrayList needs an ArrayList, so repValues is copied into one.
		outState.putIntegerArrayList("repValues", new ArrayList<>(repValues));
	}

	@Override
	public void onClick(View v) {
		// Tapping a timer calls its saveElapsed; the pause button toggles whichever timer isRest
		// selects, pausing or resuming the player with it and showing the start icon while paused.
		if(v.equals(workoutTimer)) {
			workoutTimer.saveElapsed();
		} else if(v.equals(restTimer)) {
			restTimer.saveElapsed();
		} else if(v.equals(pauseButton)) {
			TimerView actTimer = isRest ? restTimer : workoutTimer;
			if(actTimer.isPaused()) {
				actTimer.resume();
				resumePlayer();
				pauseButton.setImageDrawable(IconCache.getTintedDrawable(R.drawable.pause, ThemeColors.getAccentColor()));
			} else {
				actTimer.pause();
				pausePlayer();
				pauseButton.setImageDrawable(IconCache.getTintedDrawable(R.drawable.start, ThemeColors.getAccentColor()));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_workout_plank, container, false);
		repsList = (RecyclerView) rootView.findViewById(R.id.reps);
		restTimer = (TimerView) rootView.findViewById(R.id.restTimer);
		workoutTimer = (TimerView) rootView.findViewById(R.id.workoutTimer);
		text = (TextView) rootView.findViewById(R.id.text);
		pauseButton = (ImageView) rootView.findViewById(R.id.pause);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A restored repValues list replaces the field's own list; a fresh start only records the
		// start time.
		if(savedInstanceState != null) {
			currentRep = savedInstanceState.getInt("currentRep");
			isRest = savedInstanceState.getBoolean("isRest");
			startTime = savedInstanceState.getLong("startTime");
			repValues = savedInstanceState.getIntegerArrayList("repValues");
		} else {
			startTime = System.currentTimeMillis();
		}
		pauseButton.setImageDrawable(IconCache.getTintedDrawable(R.drawable.pause, ThemeColors.getAccentColor()));

		// The arguments must hold "id", and the plan for the current day is loaded before anything
		// reads plan or currentRep.
		exerciseId = getArguments().getString("id");
		closeOnFinish = getArguments().getBoolean("close_on_finish", false);
		program.load(exerciseId);
		this.plan = program.getDay(AppSettings.getCurrentDay(exerciseId));
		restSeconds = this.plan.rest;
		// The adapter gets a copy, so its setValue edits leave plan.reps intact for the
		// comparisons and the planned total in advanceRep.
		repsAdapter.setValues(new ArrayList<>(plan.reps));
		repsAdapter.setSelected(currentRep);
		super.onActivityCreated(savedInstanceState);

		setTitle(ExerciseUtils.getExerciseTitle(exerciseId));
		// The day number shown is the count of stored statistics plus one, e.g. 4 saved workouts
		// show day 5.
		setSubtitle(getString(R.string.day_number, AppSettings.getStatistics(exerciseId, false).size() + 1));
		LinearLayoutManager llm = new LinearLayoutManager(Program.appContext);
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		repsList.setLayoutManager(llm);
		repsList.setAdapter(repsAdapter);

		text.setText(R.string.get_ready);

		workoutTimer.setOnClickListener(this);
		workoutTimer.setOnCompleteListener(this);
		workoutTimer.setVisibility(View.INVISIBLE);
		restTimer.setOnClickListener(this);
		restTimer.setOnCompleteListener(this);
		pauseButton.setOnClickListener(this);

		// At rep 0 the workout starts over. A restored currentRep above 0 starts its rest or its
		// rep again in full.
		if(currentRep == 0) {
			// With "go_to_rest" the first rep counts as already held: its value, defaulting to the
			// planned first rep, goes into the work timer and advanceRep records it, starting the
			// rest or ending a one-rep plan.
			if(getArguments().getBoolean("go_to_rest", false)) {
				int currentValue = getArguments().getInt("current_value", this.plan.reps.get(0));
				workoutTimer.setValue(currentValue);
				advanceRep();
			} else {
				// Otherwise a 10-count get-ready runs on the rest timer; its completion leads
				// through onComplete to showWorkRep for rep 0.
				isRest = true;
				VoiceHelper.speak(getString(R.string.get_ready));
				restTimer.start(10);
			}
		} else if(isRest) {
			// A restored rest starts again with the full restSeconds, not the time that was left.
			restTimer.start(restSeconds);
			text.setText(R.string.rest_time);
		} else {
			showWorkRep();
		}

		if(!AppSettings.isDayAvailable(exerciseId)) {
			showDialog(ExerciseUtils.getExerciseTitle(exerciseId));
		}

		// Starting the workout cancels this exercise's notification and clears its active flag.
		Alarm.cancelNotification(Program.appContext, exerciseId);
		AppSettings.setActive(exerciseId, false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if(getActivity() == null)
			return;

		// Item id 1 is handled in onOptionsItemSelected; it is visible only when the exercise has
		// video text.
		MenuItem video = menu.add(0, 1, 0, R.string.video);
		video.setIcon(IconCache.getTintedDrawable(R.drawable.youtube_24, Color.WHITE));
		video.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		video.setVisible(ExerciseUtils.getVideoText(exerciseId) != null);
	}

	@Override
	public void onComplete(TimerView timer) {
		// Dispatch by timer identity: the end of rest starts work, the end of work records the
		// rep.
		if(timer.equals(restTimer)) {
			showWorkRep();
		} else if(timer.equals(workoutTimer)) {
			advanceRep();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 1 opens the exercise video; every other item goes to the base class.
		switch(item.getItemId()) {
			case 1: {
				Navigator.openVideo(ExerciseUtils.getVideoText(exerciseId), ExerciseUtils.getExerciseTitle(exerciseId));
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
