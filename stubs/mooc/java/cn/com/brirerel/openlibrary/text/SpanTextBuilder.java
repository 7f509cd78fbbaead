package cn.com.brirerel.openlibrary.text;

// Stand-in for the maker's span text builder: only the members the app calls.

import android.text.SpannableStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills {key} placeholders of a template with values, keeping the spans of the template and of
 * the values. Placeholders without a value stay as they are.
 */
public class SpanTextBuilder {

    private final CharSequence pattern;
    private final Map<String, CharSequence> values = new LinkedHashMap<>();

    protected SpanTextBuilder(CharSequence pattern) {
        this.pattern = pattern == null ? "" : pattern;
    }

    public static SpanTextBuilder from(CharSequence pattern) {
        return new SpanTextBuilder(pattern);
    }

    public SpanTextBuilder put(String key, CharSequence value) {
        values.put(key, value == null ? "" : value);
        return this;
    }

    public SpanTextBuilder put(String key, int value) {
        return put(key, Integer.toString(value));
    }

    public CharSequence build() {
        SpannableStringBuilder result = new SpannableStringBuilder(pattern);
        // Replacing from the end keeps the earlier placeholders' offsets valid.
        int end = result.length();
        while (end > 0) {
            int close = lastIndexOf(result, '}', end - 1);
            if (close < 0) {
                break;
            }
            int open = lastIndexOf(result, '{', close - 1);
            if (open < 0) {
                break;
            }
            String key = result.subSequence(open + 1, close).toString();
            CharSequence value = values.get(key);
            if (value != null) {
                result.replace(open, close + 1, value);
            }
            end = open;
        }
        return result;
    }

    public CharSequence format() {
        return build();
    }

    private static int lastIndexOf(CharSequence text, char c, int from) {
        for (int i = from; i >= 0; i--) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }
}
