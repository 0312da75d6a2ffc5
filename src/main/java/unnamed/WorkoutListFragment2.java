/*
 * Shows one workout's overview as a RecyclerView list and routes taps on its rows. onCreateView
 * inflates the layout and keeps the list. onActivityCreated then reads the workout key from the
 * "id" argument, loads the program and current day, and sums statistics into the adapter before
 * wiring the list. Row 1 opens the exercise screen when a day is in progress; otherwise it asks to
 * begin and collects a result, as a running seconds counter for the plank or a typed value for
 * other exercises. Rows 2 to 4 open statistics, the editor and day selection.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutProgram;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.adapters.MasterAdapter;
import com.talvenix.sportsman.fragments.DaySelectFragment;
import com.talvenix.sportsman.fragments2.StatisticsFragment;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;

import app.core.Settings2;
import app.ui.widget.RecyclerClickHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WorkoutListFragment2 extends SharingFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {

    public static final int DEFAULT_POSITION = 0;

    public RecyclerView list;
    public MasterAdapter adapter;
    /**
     * Day in progress, or null when AppSettings reports a negative current-day index.
     */
    public WorkoutProgram.Day currentItem;
    /**
     * Filled by load in onActivityCreated; getDay reads from it.
     */
    public final WorkoutProgram store = new WorkoutProgram();

    @Override
    public final void onItemLongClick(RecyclerView parent, View view, int position) {
        // Only row 1 reacts to a long press, and it always offers to begin, even when a day is
        // already in progress, unlike a short tap.
        switch (position) {
            case 1:
                showBeginDialog();
                break;
        }
    }

    /**
     * Messages are looked up by resource name, built from a prefix plus the resolved exercise
     * name. Each exercise therefore needs begin_workout_text_<name> and enter_reps_text_<name>
     * strings, because getIdentifier returns 0 for a missing name and getString cannot resolve 0.
     */
    public final void showBeginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(ExerciseUtils.getTitle(prefKey));
        builder.setMessage(Program.appContext.getString(Program.appContext.getResources().getIdentifier("begin_workout_text_" + ExerciseUtils.resolveName(prefKey), "string", Program.appContext.getPackageName())));
        builder.setPositiveButton(getString(R.string.begin), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The plank is timed rather than counted, so its value comes from a counter shown
                // in the dialog instead of typed input.
                if ("plank".equals(ExerciseUtils.resolveName(prefKey))) {
                    AlertDialog.Builder measureBuilder = new AlertDialog.Builder(getActivity());
                    measureBuilder.setTitle(ExerciseUtils.getTitle(prefKey));
                    final AlertDialog dialog = measureBuilder.create();

                    final View view = dialog.getLayoutInflater().inflate(R.layout.dialog_measure_time, null);
                    TextView text = (TextView) view.findViewById(R.id.text);
                    text.setText(Program.appContext.getString(Program.appContext.getResources().getIdentifier("enter_reps_text_" + ExerciseUtils.resolveName(prefKey), "string", Program.appContext.getPackageName())));
                    final TextView number = (TextView) view.findViewById(R.id.value);
                    number.setText("0");

                    dialog.setView(view);

                    // Timer ticks run on a background thread, so each tick posts the increment to
                    // the UI thread. The first tick after 1000 ms and then one every 1000 ms make
                    // the value count seconds, for example 30 after half a minute.
                    final Timer timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        private int counter = 0;

                        @Override
                        public void run() {
                            // A detached fragment has no activity to post to, so the tick is
                            // skipped while the timer keeps running until dismissal.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    counter++;
                                    number.setText("" + counter);
                                }
                            });
                        }
                    }, 1000L, 1000L);

                    // The listener reads the counter's current text when OK is pressed, so the
                    // recorded value is the elapsed seconds at that moment.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new RepsEnteredListener(WorkoutListFragment2.this, number));

                    // Cancelling here stops the timer thread; without it the counter would keep
                    // ticking after the dialog closes.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dismissed) {
                            timer.cancel();
                        }
                    });

                    // The keyboard is asked to show as soon as the dialog opens.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.show();
                    return;
                }

                final FragmentActivity activity = getActivity();
                // The reps dialog needs a live context, so nothing is shown once the fragment has
                // been detached.
                if (activity == null) return;

                AlertDialog.Builder repsBuilder = new AlertDialog.Builder(activity);
                repsBuilder.setTitle(ExerciseUtils.getTitle(prefKey));
                final AlertDialog dialog = repsBuilder.create();
                final View view = dialog.getLayoutInflater().inflate(R.layout.dialog_enter_reps, null);
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setText(Program.appContext.getString(Program.appContext.getResources().getIdentifier("enter_reps_text_" + ExerciseUtils.resolveName(prefKey), "string", Program.appContext.getPackageName())));
                final TextView edit = (TextView) view.findViewById(R.id.value);

                dialog.setView(view);
                // The typed text in the value field is what the listener records on OK.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new RepsEnteredListener(WorkoutListFragment2.this, edit));

                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
        });
        builder.show();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // prefKey must be set before load and every settings lookup below, so the "id" argument is
        // required.
        prefKey = getArguments().getString("id");
        store.load(prefKey);
        // A negative index means no workout has been started, leaving currentItem null.
        currentItem = AppSettings.getCurrentDay(prefKey) >= 0 ? store.getDay(AppSettings.getCurrentDay(prefKey)) : null;

        adapter = new MasterAdapter();
        adapter.workoutKey = prefKey;
        // totalCount sums getTotalReps over all records, and maxRecords is the largest single reps
        // entry. For example, reps [10, 12] and [15] give maxRecords 15, and a record with null
        // reps contributes 0 to the max.
        List<WorkoutRecord> records = AppSettings.getStatistics(prefKey, false);
        adapter.maxRecords = 0;
        adapter.totalCount = 0;
        for (WorkoutRecord record : records) {
            adapter.totalCount = record.getTotalReps() + adapter.totalCount;
            int best = record.reps == null ? 0 : Collections.max(record.reps);
            if (best > adapter.maxRecords) {
                adapter.maxRecords = best;
            }
        }
        adapter.notifyDataSetChanged();
        adapter.setDay(currentItem);
        adapter.notifyItemChanged(0);

        super.onActivityCreated(savedInstanceState);

        // list was assigned in onCreateView, which the fragment lifecycle runs before this method.
        list.addItemDecoration(new DividerItemDecoration(getActivity()));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        list.setAdapter(adapter);

        // Обработка нажатий на список
        new RecyclerClickHandler(list, this);

        // A height or weight of 0 is treated as not entered, and the user is prompted for both
        // under a Calories title.
        if (Settings2.getHeight() == 0 || Settings2.getWeight() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Calories");
            builder.setMessage(R.string.enter_height_and_weight);
            final AlertDialog dialog = builder.create();
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new SettingsDialogClickListener());

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master, container, false);
        list = view.findViewById(R.id.list);
        return view;
    }

    @Override
    public final void onItemClick(RecyclerView parent, View view, int position) {
        // Row positions are fixed: 1 starts or continues, 2 shows statistics, 3 edits and 4
        // selects a day. Position 0 and any others do nothing.
        switch (position) {
            case 1:
                // With a day in progress, the exercise's own screen class opens directly;
                // otherwise the user is asked to begin first.
                if (AppSettings.getCurrentDay(prefKey) >= 0) {
                    Bundle data = new Bundle();
                    data.putString("id", prefKey);
                    startActivity(Navigator.buildFragmentIntent(getActivity(), MainActivity.class, ExerciseUtils.getFragmentClass(prefKey), data, false));
                } else {
                    showBeginDialog();
                }
                break;
            case 2:
                // Statistics open only when at least one record exists, so a tap with no history
                // has no effect.
                if (!AppSettings.getStatistics(prefKey, false).isEmpty()) {
                    Bundle data = new Bundle();
                    data.putString("id", prefKey);
                    startActivity(Navigator.buildFragmentIntent(getActivity(), MainActivity.class, StatisticsFragment.class, data, false));
                }
                break;
            case 3:
                // The editor is opened by key and title rather than through a fragment intent.
                Navigator.openWorkoutEdit("workout", prefKey, ExerciseUtils.getTitle(prefKey));
                break;
            case 4:
                // Day selection opens regardless of progress, keyed by the same "id" argument.
                Bundle data = new Bundle();
                data.putString("id", prefKey);
                startActivity(Navigator.buildFragmentIntent(getActivity(), MainActivity.class, DaySelectFragment.class, data, false));
                break;
        }
    }
}
