/*
 * Turns one Event into an EventRecord and hands it, with a descriptor and a fresh callback, to the
 * runtime's transport backend. Timestamps come from the runtime's clocks, and the payload bytes
 * are tagged with the sender's Encoding.
 */
package unnamed;

import java.util.HashMap;

public final class TransportEventSender<T> {
    public final EventDescriptor event;
    public final Encoding encoding;
    public final Uninitialized clock;
    public final EventRuntime runtime;

    public TransportEventSender(EventDescriptor event, Encoding encoding, Uninitialized clock, EventRuntime runtime) {
        this.event = event;
        this.encoding = encoding;
        this.clock = clock;
        this.runtime = runtime;
    }

    /**
     * A null backend name, priority or transport name is logged, and the event is dropped without
     * reaching the backend.
     */
    public void send(Event event) {
        ScheduleCallback callback = new ScheduleCallback();
        EventDescriptor descriptor = this.event;
        Uninitialized clock = this.clock;
        Encoding encoding = this.encoding;
        EventContext eventContext = new EventContext(descriptor, event, clock, encoding);
        EventRuntime runtime = this.runtime;
        TransportBackend backend = runtime.backend;
        Event payloadEvent = eventContext.event;
        Priority priority = payloadEvent.priority;
        EventDescriptor descriptor2 = eventContext.descriptor;
        String backendName = descriptor2.getName();
        if (backendName == null) {
            Utils.logError("Null backendName");
        } else if (priority == null) {
            Utils.logError("Null priority");
        } else {
            byte[] bytes = descriptor2.getPayload();
            // Combines the stored descriptor's name and payload bytes with the priority of the
            // event being sent.
            EventDescriptor finalDescriptor = new EventDescriptor(backendName, bytes, priority);
            EventRecord.Builder builder = new EventRecord.Builder();
            builder.extras = new HashMap();
            // eventMillis comes from the wall clock and uptimeMillis from the monotonic clock, so
            // the record carries both an absolute time and one unaffected by clock changes.
            builder.eventMillis = runtime.wallClock.now();
            builder.uptimeMillis = runtime.monotonicClock.now();
            String transportName = eventContext.transportName;
            if (transportName == null) {
                Utils.logError("Null transportName");
            } else {
                builder.transportName = transportName;
                EventPayload payload = payloadEvent.payload;
                eventContext.clock.getClass();
                byte[] payloadBytes = payload.getBytes();
                Encoding payloadEncoding = eventContext.encoding;
                builder.payload = new EncodedPayload(payloadEncoding, payloadBytes);
                payloadEvent.getClass();
                // Extras stay empty and the code stays null on every record this sender builds.
                builder.code = null;
                backend.dispatch(finalDescriptor, builder.build(), callback);
            }
        }
    }
}
