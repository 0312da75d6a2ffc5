package com.talvenix.sportsman.fragments2;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final WorkoutResultFragment fragment;

    NavigationClickListener(WorkoutResultFragment fragm) {
        this.fragment = fragm;
    }

    @Override
    public void onClick(View v) {
        // With closeOnFinish, the activity is finished outright; otherwise a single back press is made.
        if (this.fragment.closeOnFinish) {
            this.fragment.getActivity().finish();
        } else {
            this.fragment.getActivity().onBackPressed();
        }
    }
}
