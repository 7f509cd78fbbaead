/*
 * String helpers for log output. e splits long messages across several Log.e calls, and formatJson
 * indents JSON text by reacting to brackets and commas one character at a time. decodeUnicode
 * turns backslash escapes, including backslash-u hex escapes, into the characters they name.
 */
package com.brirerel.jetpack.base.mvvm.Util;

import android.util.Log;

public class FormattedLogger {

    public static void e(String tag, String msg) {
        // Splits msg into chunks sized so that tag plus chunk is 2001 characters. For a
        // 1-character tag, p is 2000, and a 4500-character msg goes out as 2000 + 2000 through
        // Log.e, then the last 500, also through Log.e. tag and msg must not be null.
        int p = 2001 - tag.length();
        while (msg.length() > p) {
            String logContent = msg.substring(0, p);
            msg = msg.substring(p);
            Log.e(tag, logContent);
        }
        // Logs what is left, at most p characters, and it is never empty unless msg was; with p
        // 2000, a 4000-character msg makes one loop call and then this one.
        Log.e(tag, msg);
    }

    /**
     * Adds line breaks and tab indents without parsing: each opening bracket or brace ends the
     * line and indents one more tab, and each closer drops back a tab on a new line. Each comma
     * not right after a backslash ends the line. Quotes are not tracked, so these characters
     * inside string values are treated the same way. Null or empty input gives an empty string.
     */
    public static String formatJson(String json) {
        if (json == null || "".equals(json)) return "";
        StringBuilder result = new StringBuilder();
        int retract = 0;
        int length = json.length();
        char pre = 0;
        // For {"a":1,"b":[2]} the result is the lines {, then tab "a":1, then tab "b":[, then two
        // tabs 2, then tab ], then }.
        for (int i = 0; i < length; i++) {
            char now = json.charAt(i);
            switch (now) {
                case '[':
                case '{':
                    result.append(now)
                            .append('\n');
                    result.append(addIndentBlank(++retract));
                    break;
                case ']':
                case '}':
                    result.append('\n')
                            .append(addIndentBlank(--retract))
                            .append(now);
                    break;
                case ',':
                    result.append(now);
                    if (pre != '\\') {
                        result.append('\n')
                                .append(addIndentBlank(retract));
                    }
                    break;
                default:
                    result.append(now);
                    break;
            }
            // pre holds the previous character so the comma case can see an escaping backslash
            // before it.
            pre = now;
        }
        return result.toString();
    }

    /**
     * Builds length tabs; zero or negative, as after an unmatched closer, gives an empty indent.
     */
    private static StringBuilder addIndentBlank(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append('\t');
        }
        return sb;
    }

    //Unicode转汉字
    public static String decodeUnicode(String dataStr) {
        // Walks dataStr with start as the read index, and a backslash consumes the next character
        // too. The four digits after a u are read without a bounds check, so a trailing backslash
        // or a short escape throws StringIndexOutOfBoundsException. A null dataStr throws
        // NullPointerException.
        int start = 0;
        final StringBuffer buffer = new StringBuffer();
        int total = dataStr.length();
        while (start < total) {
            char tmp = dataStr.charAt(start++);
            if (tmp == '\\') {
                tmp = dataStr.charAt(start++);
                if (tmp == 'u') {
                    char letter;
                    int value = 0;
                    // Each hex digit, in either case, shifts value left four bits and adds the
                    // digit: for 0041, value goes 0, 0, 4, 65, and 65 is appended as 'A'. Any
                    // other character throws IllegalArgumentException.
                    for (int i = 0; i < 4; i++) {
                        letter = dataStr.charAt(start++);
                        switch (letter) {
                            case '0':
                                value = (value << 4) + 0;
                                break;
                            case '1':
                                value = (value << 4) + 1;
                                break;
                            case '2':
                                value = (value << 4) + 2;
                                break;
                            case '3':
                                value = (value << 4) + 3;
                                break;
                            case '4':
                                value = (value << 4) + 4;
                                break;
                            case '5':
                                value = (value << 4) + 5;
                                break;
                            case '6':
                                value = (value << 4) + 6;
                                break;
                            case '7':
                                value = (value << 4) + 7;
                                break;
                            case '8':
                                value = (value << 4) + 8;
                                break;
                            case '9':
                                value = (value << 4) + 9;
                                break;
                            case 'a':
                                value = (value << 4) + 10;
                                break;
                            case 'b':
                                value = (value << 4) + 11;
                                break;
                            case 'c':
                                value = (value << 4) + 12;
                                break;
                            case 'd':
                                value = (value << 4) + 13;
                                break;
                            case 'e':
                                value = (value << 4) + 14;
                                break;
                            case 'f':
                                value = (value << 4) + 15;
                                break;
                            case 'A':
                                value = (value << 4) + 10;
                                break;
                            case 'B':
                                value = (value << 4) + 11;
                                break;
                            case 'C':
                                value = (value << 4) + 12;
                                break;
                            case 'D':
                                value = (value << 4) + 13;
                                break;
                            case 'E':
                                value = (value << 4) + 14;
                                break;
                            case 'F':
                                value = (value << 4) + 15;
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }
                    buffer.append((char) value);
                } else {
                    // After a backslash, t, r, n and f become tab, carriage return, newline and
                    // form feed. Any other character is kept and the backslash dropped, so
                    // backslash-quote yields a quote.
                    if (tmp == 't')
                        tmp = '\t';
                    else if (tmp == 'r')
                        tmp = '\r';
                    else if (tmp == 'n')
                        tmp = '\n';
                    else if (tmp == 'f')
                        tmp = '\f';
                    buffer.append(tmp);
                }
            } else {
                buffer.append(tmp);
            }
        }
        return buffer.toString();
    }
}
