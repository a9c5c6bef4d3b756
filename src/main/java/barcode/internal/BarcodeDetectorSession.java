/*
 * Handles event logging for one model. The constructor starts two background tasks and looks up an
 * optional module version. logEvent asks shouldLog, stamps lastSent, and then calls publish, which
 * hands the event, its code and the token from getToken to a PublishTask on the shared
 * WorkerExecutor. percentile is a standalone nearest-rank helper.
 */
package barcode.internal;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class BarcodeDetectorSession {
    /**
     * Looked up with modelName in the constructor; the value found is cast to String and passed to
     * DynamiteModule.d.
     */
    public static final LookupMap optionalModules =
            new LookupMap(new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"});

    /**
     * Maps each EventCode to the elapsedRealtime milliseconds of its last logged event.
     */
    public final HashMap lastSent;
    public final HashMap sentCounts;
    public final String packageName;
    public final String appCertHash;
    public final common.ClientOptions options;
    public final EventConsumer eventConsumer;
    public final String modelName;
    public static SharedCache instance;
    public final tasks.AsyncResult primaryTask;
    public final tasks.AsyncResult fallbackTask;
    public final int moduleVersion;


    public BarcodeDetectorSession(Context context, common.ClientOptions options, DefaultEventConsumer eventConsumer, String modelName) {
        lastSent = new HashMap();
        sentCounts = new HashMap();
        packageName = context.getPackageName();
        appCertHash = common.AppInfo.of(context);
        this.options = options;
        this.eventConsumer = eventConsumer;

        this.modelName = modelName;
        primaryTask = common.TaskScheduler.getInstance().schedule(new TokenLoader(modelName));
        fallbackTask = common.TaskScheduler.getInstance().schedule(new callables.IndexedCallable(4, options));
        // Version of the optional module for this model, or -1 when the model has none.
        moduleVersion = optionalModules.containsKey(modelName)
                ? DynamiteModule.d(context, (String) optionalModules.get(modelName), false) : -1;
    }

    public void publish(LogEvent event, EventCode eventCode, String token) {
        common.WorkerExecutor.INSTANCE.execute(new PublishTask(this, event, eventCode, token));
    }

    public String getToken() {
        // Uses primaryTask's result only once it reports success; while it is pending or after it
        // fails, the version from base.LibraryVersions for modelName is used.
        return primaryTask.isSuccessful() ? (String) primaryTask.getResult() : base.LibraryVersions.instance.getVersion(modelName);
    }

    /**
     * Nearest-rank index ceil(p/100 * n) - 1, floored at 0: with n=10 and p=90 the index is 8. The
     * list must be non-empty and sorted ascending.
     */
    public static long percentile(ArrayList<Long> sortedValues, double p) {
        double size = sortedValues.size();
        return (long) sortedValues.get(Math.max(
                (int) Math.ceil((p / 100.0d) * size) - 1, 0));
    }

    public void logEvent(EventSupplier eventSupplier, EventCode eventCode) {
        long now = SystemClock.elapsedRealtime();
        if (!this.shouldLog(eventCode, now)) {
            return;
        }
        // This is recorded before createEvent runs, so a supplier that throws still starts the
        // waiting window.
        lastSent.put(eventCode, now);
        publish(eventSupplier.createEvent(), eventCode, getToken());
    }

    // An event code is logged at most once every 30 seconds.
    public boolean shouldLog(EventCode eventCode, long now) {
        // The difference must be strictly greater than 30000 ms: a last send at 1000 and now at
        // 31000 is skipped, while 31001 is logged.
        return lastSent.get(eventCode) == null
                || (now - ((Long) lastSent.get(eventCode)) > TimeUnit.SECONDS.toMillis(30));
    }
}
