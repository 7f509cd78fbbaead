/*
 * Converts between epoch milliseconds and formatted date strings, and builds durations, relative
 * ages and chat-style timestamps with Chinese unit words. Each formatter is created per call and
 * uses the default locale and time zone. Parsers return the current time when parsing throws a
 * ParseException. getTimeStartString and both getTimeEndString overloads share one static buffer
 * and clear it on entry. getResiduetime chooses between them by comparing now with the start time,
 * and getTime(long) combines getHourAndMin, getTime(long, String) and getYearTime based on
 * calendar distance.
 */
package com.brirerel.jetpack.base.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil
{
    public static final String  Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
    public static final String Y_M_D_H_M = "yyyy-MM-dd HH:mm";
    public static final String  Y_M_D       = "yyyy-MM-dd";
    public static final String    Y_M_D_2     = "yyyy/MM/dd";

    
    public static String getPartYearMonthString(long time)
    {
        // A time of exactly 0 means an open end and returns the "until now" word instead of
        // formatting the epoch month.
        if (time == 0)
        {
            return "至今";
        }
        String dateFormat = "yyyy-MM";
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return format.format(time);
    }

    public static String getPartString(long time)
    {
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return format.format(time);
    }

    public static String getPart2String(long time)
    {
        String dateFormat = Y_M_D_2;
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return format.format(time);
    }

    public static String getDateString()
    {
        Calendar c = Calendar.getInstance();
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return format.format(c.getTime());
    }

    /**
     * Same output as getDateFullString but with slashes between the date parts.
     */
    public static String getDateEcloudString(long time)
    {
        Calendar c = Calendar.getInstance();
        String dateFormat = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return format.format(time);
    }
    
    
    public static String getDateFullString(long time)
    {
        String dateFormat = Y_M_D_H_M_S;
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return format.format(time);
    }

    
    
    /**
     * Delegates to unixTimestamp2BeijingTime with the date-only pattern.
     */
    public static String getDateString(long time)
    {
        return unixTimestamp2BeijingTime(time, Y_M_D);
    }

    /**
     * Formats in the default time zone, not a fixed one. DateFormat.format accepts a Number or a
     * Date, so any other argument type raises IllegalArgumentException.
     */
    public static String unixTimestamp2BeijingTime(Object utc_millis, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(utc_millis);
    }

    public static long getDateTimeValueSimple(String input)
    {
        String dateFormat = Y_M_D;
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // Preset to now and overwritten only on a successful parse, so any exception returns the
        // current time and a failed parse looks the same as today.
        long millis  = System.currentTimeMillis();
        try
        {
            millis = format.parse(input).getTime();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return millis;
    }
    
    public static long getDateTimeValue(String input)
    {
        return beijingTime2UnixTimestamp(input, Y_M_D_H_M_S);
    }

    public static long beijingTime2UnixTimestamp(String beijing_time_string, String dateFormat) {
        // Null or empty input returns now without building a formatter; a string that fails to
        // parse also returns now, because millis is preset.
        if (TextUtils.isEmpty(beijing_time_string)) return System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        long millis  = System.currentTimeMillis();
        try
        {
            millis = format.parse(beijing_time_string).getTime();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return millis;
    }
    
    
    
    /**
     * 格式化10000000毫秒为 02:46:40
     */
    public static String FormatMiss(long mms)
    {
        String HH = "";
        // Hours are not wrapped at 24, so 90000000 ms gives 25:00:00. Each part gets a leading
        // zero only when it is below 10.
        long hour = (mms / 1000) / 3600;
        HH = hour > 9 ? hour + "" : "0" + hour;
        String MM = "";
        long minute = ( (mms / 1000) % 3600) / 60;
        MM = minute > 9 ? minute + "" : "0" + minute;
        String SS = "";
        long second = ( (mms / 1000) % 3600) % 60;
        SS = second > 9 ? second + "" : "0" + second;
        return HH + ":" + MM + ":" + SS;
    }

    public static String formatSecondSimple(long seconds)
    {
        String HH = "";
        // The hour field is dropped when it is zero. For 125, minute is 125 % 3600 / 60 = 2 and
        // second is 5, giving 02:05; 3725 gives 01:02:05.
        long hour = seconds / 3600;
        HH = hour > 9 ? hour + "" : "0" + hour;
        String MM = "";
        long minute = (seconds % 3600) / 60;
        MM = minute > 9 ? minute + "" : "0" + minute;
        String SS = "";
        long second = (seconds % 3600) % 60;
        SS = second > 9 ? second + "" : "0" + second;
        if (hour == 0) return MM + ":" + SS;
        return HH + ":" + MM + ":" + SS;
    }

    public static String formatSecond(long seconds)
    {
        String HH = "";
        long hour = seconds / 3600;
        HH = hour > 9 ? hour + "" : "0" + hour;
        String MM = "";
        long minute = (seconds % 3600) / 60;
        MM = minute > 9 ? minute + "" : "0" + minute;
        String SS = "";
        long second = (seconds % 3600) % 60;
        SS = second > 9 ? second + "" : "0" + second;
        // Same split as formatSecondSimple but with Chinese hour, minute and second suffixes, so
        // 125 gives 02分05秒.
        if (hour == 0) return MM + "分" + SS + "秒";
        return HH + "时" + MM + "分" + SS + "秒";
    }

    public static String formatCourseDetailString(String time)
    {
        try {
            // A null or non-numeric string throws NumberFormatException here, and the method falls
            // through to the "just now" result.
            long creatTime = Long.parseLong(time);
            long currentTime = System.currentTimeMillis();
            long move = currentTime - creatTime;
            // The long divisions truncate before the float division, then ceil rounds up. An age
            // of 1.5 days (129600000 ms) gives 129600000/24/60/60 = 1500, then 1.5f, then ceil 2,
            // so the result is 2天前. An age of 20 hours gives day 1 and hour 20, so the result is
            // 20小时前.
            long day = (long) Math.ceil(move / 24 / 60 / 60 / 1000f);
            long hour = (long) Math.ceil(move / 60 / 60 / 1000f);
            // day - 1 > 0 means day is at least 2. An age of about an hour or less, or a creation
            // time in the future, ends at 刚刚.
            if (day - 1 > 0) {
                return day + "天前";
            } else if (hour - 1 > 0) {
                return hour + "小时前";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "刚刚";
    }

    /**
     * Shared by getTimeStartString and both getTimeEndString overloads. Each clears it before
     * building and returns a new String from it.
     */
    static StringBuffer result = new StringBuffer();

    public static String getTimeStartString(long time, long cualTime)
    {
        try
        {
            result.delete(0, result.length());
            // The sign only decides whether the 后开始 suffix is added; the size uses the absolute
            // gap, so a past time gives a bare duration.
            long left = (time - cualTime);
            left = Math.abs(left);
            // second is floored because left / 1000 is long division before ceil; the other units
            // round up. For a 2.5-hour gap (9000000 ms): second 9000, minute 150, hour ceil(2.5) =
            // 3, day ceil(0.104) = 1, so the hour branch appends 3小时.
            long second = (long) Math.ceil((left) / 1000);
            long minute = (long) Math.ceil((left / 60) / 1000f);
            long hour = (long) Math.ceil((left / 60 / 60) / 1000f);
            long day = (long) Math.ceil((left / 24 / 60 / 60) / 1000f);
            // The ladder picks the largest unit whose rounded-up count is above 1. Once day - 1
            // reaches 30, the month count is (day - 1) / 30 in long division, so day 65 gives 2个月.
            // Gaps under 2000 ms match no branch and append nothing.
            if (day - 1 > 0 && day - 1 < 30)
            {
                result.append(day + "天");
            }
            else if (day - 1 >= 30)
            {
                result.append(Math.round((day - 1) / 30) + "个月");
            }
            else if (hour - 1 > 0)
            {
                // Within the first day, hour can round up to 24, which is shown as one day instead
                // of 24 hours. The minute == 60 and second == 60 checks below do the same for
                // their units.
                if (hour >= 24)
                {
                    result.append("1天");
                }
                else
                {
                    result.append(hour + "小时");
                }
            }
            else if (minute - 1 > 0)
            {
                if (minute == 60)
                {
                    result.append("1小时");
                }
                else
                {
                    result.append(minute + "分钟");
                }
            }
            else if (second - 1 > 0)
            {
                if (second == 60)
                {
                    result.append("1分钟");
                }
                else
                {
                    result.append(second + "秒");
                }
            }
            if (time - cualTime > 0)
            {
                result.append("后开始");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static String getTimeEndString(long time, long cualTime)
    {
        try
        {
            result.delete(0, result.length());
            long left = (time - cualTime);
            // A time equal to or before cualTime reports 已过期 and skips the duration entirely.
            if (left <= 0)
            {
                result.append("已过期");
                return result.toString();
            }
            // The remaining-time prefix is written first so the unit ladder appends after it; a
            // gap under 2000 ms leaves only the prefix.
            result.append("剩余:");
            left = Math.abs(left);
            long second = (long) Math.ceil((left) / 1000);
            long minute = (long) Math.ceil((left / 60) / 1000f);
            long hour = (long) Math.ceil((left / 60 / 60) / 1000f);
            long day = (long) Math.ceil((left / 24 / 60 / 60) / 1000f);
            if (day - 1 > 0 && day - 1 < 30)
            {
                result.append(day + "天");
            }
            else if (day - 1 >= 30)
            {
                result.append(Math.round((day - 1) / 30) + "个月");
            }
            else if (hour - 1 > 0)
            {
                if (hour >= 24)
                {
                    result.append("1天");
                }
                else
                {
                    result.append(hour + "小时");
                }
            }
            else if (minute - 1 > 0)
            {
                if (minute == 60)
                {
                    result.append("1小时");
                }
                else
                {
                    result.append(minute + "分钟");
                }
            }
            else if (second - 1 > 0)
            {
                if (second == 60)
                {
                    result.append("1分钟");
                }
                else
                {
                    result.append(second + "秒");
                }
            }
            else
            {
                result.append("");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result.toString();
    }
    /**
     * Measures the gap between now and cualTime in either direction with the same unit ladder,
     * with no prefix or suffix. There is no try block here, so any exception reaches the caller.
     */
    public static String getTimeEndString(long cualTime)
    {
        result.delete(0, result.length());
        long left = (System.currentTimeMillis() - cualTime);
        left = Math.abs(left);
        long second = (long) Math.ceil((left) / 1000);
        long minute = (long) Math.ceil((left / 60) / 1000f);
        long hour = (long) Math.ceil((left / 60 / 60) / 1000f);
        long day = (long) Math.ceil((left / 24 / 60 / 60) / 1000f);
        if (day - 1 > 0 && day - 1 < 30)
        {
            result.append(day + "天");
        }
        else if (day - 1 >= 30)
        {
            result.append(Math.round((day - 1) / 30) + "个月");
        }
        else if (hour - 1 > 0)
        {
            if (hour >= 24)
            {
                result.append("1天");
            }
            else
            {
                result.append(hour + "小时");
            }
        }
        else if (minute - 1 > 0)
        {
            if (minute == 60)
            {
                result.append("1小时");
            }
            else
            {
                result.append(minute + "分钟");
            }
        }
        else if (second - 1 > 0)
        {
            if (second == 60)
            {
                result.append("1分钟");
            }
            else
            {
                result.append(second + "秒");
            }
        }
        return result.toString();
    }
    
    
    /**
     * 获取离开始或结束还有多少天小时
     * @param begin  开始时间
     * @param end 结束时间
     */
    public static String getResiduetime(String begin, String end)
    {
        // Both strings are parsed with the Y_M_D_H_M_S pattern. An empty one returns "" early,
        // while an unparsable one becomes the current time through getDateTimeValue.
        if (TextUtils.isEmpty(begin)||TextUtils.isEmpty(end)) return "";
        String left = "";
        long Cualtime = DateTimeUtil.getDateTimeValue(end);
        long Begintime = DateTimeUtil.getDateTimeValue(begin);
        // Once the start has passed, the result counts down to the end or reports expiry; before
        // that, it counts up to the start and carries the starts-later suffix.
        if (System.currentTimeMillis() > Begintime)
        {
            try
            {
                left = DateTimeUtil.getTimeEndString(Cualtime, System.currentTimeMillis());
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            try
            {
                left = DateTimeUtil.getTimeStartString(Begintime, System.currentTimeMillis());
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        return left;
    }
    
    
    

    /**
     * Each of the three methods below assigns a new formatter here before use, so nothing carries
     * over between calls.
     */
    private static SimpleDateFormat sf = null;

    /*
     * 将时间戳转换为时间
     */
    public static String getDateToString(long time)
    {
        Date d = new Date(time);
        // No locale is passed, so the default locale and time zone apply.
        sf = new SimpleDateFormat(Y_M_D_H_M_S);
        String result = sf.format(d);
        return result;
    }

    /*
     * 将时间戳转换为时间
     */
    public static String getDateToString2(long time)
    {
        Date d = new Date(time);
        sf = new SimpleDateFormat(Y_M_D);
        String result = sf.format(d);
        return result;
    }

    /*
     * 将时间转换为时间戳
     */
    public static long getStringToDate(String time)
    {
        sf = new SimpleDateFormat(Y_M_D_H_M_S);
        // Preset to now so that a ParseException returns the current time instead of failing.
        Date date = new Date();
        try
        {
            date = sf.parse(time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        long dateSteamp = date.getTime();
        return dateSteamp;
    }

    /**
     * Formats the time passed in as now relative to the current time held in nowCal. The same day
     * shows a time-of-day word plus HH:mm, and the day before shows 昨天. Two to six days earlier in
     * the same week of the month shows the weekday name unless that day is Sunday. Other days this
     * year show month and day, and other years add the year. For example, on a Thursday the 20th,
     * a message from Tuesday the 18th at 14:05 gives 周二 14:05.
     */
    public static String getTime(long now)
    {
        Calendar nowCal = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(now);
        boolean isSameYear = nowCal.get(Calendar.YEAR) == msgCal.get(Calendar.YEAR);
        String dayBefore = "";

        int hourOfDay = msgCal.get(Calendar.HOUR_OF_DAY);
        // Hours 0–5, 6–11, exactly 12, 13–17 and 18–23 each get their own prefix, but the prefix
        // is used only for same-day results.
        if (hourOfDay >= 0 && hourOfDay < 6)
            dayBefore = "凌晨 ";
        else if (hourOfDay >= 6 && hourOfDay < 12)
            dayBefore = "早上 ";
        else if (hourOfDay == 12)
            dayBefore = "中午 ";
        else if (hourOfDay > 12 && hourOfDay < 18)
            dayBefore = "下午 ";
        else if (hourOfDay >= 18)
            dayBefore = "晚上 ";

        String msgTimeDate;
        if (isSameYear)
        {
            final boolean isSameMonth = nowCal.get(Calendar.MONTH) == msgCal.get(Calendar.MONTH);
            if (isSameMonth)
            {
                final int dayNow = nowCal.get(Calendar.DAY_OF_MONTH);
                final int dayMsg = msgCal.get(Calendar.DAY_OF_MONTH);
                // Reached only within the same month, so yesterday across a month boundary and
                // future days (a negative difference) fall to the month-day format.
                switch (dayNow - dayMsg)
                {
                    case 0:
                        msgTimeDate = dayBefore + getHourAndMin(now);
                        break;
                    case 1:
                        msgTimeDate = "昨天 " + getHourAndMin(now);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // 同一周时按周显示
                        final boolean isSameWeek = msgCal.get(Calendar.WEEK_OF_MONTH) == nowCal.get(Calendar.WEEK_OF_MONTH);
                        if (isSameWeek)
                        {
                            int dayOfWeek = msgCal.get(Calendar.DAY_OF_WEEK);
                            if (dayOfWeek != Calendar.SUNDAY)
                            {
                                // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting
                                // 1 indexes dayNames, whose entry 0 is Sunday.
                                msgTimeDate = dayNames[dayOfWeek - 1] + getHourAndMin(now);
                            }
                            else
                            {
                                msgTimeDate = getTime(now, "M月d日 HH:mm");
                            }
                        }
                        else
                        {
                            msgTimeDate = getTime(now, "M月d日 HH:mm");
                        }
                        break;
                    default:
                        msgTimeDate = getTime(now, "M月d日 HH:mm");
                        break;
                }
            }
            else
            {
                msgTimeDate = getTime(now, "M月d日 HH:mm");
            }
        }
        else
        {
            msgTimeDate = getYearTime(now, "yyyy年M月d日 HH:mm");
        }
        return msgTimeDate;
    }
    /**
     * Each name ends with a space so the HH:mm text can be appended directly.
     */
    static String[] dayNames = new String[] { "周日 ", "周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 " };

    /**
     * Used by getTime(long) for same-day, yesterday and weekday results.
     */
    public static String getHourAndMin(long now)
    {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(now));
    }

    /**
     * The caller supplies the pattern; getYearTime below works the same way and is used for
     * results from other years.
     */
    public static String getTime(long now, String time)
    {
        SimpleDateFormat format = new SimpleDateFormat(time);
        return format.format(new Date(now));
    }

    public static String getYearTime(long now, String time)
    {
        SimpleDateFormat format = new SimpleDateFormat(time);
        return format.format(new Date(now));
    }
    
}
