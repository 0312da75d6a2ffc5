/*
 * Rebuilds a StatusPayload by reading tagged fields until the recorded end position, then uses the
 * three-argument constructor so the parcelled version is kept.
 */
package app.status.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.b_2;
import com.google.android.gms.common.internal.t;

public final class StatusPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = b_2.b(in);
        c.d.a.a.c.a_2 result1 = null;
        t result2 = null;
        int version = 0;

        // Fields are matched by id, not position, so their order does not matter; an absent field
        // keeps its default of null or 0.
        while (in.dataPosition() < end) {
            int field = b_2.a(in);
            switch (b_2.a(field)) {
                case 1:
                    version = b_2.m(in, field);
                    break;
                case 2:
                    result1 = b_2.a(in, field, c.d.a.a.c.a_2.CREATOR);
                    break;
                case 3:
                    result2 = b_2.a(in, field, t.CREATOR);
                    break;
                // Ids other than 1 to 3 go to b_2.r and are not stored.
                default:
                    b_2.r(in, field);
            }
        }

        b_2.h(in, end);
        return new StatusPayload(version, result1, result2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusPayload[size];
    }
}
