package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ScopeComparator implements Comparator {
    public static final ScopeComparator INSTANCE;

    static {
        ScopeComparator instance = new ScopeComparator();
        INSTANCE = instance;
    }

    @Override
    public int compare(Object first, Object second) {
        Scope t = (Scope) first;
        Scope t2 = (Scope) second;
        int result = t.getScopeUri().compareTo(t2.getScopeUri());
        return result;
    }
}
