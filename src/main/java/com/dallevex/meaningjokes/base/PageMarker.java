/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.dallevex.meaningjokes.base;

public interface PageMarker {

}
