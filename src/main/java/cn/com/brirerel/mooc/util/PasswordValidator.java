package cn.com.brirerel.mooc.util;

import android.text.TextUtils;

/** Input rules for passwords and ID card numbers. */
public class PasswordValidator {

    /** 6 to 16 letters, digits or underscores. */
    public static boolean isValid(String password) {
        return !TextUtils.isEmpty(password) && password.matches("[A-Za-z0-9_]{6,16}");
    }

    /** An 18-digit ID card number (the last may be X) with a valid check digit, or 15 digits. */
    public static boolean isIdCardNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        if (number.matches("\\d{15}")) {
            return true;
        }
        if (!number.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(number.charAt(17)) == checks[sum % 11];
    }
}
