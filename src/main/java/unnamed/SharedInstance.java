package unnamed;

import java.util.Collections;
import java.util.Map;

public final class SharedInstance {
    public static final SharedInstance INSTANCE;

    static {
        SharedInstance instance = new SharedInstance();
        Map map = Collections.EMPTY_MAP;
        INSTANCE = instance;
    }
}
