/*
 * Preference that carries a long timestamp, zero until set and returned by getId, and that hides
 * the list divider above its row when bound.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public final class TimestampPreference extends Preference {
    public long timestamp = 0L;

    public long getId() {
        return timestamp;
    }

    public TimestampPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.setDividerAllowedAbove(false);
    }
}
