/*
 * Minimal process-wide publish/subscribe hub. post queues delivery on the main looper, and each
 * registered Subscriber then receives every event object. Filtering by event type is left to the
 * subscriber.
 */
package com.sdk.tysdk.TYEvent;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TYEvent {
    private static final TYEvent sDefault = new TYEvent();
    /**
     * Copy-on-write, so register or unregister during delivery cannot break the loop in progress.
     * Registering the same subscriber twice delivers each event twice.
     */
    private final List<Subscriber> mSubscribers = new CopyOnWriteArrayList<Subscriber>();

    public interface Subscriber {
        void onEvent(Object event);
    }

    public static TYEvent getDefault() {
        return sDefault;
    }

    public void register(Subscriber subscriber) {
        mSubscribers.add(subscriber);
    }

    public void unregister(Subscriber subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(final Object event) {
        // Delivery is always deferred, even when called on the main thread. The subscriber list is
        // read when the runnable runs, not when post is called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Subscriber subscriber : mSubscribers) {
                    subscriber.onEvent(event);
                }
            }
        });
    }
}
