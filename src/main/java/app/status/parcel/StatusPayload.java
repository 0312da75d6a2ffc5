/*
 * Packs a version number, a status object and a data object into an Android Parcel.
 * StatusPayloadCreator reads them back by the same field ids.
 */
package app.status.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.c_2;
import com.google.android.gms.common.internal.t;

public final class StatusPayload extends com.google.android.gms.common.internal.a.a_2 {
    /**
     * Android looks up this static field by name when unparcelling; the reading is done by
     * StatusPayloadCreator.
     */
    public static final Parcelable.Creator<StatusPayload> CREATOR = new StatusPayloadCreator();
    private final int version;
    private final c.d.a.a.c.a_2 status;
    private final t data;

    public StatusPayload(int satus) {
        this(new c.d.a.a.c.a_2(8, null), null);
    }

    private StatusPayload(c.d.a.a.c.a_2 status, t data) {
        this(1, status, null);
    }

    StatusPayload(int version, c.d.a.a.c.a_2 status, t data) {
        this.version = version;
        this.status = status;
        this.data = data;
    }

    public final c.d.a.a.c.a_2 getStatus() {
        return status;
    }

    public final t getData() {
        return data;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value from this first call is passed to the final call, bracketing the writes. Field
        // ids 1, 2 and 3 must match the cases in StatusPayloadCreator.
        int tail = c_2.a(dest);
        c_2.a(dest, 1, version);
        c_2.a(dest, 2, status, flags, false);
        c_2.a(dest, 3, data, flags, false);
        c_2.a(dest, tail);
    }
}
