/*
 * Rejects an edit to a text field when the text it would leave is not digits with an optional
 * point and at most one digit after that point.
 */
package cn.com.brirerel.mooc.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Accepts a decimal number with at most one decimal place. */
public class DecimalInputFilter implements InputFilter {

    private static final int DECIMALS = 1;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: the kept prefix, the inserted
        // characters, then the kept suffix. For example, "12.3" with "4" typed at the end gives
        // "12.34".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        // Returning "" drops the inserted text, while null keeps the edit as typed. So "12.34" is
        // refused, but "." and "5." pass.
        if (!result.matches("\\d*(\\.\\d{0," + DECIMALS + "})?")) {
            return "";
        }
        return null;
    }
}
