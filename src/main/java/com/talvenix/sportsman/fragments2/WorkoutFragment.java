/*
 * Runs one day of a workout: a CounterView shows the current set's target, and tapping it records
 * the count and switches to a TimerView rest. Tapping the timer, or its completion, starts the
 * next set. completeRep and startNextRep alternate over the shared currentRep, isRest and
 * doneReps. After the last set, saveResult stores a WorkoutRecord locally, in the cloud when
 * logged in and through the host activity, then the statistic detail screen opens. Progress
 * survives recreation through onSaveInstanceState and onActivityCreated.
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
import com.talvenix.sportsman.ui.CounterView;
import com.talvenix.sportsman.ui.RepeatTouchListener;
import com.talvenix.sportsman.ui.TimerView;
import com.talvenix.sportsprofile.utils.IconCache;

import java.util.ArrayList;
import java.util.List;

import app.data.parse.CloudSession;

public class WorkoutFragment extends BaseFragment implements View.OnClickListener, TimerView.OnCompleteListener {

	private WorkoutProgram program = new WorkoutProgram();
	private WorkoutProgram.Day workoutData;
	private int currentRep; // 0-based

	private RepAdapter repsAdapter = new RepAdapter();
	/**
	 * True while the rest timer is shown; it decides whether plus and minus change the rest length
	 * or the count.
	 */
	private boolean isRest;
	/**
	 * Read from the close_on_finish argument and passed on to the statistic detail screen.
	 */
	private boolean closeOnFinish;

	private RecyclerView repsList;
	private CounterView counter;
	private TimerView timer;
	private TextView textView;
	private TextView plusButton;
	private TextView minusButton;

	/**
	 * Workout start in milliseconds, kept across recreation; it becomes the record's date and the
	 * base of its duration.
	 */
	private long startTime;
	/**
	 * Rest length given to timer.start. It starts as the day's rest, may be replaced by a
	 * remembered value, and changes when plus or minus is used during rest.
	 */
	private int timerValue;

	/**
	 * Counts actually done, one per finished set in order. The saved record and the restored state
	 * both use this list.
	 */
	List<Integer> doneReps = new ArrayList<>();

	// Save the result to statistics.
	final WorkoutRecord saveResult() {
		WorkoutRecord statistic = new WorkoutRecord();
		statistic.date = this.startTime;
		// Whole seconds since start; for example, 95400 ms elapsed gives 95.
		statistic.duration = (System.currentTimeMillis() - statistic.date) / 1000;
		// Read before completeRep advances the day, so the record keeps the day just trained.
		statistic.day = AppSettings.getCurrentDay(exerciseId);
		statistic.repsRequired = workoutData.reps;
		// The record refers to this same list object rather than a copy.
		statistic.reps = this.doneReps;
		statistic.calories = CaloriesCalculator.getCalories(exerciseId, statistic.getTotalReps());

		int count = AppSettings.addStatistic(exerciseId, statistic);
		// When the returned count is a multiple of 5 (5, 10, ...), the exercise's activated flag
		// is set false.
		if (count % 5 == 0)
			AppSettings.setActivated(exerciseId, false);
		if (CloudSession.isLoggedIn()) {
			ParseMerger.createStatistic(exerciseId, statistic.toJson()).saveInBackground();
		}

		// The cast assumes getActivity() returns a MainActivity; any other host throws ClassCastException
		// here.
		MainActivity activity = (MainActivity) getActivity();
		activity.saveStatistic(this.exerciseId, this.startTime, statistic.getTotalReps(), statistic.calories);

		return statistic;
	}

	// Complete the current repeat and switch to the next rest period.
	private void completeRep() {
		// The counter's value is recorded even when it differs from the target. A differing value
		// is also written into the reps strip so it shows what was done.
		this.doneReps.add(counter.getValue());
		if (counter.getValue() != workoutData.reps.get(currentRep)) {
			repsAdapter.setValue(currentRep, counter.getValue());
		}
		currentRep++;
		// After the increment, currentRep equal to the planned set count means the last set is
		// done; for example, 5 planned sets end when currentRep reaches 5.
		if (currentRep >= workoutData.reps.size()) {
			WorkoutRecord statistic = saveResult();
			int doneItems = ExerciseUtils.sumValues(this.doneReps);
			int requiredItems = ExerciseUtils.sumValues(workoutData.reps);
			// Advances to the next day only if the total done meets the total planned. For
			// example, planned 10+8+6=24 and done 10+7+7=24 advances, while 23 does not.
			if (doneItems >= requiredItems) {
				AppSettings.setCurrentDay(exerciseId, AppSettings.getCurrentDay(exerciseId) + 1);
			}
			Navigator.openStatisticDetail(exerciseId, statistic, closeOnFinish);
			return;
		}

		if (!AppSettings.isDayAvailable(exerciseId)) {
			// When the day is not available, the dialog appears after every second finished set
			// (2, 4, ...).
			if (doneReps.size() % 2 == 0)
				showDialog(ExerciseUtils.getExerciseTitle(exerciseId));
		}

		repsAdapter.setSelected(currentRep);

		counter.setVisibility(View.INVISIBLE);
		timer.setVisibility(View.VISIBLE);
		timer.start(timerValue);

		// Any earlier player is released before the rest music, so the two sounds never overlap.
		releasePlayer();
		if (AppSettings.isRestMusicEnabled())
			playSound(AppSettings.getRestMusicFile(), 3000);
		String text = getString(R.string.rest_time);
		textView.setText(text);
		VoiceHelper.speak(text);
		// Set last so that plus, minus and the next counter or timer click are handled as rest.
		isRest = true;
	}

	// Start next repeat instead of rest.
	private void startNextRep() {
		isRest = false;
		// currentRep was already advanced in completeRep, so this loads the next set's target.
		counter.setValue(workoutData.reps.get(currentRep));
		counter.setVisibility(View.VISIBLE);
		timer.setVisibility(View.INVISIBLE);
		timer.saveElapsed();

		releasePlayer();
		if (AppSettings.isWorkoutMusicEnabled())
			playSound(AppSettings.getWorkoutMusicFile(), 3000);

		// Show the summary of the current repeat.
		final String text = ExerciseUtils.getDoneSummary(exerciseId, workoutData.reps.get(currentRep));
		textView.setText(text);
		// The same text is shown now and handed to a SpeakRunnable run 700 ms later.
		textView.postDelayed(new SpeakRunnable(this, text), 700);
	}

	@Override
	public void onDestroyView() {
		// The null checks cover a call made before onCreateView has assigned the views.
		if (counter != null) {
			counter.noOp();
		}
		if (timer != null) {
			timer.release();
		}

		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needed for onCreateOptionsMenu to add the video item.
		this.setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onActivityCreated.
		outState.putInt("currentRep", currentRep);
		outState.putBoolean("isRest", isRest);
		outState.putLong("startTime", startTime);
		// Copied because the field is typed as List while putIntegerArrayList takes an ArrayList.
		outState.putIntegerArrayList("doneReps", new ArrayList<>(doneReps));
	}

	@Override
	public void onClick(View v) {
		// One listener serves the counter, the timer, plus and minus, telling them apart by
		// comparing the clicked view.
		if (v.equals(counter)) {
			completeRep();
		} else if (v.equals(timer)) {
			startNextRep();
		} else if (v.equals(plusButton)) {
			if (isRest) {
				// During rest, plus lengthens the running timer, and the new length is remembered
				// for this exercise.
				timerValue = timer.addTime();
				AppSettings.setRememberRestTime(this.exerciseId, this.timerValue);
			} else {
				counter.increment();
			}
		} else if (v.equals(minusButton)) {
			if (isRest) {
				// Minus takes 10 s off the running rest and saves its new length, as plus does.
				timerValue = timer.removeTime();
				AppSettings.setRememberRestTime(this.exerciseId, this.timerValue);
			} else {
				counter.decrement();
			}
		}
		// After every click, minus is shown only when it can act: timer.hasEnoughTime() during
		// rest, or counter.canDecrement() otherwise.
		if (isRest) {
			minusButton.setVisibility(timer.hasEnoughTime() ? View.VISIBLE : View.INVISIBLE);
		} else {
			minusButton.setVisibility(counter.canDecrement() ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_workout, container, false);

		// Every view field is assigned here; onActivityCreated and the click handlers rely on them
		// being set.
		repsList = (RecyclerView) root.findViewById(R.id.reps);
		counter = (CounterView) root.findViewById(R.id.counter);
		timer = (TimerView) root.findViewById(R.id.timer);
		textView = (TextView) root.findViewById(R.id.text);
		plusButton = (TextView) root.findViewById(R.id.plus);
		minusButton = (TextView) root.findViewById(R.id.minus);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Restored state wins; only a fresh start records the current time as startTime.
		if (savedInstanceState != null) {
			currentRep = savedInstanceState.getInt("currentRep");
			isRest = savedInstanceState.getBoolean("isRest");
			startTime = savedInstanceState.getLong("startTime");
			doneReps = savedInstanceState.getIntegerArrayList("doneReps");
		} else {
			this.startTime = System.currentTimeMillis();
		}

		this.exerciseId = getArguments().getString("id");
		this.closeOnFinish = getArguments().getBoolean("close_on_finish", false);

		program.load(this.exerciseId);
		// The planned sets and rest length come from the stored current day.
		workoutData = program.getDay(AppSettings.getCurrentDay(exerciseId));
		timerValue = workoutData.rest;
		// When remembering is on, a saved rest length for this exercise overrides the day's rest,
		// which is also its fallback.
		if (AppSettings.isRememberRestTime()) {
			timerValue = AppSettings.getRememberRestTime(this.exerciseId, timerValue);
		}

		// The adapter gets its own copy, separate from workoutData.reps, which completeRep still
		// compares against.
		repsAdapter.setValues(new ArrayList<>(workoutData.reps));

		super.onActivityCreated(savedInstanceState);
		setTitle(ExerciseUtils.getExerciseTitle(exerciseId));
		// The day number is the count of saved statistics plus one; for example, 3 saved records
		// shows day 4.
		setSubtitle(getString(R.string.day_number, AppSettings.getStatistics(this.exerciseId, false).size() + 1));

		LinearLayoutManager layoutManager = new LinearLayoutManager(Program.appContext);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		repsList.setLayoutManager(layoutManager);
		repsList.setAdapter(repsAdapter);

		// Shows the target for currentRep, which after a restore may be a later set.
		counter.setValue(workoutData.reps.get(currentRep));
		textView.setText(ExerciseUtils.getDoneSummary(exerciseId, workoutData.reps.get(currentRep)));
		repsAdapter.setSelected(currentRep);

		counter.setOnClickListener(this);
		timer.setOnClickListener(this);
		timer.setOnCompleteListener(this);
		timer.setVisibility(View.INVISIBLE);
		// A restored rest starts again in full.
		if (isRest) {
			counter.setVisibility(View.INVISIBLE);
			timer.setVisibility(View.VISIBLE);
			timer.start(timerValue);
			textView.setText(R.string.rest_time);
		}
		plusButton.setOnTouchListener(new RepeatTouchListener(this));
		minusButton.setOnTouchListener(new RepeatTouchListener(this));

		// Play the beginning of the workout
		if (currentRep == 0) {
			// With go_to_rest, the first set counts as already done with current_value, defaulting
			// to the first target, and the fragment goes straight into rest. For example,
			// current_value 12 records 12 as the first set.
			if (getArguments().getBoolean("go_to_rest", false)) {
				int savedCount = getArguments().getInt("current_value", workoutData.reps.get(0));
				counter.setValue(savedCount);
				repsAdapter.setValue(0, savedCount);
				completeRep();
			} else {
				// Turn on the music
				if (AppSettings.isWorkoutMusicEnabled())
					playSound(AppSettings.getWorkoutMusicFile(), 3000);
				//...and speak
				VoiceHelper.speak(ExerciseUtils.getDoneSummary(exerciseId, workoutData.reps.get(0)));
			}
		}

		// An unavailable day also shows the dialog once at the start, besides every second set.
		if (!AppSettings.isDayAvailable(exerciseId)) {
			showDialog(ExerciseUtils.getExerciseTitle(exerciseId));
		}

		// Opening the workout cancels this exercise's pending notification and clears its active
		// flag.
		Alarm.cancelNotification(Program.appContext, exerciseId);
		AppSettings.setActive(exerciseId, false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (this.getActivity() == null)
			return;
		// Item id 1 is what onOptionsItemSelected matches to open the video; the item is hidden when the
		// exercise has no video text.
		MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, R.string.video);
		item.setIcon(IconCache.getTintedDrawable(R.drawable.youtube_24, Color.WHITE));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setVisible(ExerciseUtils.getVideoText(this.exerciseId) != null);
	}

	@Override
	public void onComplete(TimerView timer) {
		// A finished rest timer behaves like tapping it, and minus visibility is refreshed for the
		// counter the same way onClick does.
		startNextRep();
		minusButton.setVisibility(counter.canDecrement() ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == 1) {
			Navigator.openVideo(ExerciseUtils.getVideoText(this.exerciseId), ExerciseUtils.getExerciseTitle(this.exerciseId));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onBackPressed() {
		// Back keeps its default handling before the first set and after the last. Otherwise the
		// press is consumed and a dialog offers save, cancel and do-not-save buttons.
		if (this.doneReps.size() == 0 || this.doneReps.size() == this.workoutData.reps.size())
			return false;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(ExerciseUtils.getExerciseTitle(this.exerciseId));
		builder.setMessage(R.string.workout_exit_title);
		builder.setPositiveButton(getString(R.string.save), new ResetAndExitListener(this));
		builder.setNegativeButton(getString(R.string.cancel), new NoOpListener(this));
		builder.setNeutralButton(getString(R.string.do_not_save), new ExitListener(this));
		builder.show();

		return true;
	}
}
