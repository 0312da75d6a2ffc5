/*
 * Dialog OK handler that reads a whole number from the given text view, stores the day the
 * fragment's store picks for it and opens the rest screen with the same number.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.support.Navigator;

/**
 * OK of the level test: the typed count (or, for plank, the measured seconds) picks the current
 * day, then the workout opens at rest.
 */
final class RepsEnteredListener implements DialogInterface.OnClickListener {
    final WorkoutListFragment2 fragment;
    final TextView valueView;

    RepsEnteredListener(WorkoutListFragment2 fragment, TextView valueView) {
        this.fragment = fragment;
        this.valueView = valueView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Empty or non-numeric text throws NumberFormatException, which the catch only prints,
            // so no day is stored and nothing opens.
            int value = Integer.parseInt(valueView.getText().toString());
            AppSettings.setCurrentDay(fragment.prefKey, fragment.store.findDayIndex(value));
            Navigator.openRest(fragment.prefKey, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
