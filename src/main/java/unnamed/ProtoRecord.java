/*
 * Message class holding an optional WorkoutInfo and a timestamp, with presence tracked in
 * bitField. The static block creates one default instance and registers it with LiteMessage.
 * newBuilder and dynamicMethod hand out builders, new records or that instance.
 */
package unnamed;

public final class ProtoRecord extends LiteMessage implements LiteMessageView {
    private static final ProtoRecord DEFAULT_INSTANCE;

    private int bitField;
    private WorkoutInfo workoutInfo;
    private long timestamp;

    static {
        final ProtoRecord record;
        LiteMessage.registerDefaultInstance(ProtoRecord.class, record = new ProtoRecord());
        DEFAULT_INSTANCE = record;
    }

    public static ProtoRecordBuilder newBuilder() {
        return (ProtoRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Bit 1 marks workoutInfo as set; setTimestamp marks bit 2.
     */
    public static void setWorkoutInfo(ProtoRecord record, WorkoutInfo workoutInfo) {
        record.workoutInfo = workoutInfo;
        record.bitField |= 1;
    }

    public static void setTimestamp(ProtoRecord record, long timestamp) {
        record.bitField |= 2;
        record.timestamp = timestamp;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Dispatch is on method minus one. Method 1 returns the byte 1, and methods 3 to 6 return
        // the message info, a new record, a new builder and the default instance. Any other value,
        // including 2, reaches throw null, which raises NullPointerException.
        switch(method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
