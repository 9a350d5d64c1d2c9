/*
 * Event implementation holding a non-null payload and priority; getCode always returns null.
 * Equality and hashing cover payload and priority only, and any Event with a null code and equal
 * payload and priority counts as equal.
 */
package app.events;

import java.util.Objects;
import com.google.android.datatransport.Priority;

public final class PayloadEvent<T> extends Event<T> {
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Event) {
            Event other = (Event) o;
            // Compares against the Event abstraction, not this class, so an instance of another
            // Event subclass can be equal when its code is null.
            return other.getCode() == null && payload.equals(other.getPayload()) && priority.equals(other.getPriority());
        }
        return false;
    }

    @Override
    public final Integer getCode() {
        return null;
    }

    @Override
    public final T getPayload() {
        return payload;
    }

    @Override
    public final Priority getPriority() {
        return priority;
    }

    @Override
    public final int hashCode() {
        // Combines the payload hash and the priority hash with the multiplier 1000003, mirroring
        // the field order used in equals.
        return ((0xd5009d89 ^ payload.hashCode()) * 1000003) ^ priority.hashCode();
    }

    @Override
    public final String toString() {
        return "Event{code=" + null + ", payload=" + payload + ", priority=" + priority + "}";
    }

    public final T payload;
    public final Priority priority;
    public PayloadEvent(Integer code, T payload, Priority priority) {
        // Null checks here let equals and hashCode call payload and priority methods directly.
        this.payload = (T) Objects.requireNonNull(payload, "Null payload");
        this.priority = (Priority) Objects.requireNonNull(priority, "Null priority");
    }
}
