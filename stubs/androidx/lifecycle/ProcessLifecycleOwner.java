package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for androidx.lifecycle.ProcessLifecycleOwner, which lifecycle-process serves only as an
 * AAR. It hooks itself on the process's application; its lifecycle is STARTED while any activity
 * is started, and each event reaches the observers through Lifecycling, so a generated
 * _LifecycleAdapter is what calls them.
 */
public class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private Application application;
    private Lifecycle.State state = Lifecycle.State.CREATED;
    private int startedCount = 0;

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // Unlike the real registry, a new observer gets no catch-up events to the current
            // state.
            observers.put(observer, Lifecycling.lifecycleEventObserver(observer));
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    };

    public static LifecycleOwner get() {
        Application current = ActivityThread.currentApplication();
        if (INSTANCE.application != current) {
            INSTANCE.application = current;
            INSTANCE.startedCount = 0;
            current.registerActivityLifecycleCallbacks(INSTANCE);
        }
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0)
            dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // ON_STOP goes out at once here; the real owner briefly delays it.
        if (--startedCount == 0)
            dispatch(Lifecycle.Event.ON_STOP);
    }

    private void dispatch(Lifecycle.Event event) {
        state = event.getTargetState();
        for (LifecycleEventObserver observer : observers.values().toArray(new LifecycleEventObserver[0]))
            observer.onStateChanged(this, event);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    /**
     * Resume and pause dispatch nothing here, while the real owner sends ON_RESUME and ON_PAUSE.
     */
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
