/*
 * Shows the exercise list in three sections: the exercises AppSettings marks as shown, one row
 * joining the ids of the hidden ones, and a reserved "system_i_like" row until the user has liked
 * the app. refreshAdapter rebuilds all three from settings on each resume, when the activity is
 * created, and whenever the fragment is told to through its receiver, which is registered for the
 * local "workouts.updated" broadcast. onCreateView must run first because onActivityCreated uses
 * the recyclerView it finds. A tap opens a result, the store page or the about screen by the row's
 * string; a long press on a custom exercise asks, through ConfirmRemoveListener or
 * CancelRemoveListener, whether to remove it.
 */
package com.talvenix.sportsman.fragments2;

import android.content.BroadcastReceiver;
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
import com.talvenix.sportsman.adapters.WorkoutListAdapter;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import app.ui.widget.RecyclerClickHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExerciseListFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
	private RecyclerView recyclerView;
	private WorkoutListAdapter adapter;
	private RecyclerClickHandler itemHelper;
	/**
	 * Created with the fragment, registered in onActivityCreated and unregistered in
	 * onDestroyView, so it only listens while the view exists.
	 */
	private BroadcastReceiver receiver = new WorkoutsUpdatedReceiver(this);

	/**
	 * Keeps the order of getAllExerciseIds and yields an empty list when nothing is shown.
	 */
	private List<String> getSelectedExercises() {
		List<String> result = new ArrayList<>();
		for(String id : ExerciseUtils.getAllExerciseIds()) {
			if(AppSettings.isShown(id))
				result.add(id);
		}
		return result;
	}

	/**
	 * Joins the hidden ids with ';' in the same order, e.g. hidden "a" and "c" give "a;c"; the
	 * result is empty when every exercise is shown.
	 */
	private String getHiddenExercisesText() {
		StringBuilder sb = new StringBuilder();
		for(String id : ExerciseUtils.getAllExerciseIds()) {
			if(!AppSettings.isShown(id)) {
				// The separator goes only before the second and later ids, so the text never
				// starts with ';'.
				if(sb.length() > 0)
					sb.append(";");
				sb.append(id);
			}
		}
		return sb.toString();
	}

	/**
	 * Holds at most one reserved row, which drops out once onItemClick has called setLiked(true).
	 */
	private List<String> getExtraItems() {
		List<String> result = new ArrayList<>();
		if(!AppSettings.isLiked())
			result.add("system_i_like");
		return result;
	}

	/**
	 * Clears before adding so repeated calls don't stack duplicate sections; needs the adapter
	 * created in onActivityCreated.
	 */
	final void refreshAdapter() {
		adapter.clearSections();
		adapter.addSection(null, getSelectedExercises());
		String hidden = getHiddenExercisesText();
		// With nothing hidden the middle section gets null instead of a row holding an empty
		// string.
		adapter.addSection(null, TextUtils.isEmpty(hidden) ? null : Collections.singletonList(hidden));
		adapter.addSection(null, getExtraItems());
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onActivityCreated so broadcasts stop reaching a fragment
		// whose view is gone.
		LocalBroadcastManager.getInstance(Program.appContext).unregisterReceiver(receiver);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Rereads settings on every return to the screen, so shown, hidden and liked flags changed
		// elsewhere appear.
		refreshAdapter();
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The adapter is filled before setAdapter below, so the list shows its rows on first
		// layout.
		adapter = new WorkoutListAdapter();
		refreshAdapter();
		super.onActivityCreated(savedInstanceState);
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
		recyclerView.setLayoutManager(new LinearLayoutManager(Program.appContext));
		// The list itself takes focus only when none of its child views want it.
		recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		recyclerView.setAdapter(adapter);
		// The fragment is passed as both click and long-click callback, which routes taps to
		// onItemClick and onItemLongClick.
		itemHelper = new RecyclerClickHandler(recyclerView, this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("workouts.updated");
		LocalBroadcastManager.getInstance(Program.appContext).registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_list, container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
		return rootView;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		String exercise = adapter.getItem(position);
		// Rows are dispatched by their string. "system_i_like" and "add" are reserved; the hidden
		// exercises' row (view type 1) opens nothing itself, its icons do; every other row opens
		// its results.
		if(adapter.getItemViewType(position) == 1)
			return;
		switch(exercise) {
			case "system_i_like": {
				// The store page is built from this app's package name; NO_HISTORY keeps that
				// screen off the back stack.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Program.appContext.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				// Set after startActivity, so if no activity can handle the intent and
				// startActivity throws, the reserved row stays.
				AppSettings.setLiked(true);
				break;
			}
			case "add": {
				Navigator.openAbout();
				break;
			}
			default: {
				// Any string that is not reserved is taken as an exercise id.
				Navigator.openResult(exercise);
				break;
			}
		}
	}

	@Override
	public void onItemLongClick(RecyclerView parent, View view, int position) {
		String exercise = adapter.getItem(position);
		// Only rows isCustomExercise accepts can be removed; long presses on all others are
		// ignored.
		if(!ExerciseUtils.isCustomExercise(exercise))
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.remove_exercise_title);
		builder.setMessage(R.string.remove_exercise_text);
		builder.setPositiveButton(R.string.yes, new ConfirmRemoveListener(this, exercise));
		builder.setNegativeButton(R.string.no, new CancelRemoveListener(this));
		builder.show();
	}
}
