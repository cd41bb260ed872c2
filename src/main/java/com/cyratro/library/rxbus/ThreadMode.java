/*
 * Four thread choices, one per constant, that Subscribe takes in its threadMode element.
 */
package com.cyratro.library.rxbus;

public enum ThreadMode {
    CURRENT_THREAD,
    MAIN,
    NEW_THREAD,
    IO
}
