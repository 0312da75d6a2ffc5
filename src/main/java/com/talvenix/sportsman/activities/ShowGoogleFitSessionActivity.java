/*
 * Shows the stored result of a workout when Google Fit opens one of its sessions through a VIEW
 * intent. onCreate applies the theme and hands the launch intent to processIntent. processIntent
 * accepts only the strength and circuit session types, splits the session identifier into a
 * workout id and a date, and uses findStatistics to look up the matching WorkoutRecord. Strength
 * sessions are drawn by showWorkout and circuit sessions by showSuperset, and each of these sets
 * its own layout; when any check fails, no layout is set at all.
 */
package com.talvenix.sportsman.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.Alarm;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.adapters.SupersetResultAdapter;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.ThemeHelper;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;
import com.google.android.gms.fitness.data.Session;

public class ShowGoogleFitSessionActivity extends AppCompatActivity {

	/**
	 * Scans the workout's statistics in order and returns the first record whose date equals the
	 * given value exactly; returns null when none matches or when loading throws.
	 */
	private WorkoutRecord findStatistics(String workoutID, long date) {
		try {
			Log.d("ShowSession", "findStatistics");

			for (WorkoutRecord w : AppSettings.getStatistics(workoutID, false)) {
				if (w.date == date) {
					return w;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("ShowSession", "statistics not found");
		return null;
	}

	private void processIntent(Intent intent) {
		try {
			Log.d("ShowSession", "processIntent");

			String action = intent.getAction();
			if (!"vnd.google.fitness.VIEW".equals(action)) {
				return;
			}

			String type = intent.getType();
			// Any other MIME type returns here, so the later branch on type always finds one of
			// these two.
			if (!"vnd.google.fitness.session/strength_training".equals(type) && !"vnd.google.fitness.session/circuit_training".equals(type)) {
				return;
			}

			Session session = Session.extract(intent);
			if (session == null) {
				return;
			}

			Log.d("ShowSession", "session id = " + session.getIdentifier());

			// The session identifier has the form "<workoutID>-<date>"
			String[] arr = session.getIdentifier().split("-");
			String workoutID = arr[0];
			// For an identifier such as abc-1500, arr[0] is abc and the date is 1500; an
			// identifier without a dash, or with a non-numeric second part, throws, and the catch
			// below logs it.
			long date = Long.valueOf(arr[1]);

			WorkoutRecord w = findStatistics(workoutID, date);
			if (w == null) {
				return;
			}

			if ("vnd.google.fitness.session/strength_training".equals(type)) {
				showWorkout(workoutID, w);
			} else if ("vnd.google.fitness.session/circuit_training".equals(type)) {
				showSuperset(workoutID, w);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSuperset(String workoutID, WorkoutRecord w) {
		setContentView(R.layout.activity_google_fit_superset);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		Superset activity = ExerciseRepository.getSuperset(workoutID);
		getSupportActionBar().setSubtitle(activity.getTitle());

		RecyclerView list = (RecyclerView) findViewById(R.id.list);
		SupersetResultAdapter adapter = new SupersetResultAdapter();
		// The adapter receives the whole record, while the superset is read only for its title.
		adapter.setResult(w);

		list.setLayoutManager(new LinearLayoutManager(Program.appContext));
		list.setAdapter(adapter);
	}

	private void showWorkout(String workoutID, WorkoutRecord w) {
		setContentView(R.layout.activity_google_fit_workout);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		TextView totalReps = (TextView) findViewById(R.id.total_reps);
		TextView reps = (TextView) findViewById(R.id.reps);
		TextView requiredReps = (TextView) findViewById(R.id.required_reps);
		TextView calories = (TextView) findViewById(R.id.calories);

		totalReps.setText(ExerciseUtils.getYouDoneText(workoutID, ExerciseUtils.sumValues(w.reps)));
		reps.setText(ExerciseUtils.joinSums(w.reps));

		// The required count is hidden once the done total reaches it: reps summing to 30 against
		// a requirement of 25 hide it, while 20 against 25 shows the required sums. INVISIBLE
		// keeps the view's space in the layout.
		if (ExerciseUtils.sumValues(w.reps) >= ExerciseUtils.sumValues(w.repsRequired)) {
			requiredReps.setVisibility(View.INVISIBLE);
		} else {
			requiredReps.setText(ExerciseUtils.joinSums(w.repsRequired));
			requiredReps.setVisibility(View.VISIBLE);
		}

		Alarm.cancelNotification(this, workoutID);

		// A zero calorie value hides the line; otherwise the formatted count gets an accent-tinted
		// burn icon as its bottom drawable.
		if (w.calories == 0) {
			calories.setVisibility(View.INVISIBLE);
		} else {
			calories.setVisibility(View.VISIBLE);
			calories.setText(String.format(getString(R.string.calories_number_burned), w.calories));
			calories.setCompoundDrawables(null, null, null, IconCache.getTintedDrawable(R.drawable.burn_24, ThemeColors.getAccentColor()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme calls come before super.onCreate so they take effect before any layout is
		// inflated.
		ThemeHelper.applyTheme(this);
		ThemeHelper.applyThemeToActivity(this);
		super.onCreate(savedInstanceState);

		processIntent(getIntent());
	}
}
