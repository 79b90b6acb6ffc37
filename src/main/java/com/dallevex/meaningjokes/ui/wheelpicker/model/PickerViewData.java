/*
 * Lets any object supply the text that a picker row displays for it.
 */
package com.dallevex.meaningjokes.ui.wheelpicker.model;

public interface PickerViewData {
    String getPickerViewText();
}
