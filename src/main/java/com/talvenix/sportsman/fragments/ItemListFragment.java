/*
 * Lists schedule entries from a ScheduleAdapter under the schedule title. onCreateView inflates
 * the shared list layout and finds the RecyclerView; onActivityCreated, which depends on that
 * view, creates the adapter, runs the base setup, then sets the title, dividers, layout manager
 * and adapter. Taps are routed through a RecyclerClickHandler that is handed this fragment.
 */
package com.talvenix.sportsman.fragments;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.adapters.ScheduleAdapter;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import app.ui.widget.RecyclerClickHandler;

public class ItemListFragment extends BaseFragment {
	private RecyclerView recycler;
	private RecyclerClickHandler scrollHelper;
	private ScheduleAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		recycler = (RecyclerView) view.findViewById(R.id.list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The adapter exists before super.onActivityCreated runs.
		adapter = new ScheduleAdapter();

		super.onActivityCreated(savedInstanceState);

		// The title is set only after super.onActivityCreated, once the base class setup is done.
		setTitleFromRes(R.string.schedule);

		recycler.addItemDecoration(new DividerItemDecoration(getActivity()));
		recycler.setLayoutManager(new LinearLayoutManager(Program.appContext));
		recycler.setAdapter(adapter);
		// Kept in a field so the click handler lives as long as the fragment.
		scrollHelper = new RecyclerClickHandler(recycler, this);
	}
}
