/*
 * Holds nine immutable values and writes them to a Parcel in a tagged format. A header is opened
 * with beginHeader, each value follows as one numbered field with its byte size, and finishHeader
 * closes it. Reading back goes through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SafeParcelData> CREATOR = new SafeParcelDataCreator();
    public final int type;
    public final int flags;
    public final int count;
    public final long startTime;
    public final long endTime;
    public final String name;
    public final String label;
    public final int status;
    public final int priority;

    public SafeParcelData(int type, int flags, int count, long startTime, long endTime, String name, String label, int status, int priority) {
        this.type = type;
        this.flags = flags;
        this.count = count;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.label = label;
        this.status = status;
        this.priority = priority;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = SafeParcelWriter.beginHeader(dest,20293);
        // Ints are tagged with size 4 and longs with size 8. Field numbers 1 to 9 follow
        // constructor order, so reordering or renumbering them changes the written layout.
        SafeParcelWriter.writeHeader(dest,1,4);
        dest.writeInt(type);
        SafeParcelWriter.writeHeader(dest,2,4);
        dest.writeInt(this.flags);
        SafeParcelWriter.writeHeader(dest,3,4);
        dest.writeInt(count);
        SafeParcelWriter.writeHeader(dest,4,8);
        dest.writeLong(startTime);
        SafeParcelWriter.writeHeader(dest,5,8);
        dest.writeLong(endTime);
        SafeParcelWriter.writeString(dest,6,name);
        SafeParcelWriter.writeString(dest,7, label);
        SafeParcelWriter.writeHeader(dest,8,4);
        dest.writeInt(status);
        SafeParcelWriter.writeHeader(dest,9,4);
        dest.writeInt(priority);
        SafeParcelWriter.finishHeader(dest, headerStart);
    }
}
