/*
 * Dialog click handler bound to one superset id and the list fragment that shows it.
 */
package unnamed;

import android.content.DialogInterface;

import com.talvenix.sportsman.AppSettings;

/**
 * "Yes" in the remove dialog of the circuit list: removes the user superset and rebuilds the list.
 */
public final class RemoveSupersetClickListener implements DialogInterface.OnClickListener {
    public final WorkoutListFragment3 owner;
    public final String id;

    public RemoveSupersetClickListener(WorkoutListFragment3 owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings.removeSuperset(id);
        // Rebuilt after the removal so the list no longer shows the removed superset; the clicked
        // button is not checked.
        owner.updateData();
    }
}
