/*
 * Runs a superset workout. Each round goes through the superset's exercises, and a rest on
 * restTimer separates the rounds. The first exercise overall, and any later exercise within a
 * round when the pause is positive, is preceded by a get-ready pause on the same timer. When
 * restTimer completes, the exercise is shown. A plank finishes when workoutTimer completes, and
 * other exercises finish when the counter is tapped. Either way completeExercise logs the value
 * and advances currentExerciseIndex and currentRound. After the last round, finishWorkout stores
 * the record and the statistics screen opens. Position and statistics survive recreation through
 * the saved state.
 */
package com.talvenix.sportsman.supersets;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenix.sportsman.Alarm;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsman.support.ParseMerger;
import com.talvenix.sportsman.support.VoiceHelper;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.CaloriesCalculator;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.ui.CounterView;
import com.talvenix.sportsman.ui.RepeatTouchListener;
import com.talvenix.sportsman.ui.TimerView;
import app.data.parse.CloudSession;

import java.util.ArrayList;

public class SupersetTrainingFragment extends BaseFragment implements View.OnClickListener, TimerView.OnCompleteListener {
	/**
	 * The record of this session. addRound opens round one and each later round, and addRep is
	 * called once per completed exercise.
	 */
	private WorkoutRecord statistics;
	private CounterView counter;
	private TimerView restTimer;
	private TimerView workoutTimer;
	private TextView currentExerciseLabel;
	private TextView currentRepsLabel;
	private TextView nextExerciseLabel;
	private TextView nextRepsLabel;
	private TextView plusButton;
	private TextView minusButton;
	private Superset workout;
	/**
	 * True while restTimer runs a get-ready pause or a rest; onActivityCreated uses it to choose
	 * how to resume.
	 */
	private boolean isRest;
	/**
	 * Package-visible so the exit listeners can zero both counters, after which onBackPressed lets
	 * navigation through.
	 */
	int currentExerciseIndex = 0;
	int currentRound = 0;
	/**
	 * Taken from the "close_on_finish" argument and passed on when the statistics screen opens.
	 */
	private boolean closeOnFinish;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_superset, container, false);
		counter = root.findViewById(R.id.counter);
		restTimer = root.findViewById(R.id.restTimer);
		workoutTimer = root.findViewById(R.id.workoutTimer);
		currentExerciseLabel = root.findViewById(R.id.currentExercise);
		currentRepsLabel = root.findViewById(R.id.currentReps);
		nextExerciseLabel = root.findViewById(R.id.nextExercise);
		nextRepsLabel = root.findViewById(R.id.nextReps);
		plusButton = root.findViewById(R.id.plus);
		minusButton = root.findViewById(R.id.minus);
		return root;
	}

	// Returns true when the exit dialog was shown for a workout in progress
	@Override
	public boolean onBackPressed() {
		// Also true during the first exercise of round one, so going back then leaves without
		// asking.
		if(currentRound == 0 && currentExerciseIndex == 0)
			return false;
		// completeExercise leaves both counters at their limits after the last round; with 3
		// rounds of 4 exercises they end at 3 and 4, which counts as finished.
		if(currentRound == workout.getRounds() && currentExerciseIndex == workout.getExerciseCount())
			return false;

		// The positive button saves, the neutral button discards and the negative button cancels;
		// each clears the dialog, and only save and discard leave the screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(workout.getTitle());
		builder.setMessage(R.string.workout_exit_title);
		builder.setPositiveButton(getString(R.string.save), new SaveExitListener(this));
		builder.setNegativeButton(getString(R.string.cancel), new CancelExitListener(this));
		builder.setNeutralButton(getString(R.string.do_not_save), new DiscardExitListener(this));
		builder.show();
		return true;
	}

	/**
	 * Stores the position, the rest flag and the statistics JSON. onActivityCreated reads the same keys back
	 * after recreation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentExercise", currentExerciseIndex);
		outState.putBoolean("isRest", isRest);
		outState.putInt("currentRound", currentRound);
		outState.putString("statistics", statistics.toString());
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		Bundle args = getArguments();
		exerciseId = args.getString("id");
		// Defaults to false when the argument is absent.
		closeOnFinish = args.getBoolean("close_on_finish", false);

		workout = ExerciseRepository.getSuperset(exerciseId);
		// Keys must match those written in onSaveInstanceState.
		if(bundle != null){
			currentExerciseIndex = bundle.getInt("currentExercise");
			isRest = bundle.getBoolean("isRest");
			currentRound = bundle.getInt("currentRound");
			statistics = WorkoutRecord.fromJson(bundle.getString("statistics"));
		} else {
			statistics = new WorkoutRecord();
			// The start time; finishWorkout later derives the duration from it.
			statistics.date = System.currentTimeMillis();
			statistics.numRounds = workout.getRounds();
			// A new list is built, so later edits to the superset's list do not change it.
			statistics.exercises = new ArrayList<WorkoutItem>(workout.getExercises());
			statistics.addRound();
		}
		super.onActivityCreated(bundle);

		setTitle(workout.getTitle());
		// The subtitle counts rounds from 1, so currentRound 0 with 3 rounds reads as round 1 of
		// 3.
		setSubtitle(getString(R.string.round_number_of_max, currentRound + 1, workout.getRounds()));
		currentExerciseLabel.setText(R.string.get_ready);
		workoutTimer.setOnClickListener(this);
		workoutTimer.setOnCompleteListener(this);
		workoutTimer.setVisibility(View.INVISIBLE);
		restTimer.setOnClickListener(this);
		restTimer.setOnCompleteListener(this);
		counter.setVisibility(View.INVISIBLE);
		counter.setOnClickListener(this);
		// onClick maps the plus and minus buttons to counter increment and decrement.
		plusButton.setOnTouchListener(new RepeatTouchListener(this));
		minusButton.setOnTouchListener(new RepeatTouchListener(this));

		// A fresh start and a restored pause begin with the get-ready pause, a restored rest between
		// rounds with the rest; a restored exercise is shown again.
		if(isRest && (currentExerciseIndex == 0) && (currentRound != 0))
			startRest();
		else if(isRest || (currentExerciseIndex == 0) && (currentRound == 0))
			startExercise();
		else
			showExercise();

		// Opening the workout clears its pending notification and marks it inactive.
		Alarm.cancelNotification(Program.appContext, exerciseId);
		AppSettings.setActive(exerciseId, false);
	}

	@Override
	public void onDestroyView() {
		// The null checks skip a timer whose view was never found.
		if(workoutTimer != null)
			workoutTimer.release();
		if(restTimer != null)
			restTimer.release();
		super.onDestroyView();
	}

	private void showExercise() {
		isRest = false;
		// At the first exercise of each round, a dialog titled with the workout appears when
		// isDayAvailable returns false; the exercise still starts.
		if((currentExerciseIndex == 0) && !AppSettings.isDayAvailable(exerciseId))
			showDialog(workout.getTitle());

		WorkoutItem item = workout.getExercise(currentExerciseIndex);
		// A plank is timed: workoutTimer counts down item.target and its completion ends the
		// exercise. Any other exercise shows the counter with plus and minus, and a tap on the
		// counter ends it.
		if("plank".equals(item.baseId)){
			workoutTimer.start(item.target);
			workoutTimer.setVisibility(View.VISIBLE);
			counter.setVisibility(View.INVISIBLE);
			plusButton.setVisibility(View.INVISIBLE);
			minusButton.setVisibility(View.INVISIBLE);
		} else {
			counter.setValue(item.target);
			counter.setVisibility(View.VISIBLE);
			workoutTimer.setVisibility(View.INVISIBLE);
			plusButton.setVisibility(View.VISIBLE);
			minusButton.setVisibility(View.VISIBLE);
		}
		restTimer.setVisibility(View.INVISIBLE);
		restTimer.saveElapsed();
		releasePlayer();
		if(AppSettings.isWorkoutMusicEnabled()){
			playSound(AppSettings.getWorkoutMusicFile(), 4000L);
		}
		String messageTitle;
		if("plank".equals(item.baseId))
			messageTitle = getString(R.string.do_seconds, item.target);
		else
			messageTitle = getString(R.string.do_reps, item.target);
		String message = item.title + ". " + messageTitle;
		currentExerciseLabel.setText(item.title);
		currentRepsLabel.setText(messageTitle);
		currentRepsLabel.setVisibility(View.VISIBLE);
		// The title and target are spoken 700 ms later, through a runnable posted on the label's
		// view.
		currentExerciseLabel.postDelayed(new SpeakRunnable(this, message), 700);
		// The preview shows the next exercise in the round if there is one, otherwise a rest
		// before the next round, otherwise the end. With 4 exercises and 3 rounds, index 3
		// previews the rest when currentRound is 1, because 2 < 3, and previews the end when
		// currentRound is 2.
		if((currentExerciseIndex + 1) < workout.getExerciseCount())
			showNextExercise(workout.getExercise(currentExerciseIndex + 1));
		else {
			if((currentRound + 1) < workout.getRounds()){
				nextExerciseLabel.setText(R.string.rest_time);
				nextRepsLabel.setText(R.string.next_round);
			} else {
				nextExerciseLabel.setText(R.string.training_end);
				nextRepsLabel.setText("");
			}
		}
	}

	/**
	 * Runs the rest between rounds on restTimer for getRest and previews exercise 0; when
	 * restTimer completes, that exercise is shown without a get-ready pause.
	 */
	private void startRest() {
		plusButton.setVisibility(View.INVISIBLE);
		minusButton.setVisibility(View.INVISIBLE);
		restTimer.setVisibility(View.VISIBLE);
		restTimer.start(workout.getRest());
		releasePlayer();
		if(AppSettings.isRestMusicEnabled()){
			playSound(AppSettings.getRestMusicFile(), 4000L);
		}

		String message = getString(R.string.rest_time);
		currentExerciseLabel.setText(message);
		currentRepsLabel.setVisibility(View.INVISIBLE);
		WorkoutItem item = workout.getExercise(0);
		showNextExercise(item);
		VoiceHelper.speak(message);
		isRest = true;
	}

	/**
	 * Runs the get-ready pause on restTimer for getPause, plays the rest music if enabled, and
	 * announces the exercise at currentExerciseIndex.
	 */
	private void startExercise() {
		plusButton.setVisibility(View.INVISIBLE);
		minusButton.setVisibility(View.INVISIBLE);
		restTimer.setVisibility(View.VISIBLE);
		restTimer.start(workout.getPause());
		releasePlayer();

		if(AppSettings.isRestMusicEnabled()){
			playSound(AppSettings.getRestMusicFile(), 4000L);
		}

		String message = getString(R.string.get_ready);
		currentExerciseLabel.setText(message);
		currentRepsLabel.setVisibility(View.INVISIBLE);

		WorkoutItem item = workout.getExercise(currentExerciseIndex);
		showNextExercise(item);
		VoiceHelper.speak(message + ". " + getString(R.string.next_exercise) + " " + workout.getExercise(currentExerciseIndex).title);
		isRest = true;
	}

	private void completeExercise() {
		// For a plank the value comes from workoutTimer; for any other exercise it comes from the
		// counter.
		if("plank".equals(workout.getExercise(currentExerciseIndex).baseId))
			statistics.addRep(workoutTimer.getValue());
		else
			statistics.addRep(counter.getValue());
		counter.setVisibility(View.INVISIBLE);
		workoutTimer.setVisibility(View.INVISIBLE);
		workoutTimer.saveElapsed();

		// For example, with 2 exercises and 3 rounds, finishing index 1 in round 0 makes the index
		// 2, which equals the count. The round then becomes 1, the index resets to 0, a round is
		// added and the rest starts.
		currentExerciseIndex++;
		if(currentExerciseIndex >= workout.getExerciseCount()){
			currentRound++;
			if(currentRound >= workout.getRounds()){
				// The counters are left at their limits here, which onBackPressed treats as
				// finished.
				finishWorkout();
				Navigator.openStatisticEdit(exerciseId, statistics, closeOnFinish);
			} else {
				setSubtitle(getString(R.string.round_number_of_max, currentRound + 1, workout.getRounds()));
				currentExerciseIndex = 0;
				statistics.addRound();
				startRest();
			}
		} else {
			// Within a round, the next exercise gets a get-ready pause only when getPause is
			// positive.
			if(workout.getPause() > 0)
				startExercise();
			else
				showExercise();
		}
	}

	/**
	 * Package-visible so SaveExitListener can record an unfinished workout.
	 */
	final void finishWorkout() {
		// The duration in whole seconds since statistics.date; for example 95,500 ms gives 95.
		statistics.duration = (System.currentTimeMillis() - statistics.date) / 1000;
		statistics.calories = CaloriesCalculator.getWorkoutCalories(statistics);
		int numWorkouts = AppSettings.addStatistic(exerciseId, statistics);
		// The count returned by addStatistic decides the activated flag: at 5 or 10 it is cleared,
		// at 6 it is left alone.
		if(numWorkouts % 5 == 0){
			AppSettings.setActivated(exerciseId, false);
		}
		if(CloudSession.isLoggedIn()){
			// Stored in the cloud only when a session is logged in, and saved in the background.
			ParseMerger.createStatistic(exerciseId, statistics.toJson()).saveInBackground();
		}
		((MainActivity)getActivity()).saveWorkout(workout, statistics);
	}

	/**
	 * Fills the next-exercise preview, showing seconds for a plank and reps for anything else.
	 */
	private void showNextExercise(WorkoutItem item) {
		nextExerciseLabel.setText(item.title);
		if("plank".equals(item.baseId))
			nextRepsLabel.setText(getString(R.string.seconds_number, item.target));
		else
			nextRepsLabel.setText(getString(R.string.reps_number, item.target));
	}

	@Override
	public void onComplete(TimerView view) {
		// restTimer ends both the get-ready pause and the rest between rounds, and in both cases
		// the current exercise comes next.
		if(view.equals(restTimer))
			showExercise();
		else if(view.equals(workoutTimer))
			completeExercise();
	}

	@Override
	public void onClick(View view) {
		// Tapping a timer calls saveElapsed on it, tapping the counter finishes a rep exercise,
		// and plus or minus adjust the count.
		if(view.equals(workoutTimer)){
			workoutTimer.saveElapsed();
		} else if(view.equals(restTimer)){
			restTimer.saveElapsed();
		} else if(view.equals(counter)){
			completeExercise();
		} else if(view.equals(plusButton)){
			counter.increment();
		} else if(view.equals(minusButton)){
			counter.decrement();
		}
	}
}
