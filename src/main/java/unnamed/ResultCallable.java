/*
 * Captures the arguments of Result2.resolve so the call can run as a Callable, for example on an
 * executor.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final String packageName;
    public final Context context;
    public final List list;
    public final int flags;

    public ResultCallable(String packageName, Context context, List list, int flags) {
        this.packageName = packageName;
        this.context = context;
        this.list = list;
        this.flags = flags;
    }

    @Override
    public final Object call() throws Exception {
        // Any Throwable, Errors included, becomes a ResultValue with code -3, so resolve failures
        // come back as a value rather than as a thrown exception.
        try {
            return Result2.resolve(this.packageName, this.context, this.list, this.flags);
        } catch (Throwable e) {
            return new Result2.ResultValue(-3);
        }
    }
}
