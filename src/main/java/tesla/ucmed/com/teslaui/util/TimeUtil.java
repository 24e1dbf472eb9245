/*
 * Formats millisecond timestamps in the device's default time zone; getChatTimeStr picks a shorter
 * form the closer the time is to now.
 */
package tesla.ucmed.com.teslaui.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for pages; timestamps are milliseconds.
 */
public class TimeUtil {
    /**
     * For example "2017-10-26 14:05".
     */
    public static String getTimeStr(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * As a chat list shows it: "14:05" today, "昨天 14:05" yesterday, "10-26 14:05" earlier this
     * year, else "2016-10-26 14:05".
     */
    public static String getChatTimeStr(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        Date date = new Date(timestamp);
        // A different year always gets the full form, so 31 December seen on 1 January shows the
        // full date, not "昨天".
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return getTimeStr(timestamp);
        }
        // Counts days by day of year: now on day 300 and then on day 299 gives 1, which shows
        // "昨天". A future time gives a negative count and falls through to "MM-dd HH:mm".
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
