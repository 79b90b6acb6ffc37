/*
 * Runnable, posted to the main thread, that makes the owner controller show its loading page.
 */
package com.dallevex.keke.common.ui.state;

class LoadingRunnable implements Runnable{
       final PageStateController owner;

       LoadingRunnable(PageStateController owner) {
          this.owner = owner;
       }

       public void run() {
          this.owner.showLoading();
       }
    }
