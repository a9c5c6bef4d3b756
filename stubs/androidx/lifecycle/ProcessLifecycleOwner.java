package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX's ProcessLifecycleOwner: the lifecycle of the whole process, which is its
 * own Lifecycle. ON_START reaches the observers' @OnLifecycleEvent methods when the first activity
 * starts, ON_STOP when the last started one stops.
 */
public class ProcessLifecycleOwner extends Lifecycle implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    static ProcessLifecycleOwner owner;
    public final Application application;
    public final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    public int startedActivities;

    public ProcessLifecycleOwner(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    // One per application (a new application, as in each test, starts a new process lifecycle)
    public static LifecycleOwner get() {
        Application application = ActivityThread.currentApplication();
        if (owner == null || owner.application != application) {
            owner = new ProcessLifecycleOwner(application);
        }
        return owner;
    }

    @Override
    public Lifecycle getLifecycle() {
        return this;
    }

    // An observer added while the process is started gets ON_START at once
    @Override
    public void addObserver(LifecycleObserver observer) {
        LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
        observers.put(observer, eventObserver);
        if (startedActivities > 0) {
            // A newly added observer gets only ON_START here, and only if an activity is started;
            // AndroidX's registry first brings a new observer through ON_CREATE, then ON_START and
            // ON_RESUME as far as the current state.
            eventObserver.onStateChanged(this, Event.ON_START);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return startedActivities > 0 ? State.STARTED : State.CREATED;
    }

    public void dispatch(Event event) {
        for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
            observer.onStateChanged(this, event);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            dispatch(Event.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // ON_STOP goes out at once when the count reaches zero; AndroidX waits a short while after
        // the last activity stops, so that an activity being recreated on a configuration change
        // does not stop the process.
        if (--startedActivities == 0) {
            dispatch(Event.ON_STOP);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
