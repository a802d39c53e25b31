/*
 * Caps how many characters an EditText accepts.
 */
package com.calvilia.common.utils.utils;

import android.text.InputFilter;
import android.widget.EditText;

public class EditTextUtils {

    public static void setMaxLength(EditText editText, int maxLength) {
        // Replaces any filters already set on the field.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
