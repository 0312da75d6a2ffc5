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

/**
 * Shows one recorded result of a superset, passed as JSON under "stat", and adds a share entry to
 * the menu.
 */
public class StatisticsFragment extends BaseFragment {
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
	public void b(Bundle savedInstanceState) {
		Bundle args = g();
		exerciseId = args.getString("id");
		WorkoutRecord stat = WorkoutRecord.fromJson(args.getString("stat"));

		workout = ExerciseRepository.getSuperset(exerciseId);
		adapter = new SupersetResultAdapter();
		adapter.setResult(stat);

		workout = ExerciseRepository.getSuperset(exerciseId);
		adapter = new SupersetResultAdapter();
		adapter.setResult(stat);

		// The superclass call runs only after the workout and adapter are set.
		super.b(savedInstanceState);

		// The title comes from the stored superset, so exerciseId must name an existing one.
		setTitle(workout.getTitle());

		list.setLayoutManager(new LinearLayoutManager(Program.getAppContext()));
		list.setAdapter(adapter);
	}

	@Override
	public void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
		f(true);
	}

	// Item id 3 is the share entry
	@Override
	public void a(Menu menu, MenuInflater inflater) {
		// No share entry is added while b() returns null.
		if(b() == null)
			return;
		// Id 3 must match the case in b(MenuItem). Every other id goes to the superclass.
		MenuItem itemShare = menu.add(Menu.NONE, 3, Menu.NONE, R.string.share);
		itemShare.setIcon(IconCache.getTintedDrawable(R.drawable.share_24, Color.WHITE));
		itemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		itemShare.setVisible(true);
	}

	@Override
	public boolean b(MenuItem item) {
		switch(item.getItemId()) {
			case 3:
				shareApp();
				return true;
			default:
				return super.b(item);
		}
	}
}
