/*
 * Dialog click listener that opens the user settings fragment through Navigator for any button,
 * ignoring the dialog and which arguments.
 */
package unnamed;

import android.content.DialogInterface;

import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.openSettingsFragment(SettingsUserFragment.class);
    }
}
