package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

/**
 * Shows the workout named by the "id" argument. Tapping rows 1 to 4 opens screens keyed by the
 * same id, and other rows do nothing.
 */
public class WorkoutListFragment extends BaseFragment implements RecyclerItemClickHelper.ItemClickListener {

	public WorkoutAdapter adapter;
	public RecyclerView recyclerView;

	public WorkoutItem workout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_master, container, false);

		//findViews
		recyclerView = (RecyclerView) view.findViewById(R.id.list);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The arguments must carry "id". The workout is loaded before super.onActivityCreated
		// runs.
		prefKey = getArguments().getString("id");
		workout = WorkoutRepository.getWorkout(prefKey);
		// Set adapter
		adapter = new WorkoutAdapter();
		// The adapter receives its workout before it is attached to the list below.
		adapter.workout = workout;
		adapter.notifyDataSetChanged();
		super.onActivityCreated(savedInstanceState);

        RecyclerView recyclerView = this.recyclerView;
		FragmentActivity androidActivity = getActivity();
        recyclerView.i(new ListDecoration(androidActivity));

        RecyclerView recyclerView2 = this.recyclerView;
		boolean bool = Program.initialized;
        recyclerView2.setLayoutManager(new LinearLayoutManager(1));
		recyclerView.setDescendantFocusability(262144);
        this.recyclerView.setAdapter(adapter);

		new RecyclerItemClickHelper(recyclerView, this);

        // A zero height or weight prompts for body data. The dialog's positive button is handled
        // by BodyDataListener.
        if ((Prefs.getHeight() == 0.0f) || (Prefs.getWeight() == 0.0f))
        {
			FragmentActivity androidActivity2 = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(androidActivity2);
            builder.a.e = "Calories";
            builder.setMessage(R.string.enter_height_and_weight);
			AlertDialog alertDialog = builder.create();
			BodyDataListener bmiDialog = new BodyDataListener();
			alertDialog.m.c(-1, "OK", bmiDialog);
			alertDialog.getWindow().setSoftInputMode(4);
            alertDialog.show();
        }
	}

	@Override
	public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
		if (position == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("id", prefKey);
            ActivityLauncher.showFragment(SupersetFragment.class, bundle, false);
        } else if (position == 2) {
            // Statistics open only when some are saved for this workout, so otherwise the tap does
            // nothing.
            if (!AppPrefs.loadStatistics(prefKey, false).isEmpty()) {
				Bundle bundle = new Bundle();
				bundle.putString("id", prefKey);
                ActivityLauncher.showFragment(StatsListFragment.class, bundle, false);
            }
        } else if (position == 3) {
			ActivityLauncher.startWorkout("superset", prefKey, workout.name);
        } else if (position == 4) {
			Bundle bundle = new Bundle();
			bundle.putString("id", prefKey);
            ActivityLauncher.showFragment(EditSupersetFragment.class, bundle, false);
        }
	}
}
