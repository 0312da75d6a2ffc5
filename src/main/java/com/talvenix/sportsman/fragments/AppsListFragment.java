/*
 * List screen of related apps on a black background. onActivityCreated attaches an AppsAdapter and
 * a RecyclerClickHandler that calls onItemClick back. A tap on rows 0 to 3 opens a fixed package
 * through AppStoreLauncher.
 */
package com.talvenix.sportsman.fragments;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.adapters.AppsAdapter;
import unnamed.AppStoreLauncher;

import app.ui.widget.RecyclerClickHandler;

public class AppsListFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback {
    private RecyclerView list;
    private RecyclerClickHandler clickHelper;
    private AppsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        this.list = v.findViewById(R.id.list);
        this.list.setBackgroundColor(Color.BLACK);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The adapter is created before the base class call, so it already exists once the title
        // setup in the base class runs.
        adapter = new AppsAdapter();
        super.onActivityCreated(savedInstanceState);

        list.setLayoutManager(new LinearLayoutManager(Program.getAppContext()));
        list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        list.setAdapter(adapter);

        // Kept in a field so the click handler stays referenced as long as the fragment.
        clickHelper = new RecyclerClickHandler(list, this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // Each of the first four positions opens one fixed package name with no extra argument;
        // any other position is ignored.
        switch (position) {
            case 0:
                AppStoreLauncher.openApp(getActivity(), "com.talvenix.barbell", null);
                break;
            case 1:
                AppStoreLauncher.openApp(getActivity(), "com.talvenix.dumbbells", null);
                break;
            case 2:
                AppStoreLauncher.openApp(getActivity(), "com.talvenix.running", null);
                break;
            case 3:
                AppStoreLauncher.openApp(getActivity(), "com.talvenix.tabatatraining", null);
                break;
        }
    }
}
