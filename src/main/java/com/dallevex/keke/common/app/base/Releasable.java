/*
 * Contract for objects that give up what they hold when release is called.
 */
package com.dallevex.keke.common.app.base;

public interface Releasable<T> {
    //释放
    public void  release();
}
