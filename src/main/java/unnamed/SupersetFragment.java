/*
 * Runs a superset workout screen: the exercises of a Superset are done in order for a number of
 * rounds, each either timed (plank) or counted by the user, with rests between them. The position
 * lives in currentRound, currentExerciseIndex and isResting. startExercise and startRestPhase set
 * up the views for a phase, while finishExercise records the result in statistics, advances the
 * position and picks the next phase. Timer completions arrive in onComplete and counter taps in
 * onClick, and both lead back into these methods. After the last round the statistics are saved
 * and a result fragment opens; pressing back mid-workout first asks whether to save.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.helpers.CaloriesCalculator;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.supersets.SupersetResultFragment;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsman.support.VoiceHelper;
import com.talvenix.sportsman.ui.CounterView;
import com.talvenix.sportsman.ui.RepeatTouchListener;
import com.talvenix.sportsman.ui.TimerView;

import java.util.ArrayList;

public class SupersetFragment extends SharingFragment implements View.OnClickListener, TimerView.OnCompleteListener {
    public CounterView counterView;
    /**
     * Index of the exercise being done or about to start; it stays at getExerciseCount() only
     * after the final exercise of the final round.
     */
    public int currentExerciseIndex;
    public TextView currentExerciseView;
    public TextView currentRepsView;
    /**
     * Zero-based round; it reaches workout.getRounds() only when the whole workout is finished.
     */
    public int currentRound;
    /**
     * True while the rest timer runs; saved across recreation so that the restored screen resumes
     * a rest instead of an exercise.
     */
    public boolean isResting;
    /**
     * Read from the "close_on_finish" argument and passed on to the result fragment.
     */
    public boolean closeOnFinish;
    public TextView minusButton;
    public TextView nextExerciseView;
    public TextView nextRepsView;
    public TextView plusButton;
    public TimerView restTimer;
    /**
     * Per-round results collected during the workout; saveStatistics stores them and they are
     * serialized into the instance state.
     */
    public WorkoutSession statistics;
    public TimerView workoutTimer;
    public Superset workout;

    @Override
    public final void onComplete(TimerView timer) {
        // The rest timer ending starts the next exercise; the workout timer ending, which happens
        // only for a plank, finishes the current one.
        if (timer.equals(restTimer)) {
            startExercise();
        } else if (timer.equals(workoutTimer)) {
            finishExercise();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back is intercepted only mid-workout: not at round 0 exercise 0 and not at the finished
        // position; e.g. with 3 rounds of 4 exercises, round 3 index 4 occurs only at the end.
        if (currentRound != 0 || currentExerciseIndex != 0) {
            if (currentRound != workout.getRounds() || currentExerciseIndex != workout.getExerciseCount()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(workout.getTitle());
                builder.setMessage(R.string.workout_exit_title);
                builder.setPositiveButton(getString(R.string.save), (dialog, which) -> {
                    saveStatistics();
                    // With the position back at round 0, exercise 0, this method returns false
                    // from then on, so the back press issued below is not caught by this dialog
                    // again.
                    currentRound = 0;
                    currentExerciseIndex = 0;
                    ComponentActivity activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                });
                builder.setNegativeButton(getString(android.R.string.cancel), new NoOpClickListener());
                // Leaves without saving; the position is reset for the same reason as with the
                // save button.
                builder.setNeutralButton(getString(R.string.do_not_save), (dialog, which) -> {
                    currentRound = 0;
                    currentExerciseIndex = 0;
                    ComponentActivity activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                });
                builder.show();

                // True reports the back press as handled while the dialog is shown.
                return true;
            }
        }
        return false;
    }

    /**
     * Pause between two exercises of a round, timed by workout.getPause(); currentExerciseIndex
     * already points at the upcoming exercise, which is shown and announced.
     */
    public final void startRestPhase() {
        plusButton.setVisibility(View.INVISIBLE);
        minusButton.setVisibility(View.INVISIBLE);
        restTimer.setVisibility(View.VISIBLE);
        restTimer.start(workout.getPause());

        releasePlayer();
        if (AppSettings.isRestMusicEnabled()) {
            playSound(StatisticsStore.getRestMusicFile(), 4000L);
        }
        String text = getString(R.string.get_ready);
        currentExerciseView.setText(text);
        currentRepsView.setVisibility(View.INVISIBLE);

        showExercise(workout.getExercise(currentExerciseIndex));
        VoiceHelper.speak(text + ". " + getString(R.string.next_exercise) + " " + workout.getExercise(currentExerciseIndex).title);
        isResting = true;
    }

    public final void saveStatistics() {
        // Duration in whole seconds since the start time; e.g. 90,500 ms elapsed gives 90.
        statistics.duration = (System.currentTimeMillis() - statistics.date) / 1000L;
        // Calories are computed from a WorkoutRecord rebuilt from the session's JSON.
        statistics.calories = CaloriesCalculator.getWorkoutCalories(com.talvenix.sportsman.WorkoutRecord.fromJson(statistics.toJson()));

        int count = StatisticsStore.addStatistic(prefKey, statistics);
        // On every fifth count returned by addStatistic (5, 10, …) the activated flag is cleared,
        // which makes startExercise show the activation dialog again.
        if (count % 5 == 0) {
            StatisticsStore.setActivated(prefKey, false);
        }

        // A cloud copy is saved in the background only when CloudSession reports it is available;
        // failures of that save are not observed here.
        if (app.data.parse.CloudSession.isAvailable()) {
            com.talvenix.sportsman.support.ParseMerger.createStatistic(prefKey, statistics.toJson()).saveInBackground();
        }
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The "id" argument selects the superset and also keys the statistics, the activation flag
        // and the notification.
        prefKey = getArguments().getString("id");
        closeOnFinish = getArguments().getBoolean("close_on_finish", false);

        workout = ExerciseRepository.getSuperset(prefKey);
        // Restoring reads the keys written by onSaveInstanceState. A fresh start stamps the start
        // time, copies the exercise list and opens the first round; later rounds are added in
        // finishExercise.
        if (savedInstanceState != null) {
            currentExerciseIndex = savedInstanceState.getInt("currentExercise");
            isResting = savedInstanceState.getBoolean("isRest");
            currentRound = savedInstanceState.getInt("currentRound");
            statistics = WorkoutSession.fromJsonString(savedInstanceState.getString("statistics"));
        } else {
            statistics = new WorkoutSession();
            statistics.date = System.currentTimeMillis();
            statistics.roundCount = workout.getRounds();
            statistics.exercises = new ArrayList<>(workout.getExercises());
            statistics.addRound();
        }

        super.onActivityCreated(savedInstanceState);

        setTitle(workout.getTitle());
        setSubtitle(getString(R.string.round_number_of_max, currentRound + 1, workout.getRounds()));

        currentExerciseView.setText(R.string.get_ready);

        workoutTimer.setOnClickListener(this);
        workoutTimer.setOnCompleteListener(this);
        workoutTimer.setVisibility(View.INVISIBLE);

        restTimer.setOnClickListener(this);
        restTimer.setOnCompleteListener(this);

        counterView.setVisibility(View.INVISIBLE);
        counterView.setOnClickListener(this);

        plusButton.setOnTouchListener(new RepeatTouchListener(this));
        minusButton.setOnTouchListener(new RepeatTouchListener(this));

        // The starting position and a restored pause or rest restart the pause (a rest between
        // rounds with the rest time); a restored exercise starts again.
        if (isResting || (currentExerciseIndex == 0 && currentRound == 0)) {
            startRestPhase();
            if (currentExerciseIndex == 0 && currentRound != 0) {
                restTimer.start(workout.getRest());
            }
        } else {
            startExercise();
        }

        // cancel the notification posted for this workout
        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(Program.appContext);
        // Cancels with a null tag and prefKey.hashCode() as the id, which has to match how that
        // notification was posted.
        notificationHelper.cancel(null, prefKey.hashCode());
        StatisticsStore.setActive(prefKey, false);
    }

    @Override
    public final void onClick(View view) {
        if (view.equals(workoutTimer)) {
            workoutTimer.saveElapsed();
        } else if (view.equals(restTimer)) {
            restTimer.saveElapsed();
        } else if (view.equals(counterView)) {
            // Tapping the counter ends a counted exercise with its current value.
            finishExercise();
        } else if (view.equals(plusButton)) {
            // value and the displayed valueText are updated together, then postInvalidate redraws
            // the counter.
            counterView.valueText = Integer.toString(++counterView.value);
            counterView.postInvalidate();
        } else if (view.equals(minusButton)) {
            int value = counterView.value;
            // Decrements never go below 0; at 0 only the text is refreshed.
            if (value > 0) {
                value--;
                counterView.value = value;
            }
            counterView.valueText = Integer.toString(value);
            counterView.postInvalidate();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_superset, container, false);

        // onActivityCreated and the phase methods use these fields, so they have to be assigned
        // here first.
        counterView = (CounterView) rootView.findViewById(R.id.counter);
        restTimer = (TimerView) rootView.findViewById(R.id.restTimer);
        workoutTimer = (TimerView) rootView.findViewById(R.id.workoutTimer);
        currentExerciseView = (TextView) rootView.findViewById(R.id.currentExercise);
        currentRepsView = (TextView) rootView.findViewById(R.id.currentReps);
        nextExerciseView = (TextView) rootView.findViewById(R.id.nextExercise);
        nextRepsView = (TextView) rootView.findViewById(R.id.nextReps);
        plusButton = (TextView) rootView.findViewById(R.id.plus);
        minusButton = (TextView) rootView.findViewById(R.id.minus);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // The null checks cover the case where the timers were never assigned.
        if (workoutTimer != null) {
            workoutTimer.reset();
        }
        if (restTimer != null) {
            restTimer.reset();
        }
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentExercise", currentExerciseIndex);
        outState.putBoolean("isRest", isResting);
        outState.putInt("currentRound", currentRound);
        // statistics.toString() is the string that WorkoutSession.fromJsonString reads back in
        // onActivityCreated.
        outState.putString("statistics", statistics.toString());
    }

    /**
     * Fills the next-exercise panel; plank targets are shown as seconds and the others as reps.
     */
    public final void showExercise(WorkoutItem exercise) {
        nextExerciseView.setText(exercise.title);
        if ("plank".equals(exercise.baseId)) {
            nextRepsView.setText(getString(R.string.seconds_number, exercise.target));
        } else {
            nextRepsView.setText(getString(R.string.reps_number, exercise.target));
        }
    }

    public final void startExercise() {
        // Cleared first, so a state save during the exercise restores into the exercise.
        isResting = false;
        // The activation dialog can appear only at the first exercise of a round, and only while
        // StatisticsStore reports the workout as not activated.
        if (currentExerciseIndex == 0 && !StatisticsStore.isActivated(prefKey)) {
            showActivateDialog(workout.getTitle());
        }

        WorkoutItem currentExercise = workout.getExercise(currentExerciseIndex);
        // A plank is timed, with workoutTimer counting its target; other exercises preset the
        // counter to the target and show +/- so the user can adjust the count done.
        if ("plank".equals(currentExercise.baseId)) {
            workoutTimer.start(currentExercise.target);
            workoutTimer.setVisibility(View.VISIBLE);
            counterView.setVisibility(View.INVISIBLE);
            plusButton.setVisibility(View.INVISIBLE);
            minusButton.setVisibility(View.INVISIBLE);
        } else {
            counterView.setValue(currentExercise.target);
            counterView.setVisibility(View.VISIBLE);
            workoutTimer.setVisibility(View.INVISIBLE);
            plusButton.setVisibility(View.VISIBLE);
            minusButton.setVisibility(View.VISIBLE);
        }
        restTimer.setVisibility(View.INVISIBLE);
        restTimer.saveElapsed();

        releasePlayer();
        if (AppSettings.isWorkoutMusicEnabled()) {
            playSound(StatisticsStore.getWorkoutMusicFile(), 4000L);
        }

        String hintText;
        if ("plank".equals(currentExercise.baseId)) {
            hintText = getString(R.string.do_seconds, currentExercise.target);
        } else {
            hintText = getString(R.string.do_reps, currentExercise.target);
        }
        String speakText = currentExercise.title + ". " + hintText;
        currentExerciseView.setText(currentExercise.title);
        currentRepsView.setText(hintText);
        currentRepsView.setVisibility(View.VISIBLE);

        // Speech is posted 700 ms later on the view's queue instead of being spoken at once.
        currentExerciseView.postDelayed(new SpeakTextRunnable(speakText), 700L);

        // The next panel shows the following exercise in this round, or after the last one the
        // round rest or the end; e.g. with 3 exercises and 2 rounds, index 2 of round 0 shows the
        // rest and index 2 of round 1 shows the end.
        if (currentExerciseIndex + 1 < workout.getExerciseCount()) {
            showExercise(workout.getExercise(currentExerciseIndex + 1));
        } else {
            int nextRound = currentRound + 1;
            // Если это не последний подход
            if (nextRound < workout.getRounds()) {
                nextExerciseView.setText(R.string.rest_time);
                nextRepsView.setText(R.string.next_round);
            }
            // Если это последний подход
            else {
                nextExerciseView.setText(R.string.training_end);
                nextRepsView.setText("");
            }
        }
    }

    public final void finishExercise() {
        // The result comes from the timer for a plank and from the counter otherwise, matching how
        // startExercise set them up.
        WorkoutItem e = workout.getExercise(currentExerciseIndex);
        if ("plank".equals(e.baseId)) {
            statistics.addRep(workoutTimer.getValue());
        } else {
            statistics.addRep(counterView.getValue());
        }

        counterView.setVisibility(View.INVISIBLE);
        workoutTimer.setVisibility(View.INVISIBLE);
        workoutTimer.saveElapsed();

        // Advancing first means the rest phase and startExercise below work on the next exercise.
        currentExerciseIndex++;
        // Если сделали последнее упражнение в круге
        if (currentExerciseIndex >= workout.getExerciseCount()) {

            currentRound++;
            // Если это был последний круг
            if (currentRound >= workout.getRounds()) {
                // The position is left at rounds/exerciseCount, which lets onBackPressed pass back
                // through. The result fragment gets the id, the serialized statistics and
                // closeOnFinish.
                saveStatistics();

                Bundle bundle = new Bundle();
                bundle.putString("id", prefKey);
                bundle.putString("stat", statistics.toString());
                bundle.putBoolean("close_on_finish", closeOnFinish);
                bundle.putBoolean("skip_stack", true);
                Navigator.openFragment(SupersetResultFragment.class, bundle, false);
            }
            // еще нет
            else {
                setSubtitle(getString(R.string.round_number_of_max, currentRound + 1, workout.getRounds()));
                // A new round restarts at exercise 0 with a new statistics round, and its rest is
                // timed by getRest() rather than getPause().
                currentExerciseIndex = 0;
                statistics.addRound();

                plusButton.setVisibility(View.INVISIBLE);
                minusButton.setVisibility(View.INVISIBLE);
                restTimer.setVisibility(View.VISIBLE);
                restTimer.start(workout.getRest());

                releasePlayer();
                if (AppSettings.isRestMusicEnabled()) {
                    playSound(StatisticsStore.getRestMusicFile(), 4000L);
                }
                String text = getString(R.string.rest_time);
                currentExerciseView.setText(text);
                currentRepsView.setVisibility(View.INVISIBLE);

                showExercise(workout.getExercise(0));
                VoiceHelper.speak(text);
                isResting = true;
            }
        }
        // передохнуть
        else if (workout.getPause() > 0) {
            startRestPhase();
        }
        // Отдыхать нет смысла, делай следующее упражнение!
        else {
            startExercise();
        }
    }
}
