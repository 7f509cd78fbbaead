package com.github.promeg.pinyinhelper;

// Stand-in for TinyPinyin: only the members this app calls.
// NOT a real pinyin conversion (that needs the library's large dictionary): every character that is
// not Chinese is passed through; a Chinese character becomes only the upper-case initial letter of
// its reading, found by comparing it with a Chinese (pinyin-order) Collator against the first
// character of each initial. So the first letter is right for common characters, and strings still
// sort by initials, but names with the same initials compare equal.

import java.text.Collator;
import java.util.Locale;

public final class Pinyin {

    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    /** the first character (in pinyin order) read with each of LETTERS */
    private static final String[] BOUNDS = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃", "妈",
            "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /** The "pinyin" of one char: see the note at the top. */
    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        char letter = LETTERS[0];
        for (int i = 0; i < BOUNDS.length; i++) {
            if (collator.compare(s, BOUNDS[i]) >= 0) {
                letter = LETTERS[i];
            } else {
                break;
            }
        }
        return String.valueOf(letter);
    }

    /** Converts each char; each converted Chinese char is set apart from its neighbours by separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder result = new StringBuilder();
        boolean lastChinese = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            boolean chinese = isChinese(c);
            if (i > 0 && (chinese || lastChinese)) {
                result.append(separator);
            }
            result.append(toPinyin(c));
            lastChinese = chinese;
        }
        return result.toString();
    }
}
