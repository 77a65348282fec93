/* Stand-in for the EventBus copy inside RongCloud IMKit 2.x (io.rong.eventbus), not served: a working
 * replacement that hands every call on to its own instance of the served greenrobot EventBus 2.4.0, so
 * subscribers keep the 2.x conventions (public onEvent / onEventMainThread / onEventBackgroundThread /
 * onEventAsync with one parameter). It is a bus of its own, separate from de.greenrobot's default bus. */
package io.rong.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The app's second event bus: register, unregister and post, delivered by greenrobot 2.4.0.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final de.greenrobot.event.EventBus mBus = new de.greenrobot.event.EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Registers the subscriber's onEvent* methods. A subscriber without any (some screens register
     * anyway) has nothing to receive, so it is skipped instead of making greenrobot throw.
     */
    public void register(Object subscriber) {
        if (hasEventMethod(subscriber.getClass())) {
            mBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (mBus.isRegistered(subscriber)) {
            mBus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        mBus.post(event);
    }

    /**
     * Looks for a public method whose name starts with onEvent, over the same classes greenrobot
     * 2.4.0 scans (the class and its superclasses up to the java., javax. and android. ones).
     */
    private static boolean hasEventMethod(Class<?> clazz) {
        while (clazz != null) {
            String name = clazz.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.getName().startsWith("onEvent") && Modifier.isPublic(method.getModifiers())) {
                    return true;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }
}
