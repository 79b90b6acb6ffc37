/*
 * Empty view contract that MineFragment implements; it declares no methods.
 */
package com.dallevex.meaningjokes.module.mine;

public interface MineContract {
}
