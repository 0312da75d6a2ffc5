/*
 * Lists the user's supersets by id with a trailing "add" entry, refreshing on every resume and
 * whenever a local "supersets.updated" broadcast arrives. A tap opens the chosen superset in
 * WorkoutListFragment, sends "add" to the editor when activated or to ActivationActivity
 * otherwise, and sends "system_i_like" to the store page. A long press on a user or empty id
 * offers removal. The receiver is registered in onActivityCreated and removed in onDetach.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.activities.ActivationActivity;
import com.talvenix.sportsman.adapters.SectionAdapter;
import com.talvenix.sportsman.adapters.SupersetListAdapter;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.widget.RecyclerClickHandler;

public class WorkoutListFragment3 extends SharingFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
    public RecyclerView recyclerView;
    public SupersetListAdapter adapter;
    /**
     * The intent must carry an action, since getAction's result is dereferenced directly; any
     * other action is ignored.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equals("supersets.updated")) {
                return;
            }
            WorkoutListFragment3.this.updateData();
        }
    };

    @Override
    public final void onItemLongClick(RecyclerView recyclerView, View view, int position) {
        Object item;
        // A failing lookup is printed and leaves item null; entries are expected to be Strings.
        try {
            item = this.adapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        String id = (String) item;
        // Only user supersets (or empty entries) can be removed.
        if (!id.startsWith("s#") && !TextUtils.isEmpty(id)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.remove_workout_title);
        builder.setMessage(R.string.remove_workout_text);
        // Removal runs in RemoveSupersetClickListener with this fragment and the id; answering no
        // does nothing.
        builder.setPositiveButton(android.R.string.yes, new RemoveSupersetClickListener(this, id));
        builder.setNegativeButton(android.R.string.no, new NoOpClickListener());
        builder.show();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // The adapter is created and filled before super.onActivityCreated and before it is
        // attached to the list, so updateData never sees a null adapter.
        this.adapter = new SupersetListAdapter();
        updateData();
        super.onActivityCreated(bundle);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.recyclerView.setAdapter(this.adapter);
        // The handler is not kept in a field; it gets this fragment as both the click and the
        // long-click callback.
        new RecyclerClickHandler(this.recyclerView, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("supersets.updated");
        // Uses the application context, and onDetach removes the same receiver, so each
        // registration here is paired with a detach.
        LocalBroadcastManager.getInstance(Program.appContext).registerReceiver(this.updateReceiver, intentFilter);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only on request code 9481 with RESULT_OK (-1). Section 0 is then replaced by a list
        // holding "system_i_like", or by an empty list when the app is activated or already liked.
        if (requestCode == 9481 && resultCode == -1) {
            SectionAdapter sectionAdapter = this.adapter;
            ArrayList arrayList = new ArrayList();
            boolean activated = Purchases.isActivated(Program.appContext);
            if (!activated && !AppSettings.isLiked()) {
                arrayList.add("system_i_like");
            }
            sectionAdapter.setSectionItems(0, arrayList);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
        // onActivityCreated uses this list view, so the layout must contain R.id.list.
        this.recyclerView = inflate.findViewById(R.id.list);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        LocalBroadcastManager.getInstance(Program.appContext).unregisterReceiver(this.updateReceiver);
        super.onDetach();
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, View view, int position) {
        Activity currentActivity;
        Object item;
        try {
            item = this.adapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        String id = (String) item;
        // Any id other than "add" and "system_i_like" is passed as the "id" argument to
        // WorkoutListFragment.
        if (!id.equals("add")) {
            if (!id.equals("system_i_like")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                Navigator.openFragment(WorkoutListFragment.class, bundle, false);
            } else {
                // The liked flag is set right after the store page is opened, whatever the user
                // then does.
                AppStoreLauncher.openOwnStorePage(getActivity());
                AppSettings.setLiked(true);
            }
        } else if (Purchases.isActivated(Program.appContext)) {
            Navigator.openFragment(EditSupersetFragment.class, new Bundle(), false);
        } else if ((currentActivity = Program.getCurrentActivity()) != null) {
            currentActivity.startActivity(new Intent(currentActivity, ActivationActivity.class));
        }
    }

    @Override
    public final void onResume() {
        // The data is reloaded before super.onResume, which restarts any paused sound.
        updateData();
        super.onResume();
    }

    /**
     * Clears every section and adds one untitled section of superset ids with "add" last. For
     * supersets "s#1" and "s#2" this gives ["s#1", "s#2", "add"], and with no supersets only "add"
     * remains.
     */
    public final void updateData() {
        this.adapter.clearSections();
        ArrayList ids = new ArrayList();
        Iterator it = ExerciseRepository.getSupersets().iterator();
        while (it.hasNext()) {
            ids.add(((Superset) it.next()).getId());
        }
        ids.add("add");
        this.adapter.addSection(null, ids);
    }
}
