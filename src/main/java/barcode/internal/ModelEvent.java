/*
 * Immutable event carrying an event type, a cold-call flag and model info copied from an
 * EventBuilder, with value-based equals and hashCode.
 */
package barcode.internal;

import java.util.Arrays;

public final class ModelEvent {
    public final EventType eventType;
    public final Boolean coldCall;
    public final ModelInfo modelInfo;

    public ModelEvent(final EventBuilder eventBuilder) {
        super();
        // Builder fields mode, enabled and payload become eventType, coldCall and modelInfo; the
        // casts fail on mismatched types.
        this.eventType = (EventType) eventBuilder.mode;
        this.coldCall = eventBuilder.enabled;
        this.modelInfo = (ModelInfo) eventBuilder.payload;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields equals compares, so equal events hash alike; Arrays.hashCode
        // accepts null elements.
        return Arrays.hashCode(new Object[]{this.eventType, this.coldCall, null, this.modelInfo});
    }

    @Override
    public final boolean equals(final Object o) {
        if (o != this) {
            if (!(o instanceof ModelEvent)) {
                return false;
            }
            final ModelEvent modelEvent = (ModelEvent) o;
            // Returns false at the first differing field; an identical reference skips all
            // comparisons.
            if (!base.Equality.equal(this.eventType, modelEvent.eventType) || !base.Equality.equal(this.coldCall, modelEvent.coldCall) || !base.Equality.equal(null, null) || !base.Equality.equal(this.modelInfo, modelEvent.modelInfo)) {
                return false;
            }
        }
        return true;
    }
}
