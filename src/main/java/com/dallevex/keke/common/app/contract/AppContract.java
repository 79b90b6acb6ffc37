/*
 * Empty interface with no members.
 */
package com.dallevex.keke.common.app.contract;

public interface AppContract {
}
