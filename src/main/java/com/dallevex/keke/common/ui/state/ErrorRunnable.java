/*
 * Runnable that shows the owner's error page with a fixed server-error message, the no-network
 * icon and the stored retry listener, without forcing refresh visible.
 */
package com.dallevex.keke.common.ui.state;

import com.dallevex.keke.common.R;

class ErrorRunnable implements Runnable{
       final PageStateController owner;

       ErrorRunnable(PageStateController owner) {
          this.owner = owner;
       }

       public void run() {
          this.owner.showError("服务器异常，请重试", R.drawable.ic_no_net, owner.retryListener, false);
       }
    }
