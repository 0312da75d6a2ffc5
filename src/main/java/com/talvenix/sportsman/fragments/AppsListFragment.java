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
import com.talvenix.sportsprofile.utils.AppLauncher;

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
    public void b(Bundle savedInstanceState) {
        adapter = new AppsAdapter();
        super.b(savedInstanceState);

        list.setLayoutManager(new LinearLayoutManager(Program.getAppContext()));
        list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        list.setAdapter(adapter);

        clickHelper = new RecyclerClickHandler(list, this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        switch (position) {
            case 0:
                AppLauncher.openApp(b(), "com.talvenix.barbell");
                break;
            case 1:
                AppLauncher.openApp(b(), "com.talvenix.dumbbells");
                break;
            case 2:
                AppLauncher.openApp(b(), "com.talvenix.running");
                break;
            case 3:
                AppLauncher.openApp(b(), "com.talvenix.tabatatraining");
                break;
        }
    }
}
