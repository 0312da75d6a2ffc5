/*
 * Fragment that shows the menu list for one superset. It loads the superset named by the "id"
 * argument, binds it to a SupersetMasterAdapter in a divided RecyclerView, and opens a different
 * screen for each tapped row position. If the stored height or weight is zero, it prompts the user
 * to enter them.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.adapters.SupersetMasterAdapter;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;

import app.core.Settings2;
import app.ui.widget.RecyclerClickHandler;

public class WorkoutListFragment extends SharingFragment implements RecyclerClickHandler.ClickCallback {

	public SupersetMasterAdapter adapter;
	public RecyclerView recyclerView;

	public Superset workout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the returned view is attached to the container by the
		// fragment host, not by the inflater.
		View view = inflater.inflate(R.layout.fragment_master, container, false);

		//findViews
		recyclerView = view.findViewById(R.id.list);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The fragment requires arguments that contain "id". prefKey, inherited from
		// SharingFragment, is assigned before super.onActivityCreated runs.
		prefKey = getArguments().getString("id");
		workout = ExerciseRepository.getSuperset(prefKey);
		// Set adapter
		adapter = new SupersetMasterAdapter();
		adapter.setSuperset(workout);
		adapter.notifyDataSetChanged();
		super.onActivityCreated(savedInstanceState);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        recyclerView.setAdapter(adapter);

		// The handler is created only for its constructor's effect on recyclerView with this
		// callback; the instance is not stored.
		new RecyclerClickHandler(recyclerView, this);

        // A height or weight of exactly 0.0f is treated as not entered.
        if ((Settings2.getHeight() == 0.0f) || (Settings2.getWeight() == 0.0f))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Calories");
            builder.setMessage(R.string.enter_height_and_weight);
			AlertDialog alertDialog = builder.create();
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new SettingsDialogClickListener());
			// Asks for the soft keyboard to be shown when the dialog opens.
			alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            alertDialog.show();
        }
	}

	@Override
	public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
		if (position == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("id", prefKey);
            Navigator.openFragment(SupersetFragment.class, bundle, false);
        } else if (position == 2) {
            // The statistics screen opens only when loadStatistics returns a non-empty list;
            // otherwise the tap does nothing.
            if (!StatisticsStore.loadStatistics(prefKey, false).isEmpty()) {
				Bundle bundle = new Bundle();
				bundle.putString("id", prefKey);
                Navigator.openFragment(StatsListFragment.class, bundle, false);
            }
        } else if (position == 3) {
			// The editor is opened with the "superset" kind, the key and the current superset
			// title.
			Navigator.openWorkoutEdit("superset", prefKey, workout.getTitle());
        } else if (position == 4) {
			Bundle bundle = new Bundle();
			bundle.putString("id", prefKey);
            Navigator.openFragment(EditSupersetFragment.class, bundle, false);
        }
	}
}
