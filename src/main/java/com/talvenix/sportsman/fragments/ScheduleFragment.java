/*
 * Lists the reminder slots for one exercise and lets the user set a time for each.
 * onActivityCreated reads the "id", "title" and "type" arguments, passes type and id to a
 * NotificationAdapter, sets up the list and, on newer Android, requests notification permission. A
 * row tap opens a 24-hour TimePickerDialog preset from the stored time for that row, and
 * AlarmTimeListener saves the result through this fragment's exerciseId, type and adapter.
 */
package com.talvenix.sportsman.fragments;

import android.Manifest;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.adapters.NotificationAdapter;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import app.ui.widget.RecyclerClickHandler;

public class ScheduleFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback {
	private RecyclerView recycler;
	private RecyclerClickHandler scrollHelper;
	/**
	 * Package-visible so AlarmTimeListener can refresh the changed row.
	 */
	NotificationAdapter adapter;
	private String title;
	/**
	 * Package-visible; AlarmTimeListener passes it to Alarm.scheduleAlarm.
	 */
	String type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		recycler = (RecyclerView) view.findViewById(R.id.list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		exerciseId = getArguments().getString("id");
		title = getArguments().getString("title");
		type = getArguments().getString("type");

		adapter = new NotificationAdapter();
		// The adapter gets its schedule before super.onActivityCreated, matching the other list
		// fragments.
		adapter.setSchedule(type, exerciseId);

		super.onActivityCreated(savedInstanceState);

		setTitleFromRes(R.string.schedule);
		// The schedule title goes on top and the passed "title" argument below it as subtitle.
		setSubtitle(title);

		recycler.addItemDecoration(new DividerItemDecoration(getActivity()));
		recycler.setLayoutManager(new LinearLayoutManager(Program.appContext));
		recycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		recycler.setAdapter(adapter);
		scrollHelper = new RecyclerClickHandler(recycler, this);
		// reminders are notifications: Android 13 and later show them only once the user allows it
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			Program.requestPermission(0, getActivity(), this, Manifest.permission.POST_NOTIFICATIONS);
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		// показать TimePickerDialog
		AlarmTimeListener timeListener = new AlarmTimeListener(this, position);
		// time[0] is the hour and time[1] the minute stored for this row, used as the picker's
		// start values.
		int[] time = AppSettings.getNotificationTime(exerciseId, position);
		// The final true selects the 24-hour clock.
		TimePickerDialog alarmTimeDialog = new TimePickerDialog(getActivity(), timeListener, time[0], time[1], true);
		alarmTimeDialog.show();
	}
}
