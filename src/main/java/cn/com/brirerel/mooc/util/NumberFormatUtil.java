/*
 * Rounds numbers half-up to a fixed count of decimals and prints them without an exponent.
 */
package cn.com.brirerel.mooc.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Numbers with a fixed count of decimals. */
public class NumberFormatUtil {

    public static String format(float value, int decimals) {
        // Float.toString avoids binary noise. 2.675f becomes "2.675" and rounds to "2.68" at 2
        // decimals, whereas new BigDecimal(2.675f) would hold 2.67499... and give "2.67".
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatDecimal(double value, int decimals) {
        // BigDecimal.valueOf goes through Double.toString for the same reason. With 0 decimals,
        // 2.5 prints as "3".
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
