/*
 * Runs a BarcodeDetectorSession on Robolectric's clock. It checks that logEvent drops repeats of
 * one event code within 30 seconds and passes accepted events to the consumer's published queue,
 * which is polled with a timeout. It also checks the header filled into each event, moduleVersion
 * for another model name, and the percentile helper.
 */
package barcode.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDetectorSessionTest {
    @Test
    public void logsEachCodeAtMostOncePer30Seconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        common.ClientOptions options = new common.ClientOptions();
        DefaultEventConsumer consumer = new DefaultEventConsumer();
        BarcodeDetectorSession session = new BarcodeDetectorSession(context, options, consumer, "optional-module-barcode");
        long start = SystemClock.elapsedRealtime();
        // Each event is stamped with the ms since start, so its payload shows when it was built.
        EventSupplier supplier = () -> new LogEvent(SystemClock.elapsedRealtime() - start);

        session.logEvent(supplier, EventCode.DETECT);
        // The repeat DETECT at the same instant is dropped. LOAD has its own window and passes.
        session.logEvent(supplier, EventCode.DETECT);
        session.logEvent(supplier, EventCode.LOAD);
        // A DETECT exactly 30,000 ms after the first is still dropped. One more ms lets it
        // through, which is why the third payload is 30,001.
        ShadowSystemClock.advanceBy(Duration.ofMillis(30_000));
        session.logEvent(supplier, EventCode.DETECT);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        session.logEvent(supplier, EventCode.DETECT);

        // The accepted events reach the consumer in order, with their header.
        LogEvent first = consumer.published.poll(5, TimeUnit.SECONDS);
        assertEquals(0L, first.payload);
        assertEquals(EventCode.DETECT, first.eventCode);
        assertEquals("17.2.0", first.token);
        assertEquals(context.getPackageName(), first.packageName);
        assertEquals(options.instanceId, first.instanceId);
        assertEquals(0, first.moduleVersion);
        assertEquals(EventCode.LOAD, consumer.published.poll(5, TimeUnit.SECONDS).eventCode);
        assertEquals(30_001L, consumer.published.poll(5, TimeUnit.SECONDS).payload);
        // Nothing more was published.
        assertNull(consumer.published.poll());

        // Another model name gives moduleVersion -1, while the barcode module above gave 0.
        assertEquals(-1, new BarcodeDetectorSession(context, options, consumer, "other-model").moduleVersion);
        ArrayList<Long> sorted = new ArrayList<>(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L));
        // Over ten values, 90 selects the 9th value, and 0 and 100 select the two ends.
        assertEquals(9, BarcodeDetectorSession.percentile(sorted, 90));
        assertEquals(1, BarcodeDetectorSession.percentile(sorted, 0));
        assertEquals(10, BarcodeDetectorSession.percentile(sorted, 100));
    }
}
