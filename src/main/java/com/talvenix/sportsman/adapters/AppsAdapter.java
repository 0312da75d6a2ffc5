/*
 * Shows a fixed list of four promotional cards, one per related app. getItemCount delegates to the
 * static getAppCount so that other code can read the same count without an adapter.
 * onBindViewHolder fills each card purely by its position from drawable and string resources, and
 * the adapter holds no data of its own.
 */
package com.talvenix.sportsman.adapters;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenix.sportsman.R;

public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Caches the four child views of an item_app card, so each bind avoids another layout search.
	 */
	static class AppViewHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView title;
		final TextView text;
		final ImageView banner;

		public AppViewHolder(View itemView) {
			super(itemView);
			this.icon = (ImageView) itemView.findViewById(R.id.icon);
			this.title = (TextView) itemView.findViewById(R.id.title);
			this.text = (TextView) itemView.findViewById(R.id.text);
			this.banner = (ImageView) itemView.findViewById(R.id.banner);
		}
	}

	@Override
	public int getItemCount() {
		return getAppCount();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_app, parent, false);
		return new AppViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
		AppViewHolder holder = (AppViewHolder) holder2;
		// The cases cover positions 0 to 3 and must match getAppCount. Each one sets all six view
		// properties, so a recycled card keeps nothing of the app it showed before.
		switch (position) {
			case 0:
				holder.icon.setImageResource(R.drawable.barbell);
				holder.banner.setImageResource(R.drawable.app_barbell);
				holder.title.setText(R.string.apps_barbell_title);
				holder.title.setTextColor(Color.WHITE);
				holder.text.setText(R.string.apps_barbell_text);
				holder.text.setTextColor(Color.WHITE);
				break;

			case 1:
				holder.icon.setImageResource(R.drawable.dumbbells);
				holder.banner.setImageResource(R.drawable.app_dumbbells);
				holder.title.setText(R.string.apps_dumbbells_title);
				holder.title.setTextColor(Color.WHITE);
				holder.text.setText(R.string.apps_dumbbells_text);
				holder.text.setTextColor(Color.WHITE);
				break;

			case 2:
				holder.icon.setImageResource(R.drawable.running);
				holder.banner.setImageResource(R.drawable.app_running);
				holder.title.setText(R.string.apps_running_title);
				holder.title.setTextColor(Color.WHITE);
				holder.text.setText(R.string.apps_running_text);
				holder.text.setTextColor(Color.WHITE);
				break;

			case 3:
				holder.icon.setImageResource(R.drawable.tabata);
				holder.banner.setImageResource(R.drawable.app_tabata);
				holder.title.setText(R.string.apps_tabata_title);
				holder.title.setTextColor(Color.WHITE);
				holder.text.setText(R.string.apps_tabata_text);
				holder.text.setTextColor(Color.WHITE);
				break;
		}
	}

	/**
	 * This is the single source of the card count, and it is static so callers need no instance.
	 * Raising it needs a matching case in onBindViewHolder.
	 */
	public static int getAppCount() {
		return 4;
	}
}
