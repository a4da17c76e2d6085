/*
 * Formats a double with at least one integer digit and exactly two decimals, so 3.14159 becomes
 * "3.14" and 0.5 becomes "0.50".
 */
package com.lorrera.master20.utils;

import java.text.DecimalFormat;

public class DecimalUtils {
     static DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    public static String format(double d) {
        return decimalFormat.format(d);
    }

}
