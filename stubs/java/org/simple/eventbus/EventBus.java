// Stand-in for the AndroidEventBus library (org.simple.eventbus), not served by any registry:
// a small working bus. register() finds the object's @Subscriber methods (superclasses too);
// post(event, tag) calls each registered method whose tag equals and whose single parameter
// type accepts the event, on the thread its ThreadMode names.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the library, which also has a one-argument post that sends an event under the default
 * tag, this stub offers only post(event, tag), so every post here must name its tag.
 */
public class EventBus {

    static final String DEFAULT_TAG = "default_tag";

    private static final String TAG = "EventBus";

    private static final EventBus sDefault = new EventBus();

    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();

    private Handler mMainHandler;

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions) {
                if (s.target == subscriber) {
                    return;
                }
            }
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || method.getParameterTypes().length != 1) {
                        continue;
                    }
                    method.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, method, annotation.tag(), annotation.mode()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions) {
                if (s.target == subscriber) {
                    mSubscriptions.remove(s);
                }
            }
        }
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        for (final Subscription s : mSubscriptions) {
            if (!s.tag.equals(tag) || !s.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            deliver(s, event);
        }
    }

    private void deliver(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST:
                s.invoke(event);
                break;
            case ASYNC:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                }).start();
                break;
            case MAIN:
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    s.invoke(event);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // skipped when the target unregistered before the looper got here
                            if (mSubscriptions.contains(s)) {
                                s.invoke(event);
                            }
                        }
                    });
                }
                break;
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private static class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final ThreadMode mode;

        Subscription(Object target, Method method, String tag, ThreadMode mode) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.mode = mode;
        }

        void invoke(Object event) {
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + method, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }
}
