/*
 * Parcelable result holding a status code, a result code and an optional Intent. getStatus reads
 * only resultCode, mapping 0 to Status.l and any other value to Status.p. The no-argument
 * constructor gives statusCode 2, resultCode 0 and null data.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ApiResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<ApiResult> CREATOR = new ApiResultCreator();
    public final int statusCode;
    public final int resultCode;
    public final Intent data;

    public ApiResult(int statusCode, int resultCode, Intent data) {
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        if (resultCode == 0) {
            return Status.l;
        } else {
            return Status.p;
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObject returns the position that endObject must receive to close the frame. Each
        // int is preceded by a header with its field id and a size of 4.
        int p = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(statusCode);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(resultCode);
        ParcelWriter.writeParcelable(dest, 3, data, flags);
        ParcelWriter.endObject(dest, p);
    }

    public ApiResult() {
        this(2, 0, null);
    }
}
