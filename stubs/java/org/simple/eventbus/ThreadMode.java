// Stand-in for the AndroidEventBus library (org.simple.eventbus), not served by any registry:
// the thread a @Subscriber method is called on.
package org.simple.eventbus;

public enum ThreadMode {
    /** on the main looper */
    MAIN,
    /** on the posting thread */
    POST,
    /** on a new thread */
    ASYNC
}
