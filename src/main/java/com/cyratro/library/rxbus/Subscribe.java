/*
 * Annotation for methods, kept at run time so it can be read by reflection. It carries an event
 * code (-1 unless given), a ThreadMode defaulting to CURRENT_THREAD, and a sticky flag.
 */
package com.cyratro.library.rxbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
  int code() default -1;

  ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;

  boolean sticky() default false;
}
