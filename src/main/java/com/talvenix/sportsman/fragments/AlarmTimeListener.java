/*
 * Handles the time picked for one reminder row of a ScheduleFragment: it stores the hour and
 * minute for that row, marks the reminder enabled, redraws the row and schedules the alarm. It
 * reads the fragment's exerciseId, adapter and type, so it must only be created after the
 * fragment's onActivityCreated has set them.
 */
package com.talvenix.sportsman.fragments;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.talvenix.sportsman.Alarm;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;

class AlarmTimeListener implements TimePickerDialog.OnTimeSetListener {
	final ScheduleFragment fragment;
	final int position;

	AlarmTimeListener(ScheduleFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		AppSettings.setNotificationTime(fragment.exerciseId, position, hourOfDay, minute);
		AppSettings.setNotificationEnabled(fragment.exerciseId, position, true);
		fragment.adapter.notifyItemChanged(position);
		// Settings use the 0-based position, but scheduleAlarm gets position + 1, so row 0 is passed
		// as 1.
		Alarm.scheduleAlarm(Program.appContext, fragment.type, fragment.exerciseId, position + 1, hourOfDay, minute);
	}
}
