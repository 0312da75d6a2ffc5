/*
 * Shows one row per weekday for the schedule chosen through setSchedule, with each day's reminder
 * time and an on/off switch. Binding reads each row's enabled flag and time from AppSettings,
 * using the schedule id and the row position. Disabled rows are drawn faded and use the off icon.
 * Each bind attaches a fresh AlarmToggleListener, which writes the flag back, schedules or cancels
 * the alarm and asks this adapter to redraw that row.
 */
package com.talvenix.sportsman.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;

/**
 * One row per entry of the weekDays array; position indexes both that array and the schedule held
 * under id.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Schedule key used for every AppSettings and alarm call. It is set only by setSchedule.
	 */
	String id;
	/**
	 * Passed unchanged to the alarm calls made by AlarmToggleListener.
	 */
	String type;

	public void setSchedule(String type, String id) {
		this.type = type;
		this.id = id;

		// Every row depends on id, so the whole list is redrawn.
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		NotificationHolder notificationHolder = (NotificationHolder) holder;
		Context context = holder.itemView.getContext();

		boolean enabled = AppSettings.isNotificationEnabled(id, position);

		int iconColor = ThemeColors.getAccentColor();
		int titleColor = ThemeColors.getAccentColor();
		int subtitleColor = ThemeColors.getThemeColor(R.attr.theme_color_300);

		if (!enabled) {
			// The mask keeps the RGB bits and replaces the alpha byte with 0x33, about 20%
			// opacity; 0xFF2196F3 becomes 0x332196F3.
			iconColor = iconColor & 0x33ffffff;
			titleColor = titleColor & 0x33ffffff;
			subtitleColor = subtitleColor & 0x33ffffff;
		}

		notificationHolder.icon.setImageDrawable(IconCache.getTintedDrawable(enabled ? R.drawable.notification : R.drawable.notification_off, iconColor));

		// position also indexes weekDays, so that array needs at least seven entries.
		notificationHolder.title.setText(context.getResources().getStringArray(R.array.weekDays)[position]);
		notificationHolder.title.setTextColor(titleColor);

		int[] time = AppSettings.getNotificationTime(id, position);
		notificationHolder.subtitle.setText(formatTime(time[0], time[1]));
		notificationHolder.subtitle.setTextColor(subtitleColor);

		// The old listener is removed before setChecked. Otherwise restoring a recycled row's
		// state would fire the previous row's listener and change its alarm.
		notificationHolder.check.setOnCheckedChangeListener(null);
		notificationHolder.check.setChecked(AppSettings.isNotificationEnabled(id, position));
		notificationHolder.check.setOnCheckedChangeListener(new AlarmToggleListener(this, position));
	}

	/**
	 * Pads both fields to two digits; (7, 5) gives "07:05" and (14, 30) gives "14:30".
	 */
	private String formatTime(int hour, int minute) {
		StringBuilder sb = new StringBuilder();
		if (hour < 10)
			sb.append("0");
		sb.append(hour);
		sb.append(":");
		if (minute < 10)
			sb.append("0");
		sb.append(minute);
		return sb.toString();
	}

	@Override
	public int getItemCount() {
		// Always seven rows, one per weekday position from 0 to 6.
		return 7;
	}

	static class NotificationHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView title;
		final TextView subtitle;
		final SwitchCompat check;

		public NotificationHolder(View view) {
			super(view);
			icon = (ImageView) view.findViewById(R.id.icon);
			title = (TextView) view.findViewById(R.id.title);
			subtitle = (TextView) view.findViewById(R.id.subtitle);
			check = (SwitchCompat) view.findViewById(R.id.check);
		}
	}
}
