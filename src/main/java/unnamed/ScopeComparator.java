/*
 * Singleton comparator that orders Google API Scope objects by the natural String order of their
 * scope URIs. Passing anything other than a Scope throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ScopeComparator implements Comparator {
    public static final ScopeComparator INSTANCE;

    static {
        INSTANCE = new ScopeComparator();
    }

    @Override
    public int compare(Object first, Object second) {
        Scope t = (Scope) first;
        Scope t2 = (Scope) second;
        return t.getScopeUri().compareTo(t2.getScopeUri());
    }
}
