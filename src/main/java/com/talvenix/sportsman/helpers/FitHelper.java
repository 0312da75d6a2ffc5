/*
 * Records finished exercise sets and whole workouts as Google Fit sessions. Each insert method
 * checks that the sessions API is connected, builds data sources, data points and a session
 * running from a start time to the moment of the call, and sends one SessionInsertRequest. The
 * insert is asynchronous: true means the request was handed to Fitness.SessionsApi, and its
 * outcome is only logged by FitSessionLogger or FitWorkoutSessionLogger. Any exception while
 * building returns false.
 */
package com.talvenix.sportsman.helpers;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.WorkoutRecord;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.concurrent.TimeUnit;

public class FitHelper {

	public static boolean isFitConnected(GoogleApiClient api) {
		// A connected client is not enough: the client must also have the Fit sessions API
		// connected.
		return api!=null && api.isConnected() && api.hasConnectedApi(Fitness.SESSIONS_API);
	}

	/******************************************************************************************************************
	 * Записывает результаты одного подхода
	 *****************************************************************************************************************/
	public static boolean insertSingleSession(GoogleApiClient api, long startTime, String exerciseId, int repCount, float caloriesBurned) {
		if(!isFitConnected(api)) return false;
		try {
			// The set is taken to end now, so callers must pass the time the set started, in
			// milliseconds.
			long endTime = System.currentTimeMillis();

			// The stream name is the exercise title followed directly by "calories", with no
			// separator.
			DataSource dataSource = new DataSource.Builder().setAppPackageName(Program.appContext).setDataType(DataType.TYPE_CALORIES_EXPENDED).setStreamName(ExerciseUtils.getExerciseTitle(exerciseId) + "calories").setType(0).build();
			DataPoint dataPoint = DataPoint.create(dataSource);
			dataPoint.getValue(Field.FIELD_CALORIES).setFloat(caloriesBurned);
			dataPoint.setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
			DataSet caloriesDataSet = DataSet.create(dataSource);
			caloriesDataSet.add(dataPoint);

			Session.Builder builder = new Session.Builder();

			builder.setName(ExerciseUtils.getExerciseTitle(exerciseId));
			builder.setDescription(ExerciseUtils.getYouDoneText(exerciseId, repCount));
			// The exercise id plus the start time forms the session identifier, so two sets of one
			// exercise started in the same millisecond would share it.
			builder.setIdentifier(exerciseId+"-"+startTime);
			builder.setActivity("strength_training");
			builder.setStartTime(startTime, TimeUnit.MILLISECONDS);
			builder.setEndTime(endTime, TimeUnit.MILLISECONDS);
			Session session = builder.build();

			SessionInsertRequest.Builder sessionInsertRequestBuilder = new SessionInsertRequest.Builder();
			sessionInsertRequestBuilder.setSession(session);

			sessionInsertRequestBuilder.addDataSet(caloriesDataSet);

			SessionInsertRequest request = sessionInsertRequestBuilder.build();

			// Returns before Fit answers; failures after this point appear only in the log.
			Fitness.SessionsApi.insertSession(api, request).setResultCallback(new FitSessionLogger());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/******************************************************************************************************************
	 * Записывает результаты выполнения целой тренировки
	 *****************************************************************************************************************/
	public static boolean insertWorkoutSession(GoogleApiClient api, Superset ss, WorkoutRecord record) {
		if(!isFitConnected(api)) return false;
		try {
			DataSource.Builder builderRep = new DataSource.Builder();
			builderRep.setAppPackageName(Program.appContext);
			builderRep.setDataType(DataType.TYPE_WORKOUT_EXERCISE);
			builderRep.setStreamName(ss.getTitle());
			builderRep.setType(0);
			DataSource repSource = builderRep.build();
			DataSet repDataSet = DataSet.create(repSource);

			// The workout is taken to run from the record's date to now.
			long startTime = record.date;
			long endTime = System.currentTimeMillis();

			// The session length in milliseconds, narrowed to int for the point timestamp and the
			// duration fields.
			int sessionDuration = (int)(endTime - startTime);
			
			// Exercise i of the superset is paired with rep count i of the record, so both must
			// list exercises in the same order.
			for(int i=0; i<ss.getExerciseCount(); i++) {
				WorkoutItem item = ss.getExercise(i);
				
				DataPoint repPoint = DataPoint.create(repSource);
				repPoint.getValue(Field.FIELD_EXERCISE).setString(ExerciseUtils.getGoogleFitType(item.baseId));
				repPoint.getValue(Field.FIELD_RESISTANCE_TYPE).setInt(6);
				repPoint.getValue(Field.FIELD_RESISTANCE).setFloat(0.0f);
				// Example: a start of 1000 and an end of 61000 give a duration of 60000 and a
				// timestamp of 31000, the midpoint. The point also carries the full interval.
				repPoint.setTimestamp((startTime + (sessionDuration / 2)), TimeUnit.MILLISECONDS);
				repPoint.setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
				// For plank the rep count is treated as seconds: 45 gives a duration of 45000 ms
				// and one repetition. Other exercises report the whole session length and the rep
				// count.
				if(item.baseId.equals("plank")) {
					repPoint.getValue(Field.FIELD_DURATION).setInt(record.getRepAt(i) * 1000);
					repPoint.getValue(Field.FIELD_REPETITIONS).setInt(1);
				} else {
					repPoint.getValue(Field.FIELD_DURATION).setInt(sessionDuration);
					repPoint.getValue(Field.FIELD_REPETITIONS).setInt(record.getRepAt(i));
				}
				repDataSet.add(repPoint);
			}

			DataSource.Builder builderCal = new DataSource.Builder();
			builderCal.setAppPackageName(Program.appContext);
			builderCal.setDataType(DataType.TYPE_CALORIES_EXPENDED);
			builderCal.setStreamName(ss.getTitle()+"_calories");
			builderCal.setType(0);
			DataSource calSource = builderCal.build();
			DataPoint calPoint = DataPoint.create(calSource);
			// Total calories come from record.calories as stored on the record; they are not
			// recomputed here.
			calPoint.getValue(Field.FIELD_CALORIES).setFloat(record.calories);
			calPoint.setTimestamp(endTime,TimeUnit.MILLISECONDS);
			DataSet calDataSet = DataSet.create(calSource);
			calDataSet.add(calPoint);

			Session.Builder builderSession = new Session.Builder();

			builderSession.setName(ss.getTitle());
			builderSession.setIdentifier(ss.getId()+"-"+startTime);
			builderSession.setActivity("circuit_training");
			builderSession.setStartTime(startTime, TimeUnit.MILLISECONDS);
			builderSession.setEndTime(endTime, TimeUnit.MILLISECONDS);

			Session session = builderSession.build();

			SessionInsertRequest.Builder sessionInsertRequestBuilder = new SessionInsertRequest.Builder();
			sessionInsertRequestBuilder.setSession(session);
			sessionInsertRequestBuilder.addDataSet(repDataSet);
			sessionInsertRequestBuilder.addDataSet(calDataSet);
			SessionInsertRequest request = sessionInsertRequestBuilder.build();

			Fitness.SessionsApi.insertSession(api, request).setResultCallback(new FitWorkoutSessionLogger());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
