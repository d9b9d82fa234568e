/*
 * Treats null and whitespace-only text as empty. The EditText overload applies the same test to
 * the field's current text.
 */
package com.tormeria.diligent.diligent.utils;

import android.widget.EditText;

/**
 * 文本判断
 */
public class Text {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEmpty(EditText editText) {
        return isEmpty(editText.getText().toString());
    }
}
