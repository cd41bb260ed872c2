/*
 * Declares an AdapterView item-click listener type that adds no methods.
 */
package com.study.medical.ui.widget;

import android.widget.AdapterView;

public interface OnDropdownItemClickListener extends AdapterView.OnItemClickListener {


}
