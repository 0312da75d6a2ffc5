/*
 * Checks what MainActivity sends to the Fitness sessions API when a finished "core" circuit is
 * saved. The test waits for the fit client to connect, builds a two-round record over the
 * superset's three exercises and saves it. It then reads the last inserted session request and
 * checks the activity, the identifier, the per-exercise data points and the calories data set.
 */
package com.talvenix.sportsman.helpers;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FitHelperTest {
	@Test
	public void finishedCircuitIsLoggedWithRepsPerExerciseAndPlankAsMilliseconds() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DriveHelperTest.await(() -> main.fitClient.isConnected());
		Superset core = ExerciseRepository.getSuperset("core");
		WorkoutRecord record = new WorkoutRecord();
		// Ten minutes earlier (600000 ms); the same date reappears in the expected identifier
		// "core-" + date.
		record.date = System.currentTimeMillis() - 600000;
		record.exercises = core.getExercises();
		// Two rounds of 20, 15 and 45 give 40 reps for the first exercise and 30 for the second,
		// and 2 × 45 = 90 s, which is the 90000 ms of the third point.
		for (int round = 0; round < 2; round++) {
			record.addRound();
			record.addRep(20);
			record.addRep(15);
			record.addRep(45);
		}
		record.calories = 30f;
		main.saveWorkout(core, record);

		// Reads the last entry, so requests inserted earlier in the run do not affect the result.
		SessionInsertRequest logged = Fitness.SessionsApi.inserted.get(Fitness.SessionsApi.inserted.size() - 1);
		assertEquals("circuit_training", logged.session.activity);
		assertEquals("core-" + record.date, logged.session.getIdentifier());
		List<DataPoint> points = logged.dataSets.get(0).points;
		assertEquals(3, points.size());
		assertEquals(30, points.get(1).values.get("repetitions").value);
		// The third exercise is sent as a duration in milliseconds, and its repetitions field
		// holds 1 rather than the 90 counted.
		assertEquals(90000, points.get(2).values.get("duration").value);
		assertEquals(1, points.get(2).values.get("repetitions").value);
		// Calories go in the second data set, not in the per-exercise one.
		assertEquals(30f, logged.dataSets.get(1).points.get(0).values.get("calories").value);
	}
}
