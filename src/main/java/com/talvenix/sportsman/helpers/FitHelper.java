package com.talvenix.sportsman.helpers;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.WorkoutRecord;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public class FitHelper {

	/**
	 * A null client counts as not connected. Both checks must pass before anything is sent.
	 */
	public static boolean isFitConnected(com.google.android.gms.common.api.f api) {
		return api!=null && api.h() && api.a(c.d.a.a.e.c_2.e);
	}

	/******************************************************************************************************************
	 * Записывает результаты одного подхода
	 *****************************************************************************************************************/
	public static boolean insertSingleSession(com.google.android.gms.common.api.f api, long startTime, String exerciseId, int repCount, float caloriesBurned) {
		if(!isFitConnected(api)) return false;
		try {
			// The session runs from the caller's startTime to the moment of this call.
			long endTime = System.currentTimeMillis();

			// The stream name is the exercise title directly followed by "calories", with no
			// separator.
			com.google.android.gms.fitness.data.a_2 dataSource = new com.google.android.gms.fitness.data.a_2.a_3().a(Program.getAppContext()).a(DataType.k).b(ExerciseUtils.getExerciseTitle(exerciseId) + "calories").a(0).a();
			DataPoint dataPoint = DataPoint.a(dataSource);
			dataPoint.a(com.google.android.gms.fitness.data.c_2.C).a(caloriesBurned);
			dataPoint.a(startTime, endTime, TimeUnit.MILLISECONDS);
			DataSet caloriesDataSet = DataSet.a(dataSource);
			caloriesDataSet.a(dataPoint);

			com.google.android.gms.fitness.data.f.a_2 builder = new com.google.android.gms.fitness.data.f.a_2();

			builder.d(ExerciseUtils.getExerciseTitle(exerciseId));
			builder.b(ExerciseUtils.getYouDoneText(exerciseId, repCount));
			// The identifier is built from exerciseId and startTime, so it is the same for two
			// sets with equal values.
			builder.c(exerciseId+"-"+startTime);
			builder.a("strength_training");
			builder.b(startTime, TimeUnit.MILLISECONDS);
			builder.a(endTime, TimeUnit.MILLISECONDS);
			com.google.android.gms.fitness.data.f session = builder.a();

			c.d.a.a.e.a.a_2.a_3 sessionInsertRequestBuilder = new c.d.a.a.e.a.a_2.a_3();
			sessionInsertRequestBuilder.a(session);

			sessionInsertRequestBuilder.a(caloriesDataSet);

			c.d.a.a.e.a.a_2 request = sessionInsertRequestBuilder.a();

			c.d.a.a.e.c_2.f_3.a(api, request).a(new FitSessionLogger());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/******************************************************************************************************************
	 * Записывает результаты выполнения целой тренировки
	 *****************************************************************************************************************/
	public static boolean insertWorkoutSession(com.google.android.gms.common.api.f api, Superset ss, WorkoutRecord record) {
		if(!isFitConnected(api)) return false;
		try {
			com.google.android.gms.fitness.data.a_2.a_3 builderRep = new com.google.android.gms.fitness.data.a_2.a_3();
			builderRep.a(Program.getAppContext());
			builderRep.a(DataType.I);
			builderRep.b(ss.getTitle());
			builderRep.a(0);
			com.google.android.gms.fitness.data.a_2 repSource = builderRep.a();
			DataSet repDataSet = DataSet.a(repSource);

			// record.date is used as the start time in milliseconds, the same unit as
			// System.currentTimeMillis.
			long startTime = record.date;
			long endTime = System.currentTimeMillis();

			// The whole workout's span in milliseconds. Non-plank points use it as their duration.
			int sessionDuration = (int)(endTime - startTime);
			
			// Exercise i of the superset is paired with getRepAt(i) of the record, so both must
			// have the same order and count.
			for(int i=0; i<ss.getExerciseCount(); i++) {
				WorkoutItem item = ss.getExercise(i);
				
				DataPoint repPoint = DataPoint.a(repSource);
				repPoint.a(com.google.android.gms.fitness.data.c_2.O).setString(ExerciseUtils.getGoogleFitType(item.baseId));
				repPoint.a(com.google.android.gms.fitness.data.c_2.R).c(6);
				repPoint.a(com.google.android.gms.fitness.data.c_2.Q).a(0.0f);
				repPoint.a((startTime + (sessionDuration / 2)), TimeUnit.MILLISECONDS);
				repPoint.a(startTime, endTime, TimeUnit.MILLISECONDS);
				if(item.baseId.equals("plank")) {
					// For a plank the stored value is treated as seconds and sent as milliseconds
					// with a count of 1. For example, 60 becomes 60000.
					repPoint.a(com.google.android.gms.fitness.data.c_2.f).c(record.getRepAt(i) * 1000);
					repPoint.a(com.google.android.gms.fitness.data.c_2.P).c(1);
				} else {
					repPoint.a(com.google.android.gms.fitness.data.c_2.f).c(sessionDuration);
					repPoint.a(com.google.android.gms.fitness.data.c_2.P).c(record.getRepAt(i));
				}
				repDataSet.a(repPoint);
			}

			com.google.android.gms.fitness.data.a_2.a_3 builderCal = new com.google.android.gms.fitness.data.a_2.a_3();
			builderCal.a(Program.getAppContext());
			builderCal.a(DataType.k);
			// The calories stream name gets "_calories" here, unlike the name used in
			// insertSingleSession.
			builderCal.b(ss.getTitle()+"_calories");
			builderCal.a(0);
			com.google.android.gms.fitness.data.a_2 calSource = builderCal.a();
			DataPoint calPoint = DataPoint.a(calSource);
			calPoint.a(com.google.android.gms.fitness.data.c_2.C).a(record.calories);
			// The total calories are recorded as a single point at the end time.
			calPoint.a(endTime,TimeUnit.MILLISECONDS);
			DataSet calDataSet = DataSet.a(calSource);
			calDataSet.a(calPoint);

			com.google.android.gms.fitness.data.f.a_2 builderSession = new com.google.android.gms.fitness.data.f.a_2();

			builderSession.d(ss.getTitle());
			// The session identifier is unique per superset id and start time.
			builderSession.c(ss.getId()+"-"+startTime);
			builderSession.a("circuit_training");
			builderSession.b(startTime, TimeUnit.MILLISECONDS);
			builderSession.a(endTime, TimeUnit.MILLISECONDS);

			com.google.android.gms.fitness.data.f session = builderSession.a();

			c.d.a.a.e.a.a_2.a_3 sessionInsertRequestBuilder = new c.d.a.a.e.a.a_2.a_3();
			sessionInsertRequestBuilder.a(session);
			sessionInsertRequestBuilder.a(repDataSet);
			sessionInsertRequestBuilder.a(calDataSet);
			c.d.a.a.e.a.a_2 request = sessionInsertRequestBuilder.a();

			c.d.a.a.e.c_2.f_3.a(api, request).a(new FitWorkoutSessionLogger());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
