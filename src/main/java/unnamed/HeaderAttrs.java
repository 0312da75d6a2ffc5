/*
 * Exposes the HeaderAttrs styleable array for reading header attributes.
 */
package unnamed;

import com.talvenix.sportsman.R;

/**
 * Attributes of a header in xml/pref_headers, in the order SettingsActivity reads them: fragment,
 * icon, title.
 */
public final class HeaderAttrs {
    public static final int[] styleable = R.styleable.HeaderAttrs;
}
