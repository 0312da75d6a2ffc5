// Stand-in for Google Fit's DataType: the two data types the app records.
package com.google.android.gms.fitness.data;

public class DataType {
	public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended");
	public static final DataType TYPE_WORKOUT_EXERCISE = new DataType("com.google.activity.exercise");
	public final String name;

	DataType(String name) { this.name = name; }
}
