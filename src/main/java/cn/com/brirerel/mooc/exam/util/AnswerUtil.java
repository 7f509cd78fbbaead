package cn.com.brirerel.mooc.exam.util;

import android.text.TextUtils;

/**
 * Converts an answer written as option letters ("A", "AC", "a,c") into a bit mask:
 * A = 1, B = 2, C = 4, ... ; a number is taken as it is.
 */
public class AnswerUtil {

    public static int convert(String answer) {
        if (TextUtils.isEmpty(answer)) {
            return 0;
        }
        String trimmed = answer.trim();
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException ignored) {
            // letters
        }
        int mask = 0;
        for (char c : trimmed.toUpperCase().toCharArray()) {
            if (c >= 'A' && c <= 'Z') {
                mask |= 1 << (c - 'A');
            }
        }
        return mask;
    }
}
