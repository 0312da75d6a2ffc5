// Stand-in for Google Fit's Value: one field's value in a data point.
package com.google.android.gms.fitness.data;

public class Value {
	public Object value;

	/**
	 * No format check here, unlike Google Fit.
	 */
	public void setFloat(float value) { this.value = value; }
	public void setInt(int value) { this.value = value; }
	public void setString(String value) { this.value = value; }
}
