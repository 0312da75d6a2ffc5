/*
 * Shows daily statistics summaries in a list and then refreshes them after a merge of all
 * statistics. onCreateView, which the framework calls first, finds the RecyclerView;
 * onActivityCreated loads the current summaries into the adapter, sets up the list, and starts
 * ParseMerger.mergeAllStatistics. StatisticsLoadCallback then reloads the adapter on the UI thread
 * when the merge reports true.
 */
package com.talvenix.sportsman.fragments;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bolts.Task;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.adapters.DailyStatisticsAdapter;
import com.talvenix.sportsman.support.ParseMerger;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import app.ui.widget.RecyclerClickHandler;

public class StatisticsFragment extends BaseFragment {
	private RecyclerView recycler;
	private RecyclerClickHandler scrollHelper;
	DailyStatisticsAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		adapter = new DailyStatisticsAdapter();
		// Loaded before the merge, so the list shows the existing summaries without waiting for
		// it.
		adapter.loadSummaries();

		super.onActivityCreated(savedInstanceState);

		setTitleFromRes(R.string.statistics);

		recycler.addItemDecoration(new DividerItemDecoration(getActivity()));
		recycler.setLayoutManager(new LinearLayoutManager(Program.appContext));
		recycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		recycler.setAdapter(adapter);
		scrollHelper = new RecyclerClickHandler(recycler, this);

		// Task.UI_THREAD_EXECUTOR runs the callback on the main thread, which the adapter's
		// notifyDataSetChanged needs.
		ParseMerger.mergeAllStatistics().continueWith(new StatisticsLoadCallback(this), Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		recycler = (RecyclerView) view.findViewById(R.id.list);
		return view;
	}
}
