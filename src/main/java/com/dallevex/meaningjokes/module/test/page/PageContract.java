/*
 * Empty interface that types TestPage's role as PagePresenter's view.
 */
package com.dallevex.meaningjokes.module.test.page;

public interface PageContract {
}
