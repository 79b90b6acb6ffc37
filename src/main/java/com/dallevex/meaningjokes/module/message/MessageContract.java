/*
 * Empty view contract implemented by MessageFragment and given to MessagePresenter.
 */
package com.dallevex.meaningjokes.module.message;

public interface MessageContract {
}
