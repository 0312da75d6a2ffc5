package unnamed;

import android.content.Context;

import androidx.preference.Preference;

public final class TimestampPreference extends Preference {
    /**
     * Zero until a caller sets it.
     */
    public long timestamp = 0L;

    /**
     * Reports the stored timestamp in place of the base value.
     */
    @Override
    public long i() {
        return timestamp;
    }

    public TimestampPreference(Context context) {
        super(context);
    }

    @Override
    public void q(PreferenceHolder holder) {
        super.q(holder);
        // Turns off the divider for this preference's row.
        holder.dividerAllowed = false;
    }
}
