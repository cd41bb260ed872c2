/*
 * Empty interface with no methods; implementing it adds nothing to write and only tags the class.
 */
package com.cyratro.library.mvp;

public interface BaseView {
}
