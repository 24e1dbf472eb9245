/*
 * Reads an input field's text trimmed, so blank input such as "   " comes back as null rather than
 * empty.
 */
package com.lanrelor.medicaltools.utils;

import android.widget.EditText;

/**
 * 字符串帮助类
 */
public final class StringUtil {

    /**
     * 输入框的内容，去掉首尾空格；为空时返回 null
     */
    public static String getString(EditText editText) {
        String text = editText.getText().toString().trim();
        return text.length() == 0 ? null : text;
    }
}
