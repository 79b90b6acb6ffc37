/*
 * Runnable that refreshes the owner adapter's items and redraws the crop view, then auto-selects
 * and marks selected the item when exactly one exists.
 */
package com.dallevex.keke.common.takephoto.crop;

class CropSelectTask implements Runnable {
  final CropImageActivity.CropAdapter owner;

  CropSelectTask(CropImageActivity.CropAdapter owner) {
    this.owner = owner;
  }

  public void run() {
    this.owner.populateItems();
    this.owner.activity.cropView.invalidate();
    if (this.owner.activity.cropView.items.size() == 1) {
      this.owner.activity.selectedItem = this.owner.activity.cropView.items.get(0);
      this.owner.activity.selectedItem.setSelected(true);
    }

  }
}
