/*
 * Inserts a string just after the first opening head tag of an HTML document, returning the input
 * unchanged when either argument is null or empty or no tag is found.
 */
package cn.com.brirerel.mooc.reader_deserted.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HTMLUtil {

  public static String htmlByInjectingIntoHead(String html,
      String stringToInject) {

    if (html == null || html.length() == 0) {
      return html;
    }
    if (stringToInject == null || stringToInject.length() == 0) {
      return html;
    }
    // Matching is case-sensitive, so an uppercase HEAD tag is not found.
    final String regexForHead = "<head[^>]*>";

    Pattern pHead = Pattern.compile(regexForHead);
    Matcher mHead = pHead.matcher(html);

    if (mHead.find()) {
      final int endOfHead = mHead.end();

      final StringBuilder sb = new StringBuilder(html);
      sb.insert(endOfHead, stringToInject);

      return sb.toString();

    }

    return html;

  }

}
