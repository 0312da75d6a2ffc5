/*
 * Shows the user's supersets, then an add row, then a row linking to the app's store page for
 * users who have no pro access and have not yet liked the app. reloadList rebuilds the adapter's
 * sections on setup, on every resume and after a confirmed removal. A tap is dispatched by the
 * row's string id, and a long tap on a removable id opens a dialog whose Yes button goes through
 * RemoveConfirmListener. A local broadcast receiver for "supersets.updated" is registered during
 * setup and unregistered on detach.
 */
package com.talvenix.sportsman.supersets;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.adapters.SupersetListAdapter;
import com.talvenix.sportsman.billing.InAppBilling;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.ui.widget.RecyclerClickHandler;

public class SupersetListFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
	private int supersetSection;
	private RecyclerView list;
	private SupersetListAdapter adapter;
	private RecyclerClickHandler clickManager;
	/**
	 * Handle of the system section, used by onActivityResult to replace only that section's rows.
	 */
	private int systemSection;

	/**
	 * Created once with the fragment, so the same instance is both registered and later
	 * unregistered.
	 */
	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

	/**
	 * Ids follow the repository order with "add" always last: supersets a and b give [a, b, add],
	 * and no supersets give just [add].
	 */
	private List<String> getSupersetIds() {
		List<String> result = new ArrayList<>();
		for (Superset wr : ExerciseRepository.getSupersets())
			result.add(wr.getId());
		result.add("add");
		return result;
	}

	/**
	 * Holds the like row only when there is no pro access and the app is not marked liked;
	 * otherwise the list is empty and the section has no rows.
	 */
	private List<String> getSystemItemIds() {
		List<String> result = new ArrayList<>();
		if (!InAppBilling.hasProAccess(Program.appContext) && !AppSettings.isLiked())
			result.add("system_i_like");
		return result;
	}

	final void reloadList() {
		// All sections are dropped and rebuilt: supersets, an empty table section (the adapter
		// draws section 1 as a table) and the system items. supersetSection and systemSection keep the
		// handles they return.
		adapter.clearSections();
		supersetSection = adapter.addSection(null, getSupersetIds());
		adapter.addSection(null, null);
		systemSection = adapter.addSection(null, getSystemItemIds());
	}

	@Override
	public void onDetach() {
		// Unregisters the receiver registered in onActivityCreated before the base call runs.
		LocalBroadcastManager.getInstance(Program.appContext).unregisterReceiver(updateReceiver);
		super.onDetach();
	}

	@Override
	public void onResume() {
		// Sections are rebuilt on every resume, so the rows reflect the current repository and
		// settings state.
		reloadList();
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// reloadList works on the adapter, so the adapter must be created first.
		adapter = new SupersetListAdapter();
		reloadList();
		super.onActivityCreated(savedInstanceState);

		list.addItemDecoration(new DividerItemDecoration(getActivity()));
		list.setLayoutManager(new LinearLayoutManager(Program.appContext));
		list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		list.setAdapter(adapter);
		clickManager = new RecyclerClickHandler(list, this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("supersets.updated");
		// Registered on every setup and paired with the unregister in onDetach().
		LocalBroadcastManager.getInstance(Program.appContext).registerReceiver(updateReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		list = (RecyclerView) view.findViewById(R.id.list);
		return view;
	}

	@Override
	public void onItemClick(RecyclerView parent, View v, int position) {
		// Rows are told apart by id: "add" and "system_i_like" are fixed markers, and any other
		// value is treated as a superset id.
		String data = adapter.getItem(position);
		switch (data) {
			case "add":
				Navigator.openMainDefault();
				break;
			case "system_i_like":
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Program.appContext.getPackageName()));
				// NO_HISTORY keeps the store activity out of the back stack, and NEW_TASK starts
				// it in its own task.
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(marketIntent);
				// Marked liked right away, so the next reloadList leaves this row out.
				AppSettings.setLiked(true);
				break;
			default:
				Navigator.openWorkout(data);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 9481 with result -1 (RESULT_OK) refreshes the section at systemSection.
		if (requestCode == 9481 && resultCode == -1) {
			// Recomputes only the system rows, for example dropping the like row once pro access
			// is present.
			adapter.setSectionItems(systemSection, getSystemItemIds());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemLongClick(RecyclerView parent, View v, int position) {
		String id = adapter.getItem(position);
		// only user supersets (or empty ids) can be removed
		if (!ExerciseRepository.isSupersetId(id) && !TextUtils.isEmpty(id))
			return;
		// Yes removes the id and reloads the list; No does nothing beyond closing the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(R.string.remove_workout_title);
		dialog.setMessage(R.string.remove_workout_text);
		dialog.setPositiveButton(R.string.yes, new RemoveConfirmListener(this, id));
		dialog.setNegativeButton(R.string.no, new CancelListener(this));
		dialog.show();
	}
}
