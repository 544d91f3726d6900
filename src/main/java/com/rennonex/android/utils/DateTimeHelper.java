package com.rennonex.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {

    /** Rewrites a date from inFormat to outFormat; a value that does not parse is returned as is. */
    public static String getFormattedDatetime(String value, String inFormat, String outFormat) {
        try {
            Date date = new SimpleDateFormat(inFormat, Locale.US).parse(value);
            return new SimpleDateFormat(outFormat, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return value;
        }
    }
}
