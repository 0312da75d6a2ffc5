package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.activities.ActivationActivity;

/**
 * Starts from whichever activity is current, not the dialog's owner. If there is none, nothing
 * happens.
 */
public final class ActivateClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity currentActivity = Program.getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.startActivity(new Intent(currentActivity, ActivationActivity.class));
        }
    }
}
