/*
 * Runnable that shows the owner's no-network page, wired to the no-network listener last stored on
 * the owner.
 */
package com.dallevex.keke.common.ui.state;

class NoNetworkRunnable implements Runnable{
       final PageStateController owner;

       NoNetworkRunnable(PageStateController owner) {
          this.owner = owner;
       }

       public void run() {
          this.owner.showNoNetwork(owner.noNetListener);
       }
    }
