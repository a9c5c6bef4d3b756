/*
 * Holds one timestamp shared across threads through an AtomicLong, with no lock.
 */
package barcode.internal;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Remembers when a task last failed; FailureListener sets it, -1 means no failure yet.
 */
public final class FailureTracker {
    public final AtomicLong lastFailureTime = new AtomicLong(-1);
}
