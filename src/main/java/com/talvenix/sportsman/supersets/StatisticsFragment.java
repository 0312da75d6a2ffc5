/*
 * Shows the result of one superset workout. The "stat" argument is JSON that is parsed into a
 * WorkoutRecord and listed by SupersetResultAdapter. The superset named by "id" supplies only the
 * title. The options menu adds a single share entry, which calls shareScreenshot.
 */
package com.talvenix.sportsman.supersets;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.adapters.SupersetResultAdapter;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsprofile.utils.IconCache;

public class StatisticsFragment extends BaseFragment {
	/**
	 * Loaded only to read its title.
	 */
	private Superset workout;
	private SupersetResultAdapter adapter;
	private RecyclerView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_list, container, false);
		list = root.findViewById(R.id.list);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Both arguments are read unconditionally; "stat" must hold the JSON that
		// WorkoutRecord.fromJson parses.
		exerciseId = args.getString("id");
		WorkoutRecord stat = WorkoutRecord.fromJson(args.getString("stat"));

		workout = ExerciseRepository.getSuperset(exerciseId);
		adapter = new SupersetResultAdapter();
		// The adapter receives its data before it is attached to the list, so the first layout
		// already shows the result.
		adapter.setResult(stat);

		super.onActivityCreated(savedInstanceState);

		setTitle(workout.getTitle());

		// The list gets its layout manager before its adapter; the reverse order would also work
		// here.
		list.setLayoutManager(new LinearLayoutManager(Program.appContext));
		list.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call onCreateOptionsMenu is never invoked and no share entry appears.
		setHasOptionsMenu(true);
	}

	// Item id 3 is the share entry
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// No share entry is added while getActivity() returns null.
		if(getActivity() == null)
			return;
		// Id 3 must match the case in onOptionsItemSelected. Every other id goes to the superclass.
		MenuItem itemShare = menu.add(Menu.NONE, 3, Menu.NONE, R.string.share);
		itemShare.setIcon(IconCache.getTintedDrawable(R.drawable.share_24, Color.WHITE));
		itemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		itemShare.setVisible(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case 3:
				shareScreenshot();
				// Returning true marks the share click as handled.
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
