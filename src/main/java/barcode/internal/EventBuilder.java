/*
 * Mutable holder whose three fields the ModelEvent constructor casts and copies.
 */
package barcode.internal;

public final class EventBuilder {
    public Object payload;
    public Enum mode;
    public Boolean enabled;
}
