/*
 * Click handler that passes its stored context and the running app's fixed package name to
 * AppStoreLauncher.openApp, with null as the last argument.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.view.View;

import unnamed.AppStoreLauncher;

class RunningAppClickListener implements View.OnClickListener {
    final PostViewHolder2 holder;
    final Context context;

    RunningAppClickListener(PostViewHolder2 holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppStoreLauncher.openApp(context, "com.talvenix.running", null);
    }
}
