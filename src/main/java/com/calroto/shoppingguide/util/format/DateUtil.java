/*
 * Reads the month and the day of month of a millisecond timestamp through a Calendar set to it, in
 * the device's default time zone.
 */
package com.calroto.shoppingguide.util.format;

import java.util.Calendar;

/** Parts of a date given in milliseconds, in this device's time zone. */
public class DateUtil {

    /** 1 to 12. */
    public static int getMonth(long millis) {
        // Calendar.MONTH counts from 0, so January is 0 and the +1 makes it 1.
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
