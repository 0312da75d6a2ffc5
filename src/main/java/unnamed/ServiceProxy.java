/*
 * Binder proxy passing its binder and string unchanged to BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends BaseBinderProxy {
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
