/*
 * An immutable event made of an Integer code that may be null, a required payload and a required
 * priority. Its equality is value-based against any BaseEvent, through the getters.
 */
package app.core;

public final class PriorityEvent extends BaseEvent {
    public final Integer eventCode;
    public final Object payload;
    public final Priority priority;

    public PriorityEvent(Integer num, Object obj, Priority priority) {
        this.eventCode = num;
        // The payload is checked before the priority. Each null throws NullPointerException naming
        // the field, and a null code is accepted.
        if (obj != null) {
            this.payload = obj;
            if (priority != null) {
                this.priority = priority;
                return;
            }
            throw new NullPointerException("Null priority");
        }
        throw new NullPointerException("Null payload");
    }

    @Override
    public Integer getEventCode() {
        return this.eventCode;
    }

    @Override
    public Object getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    public String toString() {
        return "Event{code=" + this.eventCode + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseEvent) {
            BaseEvent baseEvent = (BaseEvent) obj;
            Integer num = this.eventCode;
            // Codes match when both are null or equal. Payload and priority use this side's
            // equals, which cannot be null after construction.
            if (num == null ? baseEvent.getEventCode() == null : num.equals(baseEvent.getEventCode())) {
                if (this.payload.equals(baseEvent.getPayload()) && this.priority.equals(baseEvent.getPriority())) {
                    return true;
                }
            }
        }
        return false;
    }

    public int hashCode() {
        Integer num = this.eventCode;
        // Each part is XORed into a running value that is multiplied by 1000003 between parts,
        // with 0 standing for a null code. It hashes the same three parts that equals compares.
        return (((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }
}
