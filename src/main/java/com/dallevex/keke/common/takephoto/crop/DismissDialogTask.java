/*
 * Runnable that removes a dialog job from its owner, then dismisses that job's dialog only while
 * it still has a window.
 */
package com.dallevex.keke.common.takephoto.crop;

class DismissDialogTask implements Runnable {
  final CropJobs.DialogJob holder;

  DismissDialogTask(CropJobs.DialogJob holder) {
    this.holder = holder;
  }

  public void run() {
    this.holder.owner.removeJob(this.holder);
    if (this.holder.dialog.getWindow() != null) {
      this.holder.dialog.dismiss();
    }

  }
}
