/*
 * Runnable, posted to the main thread, that switches the owner controller back to its original
 * content.
 */
package com.dallevex.keke.common.ui.state;

class ContentRunnable implements Runnable{
       final PageStateController owner;

       ContentRunnable(PageStateController owner) {
          this.owner = owner;
       }

       public void run() {
          this.owner.showContent();
       }
    }
