/*
 * Shows the days of one exercise's workout program as a list and lets the user pick one as the
 * current day. onCreateView finds the RecyclerView, and onActivityCreated, which needs it, loads
 * the program for the "id" argument, fills the adapter, sets the action bar title and subtitle and
 * wires row clicks. onItemClick saves the chosen day and returns to the previous screen.
 */
package com.talvenix.sportsman.fragments;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutProgram;
import com.talvenix.sportsman.adapters.SelectDayAdapter;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import app.ui.widget.RecyclerClickHandler;

public class DaySelectFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback {
	private RecyclerView recycler;
	private RecyclerClickHandler scrollHelper;
	private SelectDayAdapter adapter;
	/**
	 * Loaded for the exercise in onActivityCreated. dayData.days backs the adapter rows, so it must be loaded
	 * before setItems.
	 */
	private WorkoutProgram dayData = new WorkoutProgram();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		recycler = (RecyclerView) view.findViewById(R.id.list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The fragment must be started with an arguments bundle holding "id"; exerciseId then keys
		// both the program load and the stored current day.
		exerciseId = getArguments().getString("id");
		dayData.load(exerciseId);

		adapter = new SelectDayAdapter();
		adapter.setItems(dayData.days);

		// The adapter is built and filled before the base class runs, so it already has its rows
		// by the time super.onActivityCreated runs.
		super.onActivityCreated(savedInstanceState);

		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.select_day);
		// A negative stored day clears the subtitle; otherwise the subtitle shows the first entry
		// of that day's reps list.
		if (AppSettings.getCurrentDay(exerciseId) >= 0) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(getString(R.string.current_level_number, dayData.getDay(AppSettings.getCurrentDay(exerciseId)).reps.get(0)));
		} else {
			((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
		}

		recycler.addItemDecoration(new DividerItemDecoration(getActivity()));
		recycler.setLayoutManager(new LinearLayoutManager(Program.appContext));
		recycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		recycler.setAdapter(adapter);
		scrollHelper = new RecyclerClickHandler(recycler, this);
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		// Stores the row position times three, so tapping row 2 saves day 6, then goes back as if
		// the back key were pressed.
		AppSettings.setCurrentDay(exerciseId, position * 3);
		getActivity().onBackPressed();
	}
}
