/*
 * Parses strings into doubles and formats doubles for display with DecimalFormat patterns.
 */
package com.lanrelor.medicaltools.utils;

import java.text.DecimalFormat;

/**
 * 数值转换与格式化
 */
public final class Utils {

    /**
     * 字符串转 double
     */
    public static double toD(String value) {
        // Throws NumberFormatException for text that is not a number, such as "abc".
        return Double.parseDouble(value);
    }

    /**
     * 保留两位小数，去掉末尾的 0，如 22.857 显示为 22.86，25.0 显示为 25
     */
    public static String formatD(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * 保留三位小数，去掉末尾的 0，如 1.88145 显示为 1.881
     */
    public static String formatD3(double value) {
        return new DecimalFormat("0.###").format(value);
    }
}
