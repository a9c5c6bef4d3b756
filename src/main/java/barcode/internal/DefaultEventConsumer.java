/*
 * Collects every accepted event in an unbounded thread-safe queue, so the worker thread can add
 * while another thread reads.
 */
package barcode.internal;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps every published event, in order, for whoever reads the log.
 */
public final class DefaultEventConsumer implements EventConsumer {
    public final LinkedBlockingQueue<LogEvent> published = new LinkedBlockingQueue<>();

    @Override
    public void accept(LogEvent event) {
        // add on this unbounded queue never blocks.
        published.add(event);
    }
}
