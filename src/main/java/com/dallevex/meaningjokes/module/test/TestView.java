/*
 * Marker interface with no methods, implemented by TestFragment.
 */
package com.dallevex.meaningjokes.module.test;

public interface TestView {

}
