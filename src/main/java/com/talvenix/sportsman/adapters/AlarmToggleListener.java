/*
 * Reacts to a weekday switch in the notification list. It saves the new on/off flag for that row
 * under the owner's schedule id and redraws the row. It then schedules or cancels that day's alarm
 * at the stored hour and minute.
 */
package com.talvenix.sportsman.adapters;

import android.widget.CompoundButton;

import com.talvenix.sportsman.Alarm;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;

class AlarmToggleListener implements CompoundButton.OnCheckedChangeListener {
	final NotificationAdapter owner;
	final int position;

	AlarmToggleListener(NotificationAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int[] time = AppSettings.getNotificationTime(owner.id, position);
		AppSettings.setNotificationEnabled(owner.id, position, isChecked);

		owner.notifyItemChanged(position);

		// The stored flag is read back rather than isChecked, so the alarm follows what
		// AppSettings actually holds.
		if (AppSettings.isNotificationEnabled(owner.id, position)) {
			// Rows are 0-based, but the alarm calls receive position + 1; row 0 passes 1.
			Alarm.scheduleAlarm(Program.appContext, owner.type, owner.id, position + 1, time[0], time[1]);
		} else {
			Alarm.cancelAlarm(Program.appContext, owner.type, owner.id, position + 1);
		}
	}
}
