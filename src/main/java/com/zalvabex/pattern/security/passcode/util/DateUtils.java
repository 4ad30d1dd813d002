package com.zalvabex.pattern.security.passcode.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The time of day of millis as hours and minutes, in the user's 12- or 24-hour setting.
     */
    public static String getHourString(Context context, long millis) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
