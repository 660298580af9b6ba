/*
 * Event value with an optional integer code, a required payload and a required priority. The
 * constructor accepts an event context and product data but does not store them, and both getters
 * return null. equals accepts any Event and compares only code, payload and priority through that
 * Event's getters, and hashCode mixes the same three fields.
 */
package app.event;

import androidx.annotation.Nullable;

final class AutoEvent extends Event {
    private final Integer code;
    private final Object payload;
    private final Priority priority;

    AutoEvent(
            @Nullable Integer code, Object payload, Priority priority, EventContext eventContext, ProductData productData) {
        this.code = code;
        // Payload and priority are checked here because equals and hashCode call methods on them
        // without null checks; a null code is allowed.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public ProductData getProductData() {
        return null;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public EventContext getEventContext() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Event) {
            Event that = (Event) o;
            // A null code matches only a null code; otherwise Integer.equals compares the values.
            if ((this.code == null
                    ? that.getCode() == null
                    : this.code.equals(that.getCode()))
                    && this.payload.equals(that.getPayload())
                    && this.priority.equals(that.getPriority())) {
                that.getEventContext();
                that.getProductData();
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in one field's hash, in int arithmetic that
        // wraps on overflow; a null code adds 0, so with a null code the first two steps leave
        // 1000003.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (code == null) ? 0 : code.hashCode();
        h$ *= 1000003;
        h$ ^= payload.hashCode();
        h$ *= 1000003;
        h$ ^= priority.hashCode();
        // event context and product data are always null and hash to 0
        h$ *= 1000003;
        h$ *= 1000003;
        return h$;
    }

    @Override
    public String toString() {
        return "Event{"
                + "code=" + code + ", "
                + "payload=" + payload + ", "
                + "priority=" + priority + ", "
                + "productData=" + null + ", "
                + "eventContext=" + null
                + "}";
    }
}
