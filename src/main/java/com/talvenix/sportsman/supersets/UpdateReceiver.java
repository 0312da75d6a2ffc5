/*
 * Calls reloadList on the owning fragment for every broadcast it receives; the intent is never
 * read, so the registration decides what triggers it.
 */
package com.talvenix.sportsman.supersets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the superset list when "supersets.updated" arrives.
 */
class UpdateReceiver extends BroadcastReceiver {
	final SupersetListFragment owner;

	UpdateReceiver(SupersetListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.reloadList();
	}
}
