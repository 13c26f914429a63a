package com.cyvirel.base_module.base_utils;

import java.text.DecimalFormat;

public class GeneralUtils {

    /**
     * Formats the value with a DecimalFormat pattern, e.g. 12.34 with "#.#" gives "12.3".
     */
    public static String getSavePoint(double value, String pattern) {
        // Rounds half-even, e.g. 0.25 with "#.#" gives "0.2"; the default locale sets the
        // separators.
        return new DecimalFormat(pattern).format(value);
    }
}
