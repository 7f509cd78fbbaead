/*
 * Turns a byte count into a short size string. It picks B, K, M or G by comparing against
 * 1024-based thresholds and prints two decimals for every unit above bytes.
 */
package com.brirerel.jetpack.base.util;

import java.text.DecimalFormat;

public class ConvertUtils
{
    public static final long    KB = 1024;
    public static final long    MB = KB * KB;
    public static final long    GB = MB * KB;

    /**
     * capacity单位为byte，转换格式
     */
    public static String toFileSizeString(long capacity)
    {
        StringBuilder sb = null;
        DecimalFormat df = new DecimalFormat("0.00");

        // Anything below 1024, including negative counts, prints as whole bytes with no decimals:
        // 500 gives 500B. 1536 falls to the next branch, giving 1536/1024.0 = 1.5, printed as
        // 1.50K.
        if (capacity < KB)
        {
            sb = new StringBuilder();
            sb.append(capacity);
            sb.append("B");
            return sb.toString();
        }
        else if (capacity < MB)
        {
            double k = capacity / 1024.0;
            return df.format(k) + "K";
        }
        else if (capacity < GB)
        {
            double m = capacity / 1048576.0;
            return df.format(m) + "M";
        }
        else
        {
            // G is the largest unit, so very large counts stay in G; for example 2048 GB prints as
            // 2048.00G.
            double g = capacity / 1073741824.0;
            return df.format(g) + "G";
        }
    }
}
