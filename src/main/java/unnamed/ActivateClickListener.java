/*
 * Opens ActivationActivity from the activity Program reports as current, whether a dialog button
 * or a view was clicked; with no current activity the click is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.activities.ActivationActivity;

public final class ActivateClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Dialog clicks reuse the view path, and since the view argument is never read, null is
        // passed.
        onClick(null);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity currentActivity = Program.getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.startActivity(new Intent(currentActivity, ActivationActivity.class));
        }
    }
}
