/*
 * Stand-in for Android-PickerView's OnDismissListener (see builder/TimePickerBuilder.java).
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
