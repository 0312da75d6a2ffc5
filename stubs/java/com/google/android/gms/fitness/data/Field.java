// Stand-in for Google Fit's Field: the fields the app sets on its data points.
package com.google.android.gms.fitness.data;

public class Field {
	public static final Field FIELD_CALORIES = new Field("calories");
	public static final Field FIELD_EXERCISE = new Field("exercise");
	public static final Field FIELD_REPETITIONS = new Field("repetitions");
	public static final Field FIELD_DURATION = new Field("duration");
	public static final Field FIELD_RESISTANCE_TYPE = new Field("resistance_type");
	public static final Field FIELD_RESISTANCE = new Field("resistance");
	public final String name;

	Field(String name) { this.name = name; }
}
