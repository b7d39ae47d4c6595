/*
 * Builds a start-of-day timestamp from the local calendar and turns millisecond durations into
 * localized day, hour and minute text taken from string resources.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.gardatia.appmaster.infrastructure.R;

import java.util.Calendar;

public class TimeFormatter {

    // 今天零点的毫秒时间戳
    public static Long getTodayStartMillis(){
        // Fields 11 through 14 of the current local time are set to zero before the epoch
        // milliseconds are read.
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);

        return Long.valueOf(calendar.getTime().getTime());
    }

    // eg. 1天 （保留最大的一个时间单位）
    public static String formatDurationShort(Context context, long l)
    {
        Resources resources = context.getResources();
        // Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, so day is 1 and only the
        // day text is returned. Anything under a minute, including 0 or a negative value, gives
        // "1" plus the minute text.
        long day = l / 86400000L;
        if (day > 0L)
            return String.valueOf(day) + resources.getString(R.string.time_day);
        long hour = l % 86400000L / 3600000L;
        if (hour > 0L)
            return String.valueOf(hour) + resources.getString(R.string.time_hour);
        long l3 = l % 3600000L / 60000L;
        if (l3 > 0L)
            return String.valueOf(l3) + resources.getString(R.string.time_minute);
        return String.valueOf(1) + resources.getString(R.string.time_minute);
    }

    // eg. 1天2小时30分钟
    public static String formatDurationFull(Context context, long l)
    {
        Resources resources = context.getResources();
        StringBuffer stringBuffer = new StringBuffer();
        // Example: 95400000 ms gives 1 day, the remaining 9000000 gives 2 hours, and the remaining
        // 1800000 gives 30 minutes. Seconds are dropped.
        long days = l / 86400000L;
        if (days > 0)
            stringBuffer.append(days + resources.getString(R.string.time_day));
        long hours = l % 86400000L / 3600000L;
        if (hours > 0)
            stringBuffer.append(hours + resources.getString(R.string.time_hour));
        long minute = l % 3600000L / 60000L;
        if (minute > 0)
            stringBuffer.append(minute + resources.getString(R.string.time_minute));
        if (TextUtils.isEmpty(stringBuffer.toString()))
            stringBuffer.append("0" + resources.getString(R.string.time_minute));
        return stringBuffer.toString();
    }
}
