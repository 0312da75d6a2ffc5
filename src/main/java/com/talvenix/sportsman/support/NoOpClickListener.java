/*
 * Dialog button listener that does nothing; the dialog simply dismisses.
 */
package com.talvenix.sportsman.support;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No-op
	}
}
