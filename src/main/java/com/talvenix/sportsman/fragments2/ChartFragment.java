/*
 * Plots the total reps of each stored workout record for one exercise and redraws the chart when
 * that exercise's statistics preference changes. onCreateView binds the chart view and registers
 * the fragment as a preference listener. onActivityCreated reads the "id" argument and draws once,
 * and onDestroyView unregisters the listener.
 */
package com.talvenix.sportsman.fragments2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.ui.ChartView;

import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	private String workoutId;
	private ChartView chartView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The id must be set before updateChart() runs, because both the statistics lookup and the
		// preference key filter depend on it.
		workoutId = getArguments().getString("id");

		super.onActivityCreated(savedInstanceState);
		updateChart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chart, container, false);
		chartView = (ChartView) view.findViewById(R.id.chart);
		// Registered here and removed in onDestroyView(); keep the pair balanced so no listener outlives the
		// fragment.
		PreferenceManager.getDefaultSharedPreferences(Program.appContext).registerOnSharedPreferenceChangeListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		PreferenceManager.getDefaultSharedPreferences(Program.appContext).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroyView();
	}

	/**
	 * Builds one value per record, in the order getStatistics returns them, so the chart's points
	 * follow the record list; an empty record list gives an empty data list.
	 */
	private void updateChart() {
		List<WorkoutRecord> records = AppSettings.getStatistics(workoutId, false);
		List<Integer> values = new ArrayList<Integer>(records.size());
		for (WorkoutRecord r : records) {
			values.add(r.getTotalReps());
		}
		chartView.setData(values);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only the key for this exercise triggers a redraw; for an id "pushups" that key is
		// "pref_statistics_pushups", and every other key is ignored.
		if (key.equals("pref_statistics_" + workoutId))
			updateChart();
	}
}
