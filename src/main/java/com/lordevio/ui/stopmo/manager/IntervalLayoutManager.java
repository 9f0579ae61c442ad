/*
 * Picker layout manager that adds nothing to PickerLayoutManager's behavior.
 */
package com.lordevio.ui.stopmo.manager;

public final class IntervalLayoutManager extends PickerLayoutManager {
}
