/*
 * Shows the exercise list as three adapter sections that reloadItems rebuilds: the exercise ids
 * marked shown, one row joining every hidden id with semicolons, and a rating row that stays until
 * the user taps it. The list is rebuilt in onActivityCreated, on each onResume, on a local
 * "workouts.updated" broadcast and after a custom exercise is removed. Taps arrive through
 * RecyclerClickHandler at onItemClick, which routes a row by its string to the store page, the
 * about screen or the result screen. Long-pressing a custom exercise offers to delete it.
 */
package com.talvenix.sportsman.fragments.lists;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.adapters.SupersetListAdapter;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import app.ui.widget.RecyclerClickHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExerciseListFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
	private RecyclerView list;
	private SupersetListAdapter adapter;
	private RecyclerClickHandler itemClickHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, container, false);
		list = (RecyclerView) v.findViewById(R.id.list);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The adapter must exist before reloadItems, which fills it; it is attached to the list
		// only after the layout setup below.
		adapter = new SupersetListAdapter();
		reloadItems();
		super.onActivityCreated(savedInstanceState);
		list.addItemDecoration(new DividerItemDecoration(getActivity()));
		list.setLayoutManager(new LinearLayoutManager(Program.appContext));
		list.setDescendantFocusability(RecyclerView.FOCUS_AFTER_DESCENDANTS);
		list.setAdapter(adapter);
		itemClickHelper = new RecyclerClickHandler(list, this);
		// Reloads whenever a "workouts.updated" local broadcast arrives. The receiver is
		// unregistered again in onDestroyView().
		IntentFilter filter = new IntentFilter();
		filter.addAction("workouts.updated");
		LocalBroadcastManager.getInstance(Program.appContext).registerReceiver(updateReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(Program.appContext).unregisterReceiver(updateReceiver);
		super.onDestroyView();
	}

	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "workouts.updated":
					reloadItems();
					break;
			}
		}
	};

	/**
	 * Clears and refills all three sections from current settings, so repeated calls never
	 * duplicate rows. Example: ids A, B, C with only A shown give sections [A], ["B;C"] and
	 * ["system_i_like"] until the app is marked liked.
	 */
	private void reloadItems() {
		adapter.clearSections();
		adapter.addSection(null, getSelectedNames());
		String unselected = getUnselectedNames();
		// With no hidden ids, the empty string becomes a null section rather than a row with blank
		// text.
		adapter.addSection(null, TextUtils.isEmpty(unselected) ? null : Collections.singletonList(unselected));
		adapter.addSection(null, getSystemItems());
	}

	private List<String> getSelectedNames() {
		List<String> list = new ArrayList<String>();
		for (String name : ExerciseUtils.getAllExerciseIds()) {
			if (AppSettings.isShown(name)) {
				list.add(name);
			}
		}
		return list;
	}

	/**
	 * Hidden ids are joined with ';' in getAllExerciseIds order, with no leading or trailing
	 * separator, so B then C becomes "B;C".
	 */
	private String getUnselectedNames() {
		StringBuilder names = new StringBuilder();
		for (String name : ExerciseUtils.getAllExerciseIds()) {
			if (!AppSettings.isShown(name)) {
				if (names.length() > 0) {
					names.append(";");
				}
				names.append(name);
			}
		}
		return names.toString();
	}

	private List<String> getSystemItems() {
		List<String> list = new ArrayList<String>();
		// The rating row appears only until onItemClick stores setLiked(true).
		if (!AppSettings.isLiked()) {
			list.add("system_i_like");
		}
		return list;
	}

	@Override
	public void onResume() {
		// Reloads on every resume so that visibility changes made on other screens show up here.
		reloadItems();
		super.onResume();
	}

	@Override
	public void onItemClick(RecyclerView parent, View v, int position) {
		final String name = adapter.getItem(position);
		// The joined hidden-names row (view type 1) opens nothing itself; its icons do.
		if (adapter.getItemViewType(position) == 1) {
			return;
		}

		switch (name) {
			case "system_i_like":
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Program.appContext.getPackageName()));
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(goToMarket);

				// Marking the app liked here means the next reloadItems drops this row.
				AppSettings.setLiked(true);

				break;
			case "add":
				Navigator.openAbout();
				break;
			// Any other name is passed to openResult.
			default:
				Navigator.openResult(name);
				break;
		}
	}

	@Override
	public void onItemLongClick(RecyclerView parent, View v, int position) {
		final String name = adapter.getItem(position);

		// Only custom exercises can be deleted; long-pressing a built-in one does nothing.
		if (!ExerciseUtils.isCustomExercise(name)) {
			return;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(R.string.remove_exercise_title);
		alert.setMessage(R.string.remove_exercise_text);
		alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Runs after confirmation; the reload rebuilds the sections without the removed
				// id.
				AppSettings.removeExercise(name);
				reloadItems();
			}
		});
		// The listener is empty: the dialog just closes and nothing changes.
		alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.show();
	}
}
