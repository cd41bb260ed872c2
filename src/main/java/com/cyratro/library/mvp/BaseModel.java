/*
 * Empty interface; it declares no methods, so implementing it only tags a class with this type.
 */
package com.cyratro.library.mvp;

public interface BaseModel {
}
