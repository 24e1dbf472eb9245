/*
 * Checks TimeUtilModule's two formatters through the bridge. getTimeStr gives the full date and
 * minute. getChatTimeStr gives only the hour and minute for a time from today, a prefixed hour and
 * minute for a time from yesterday, and the full form for an older time.
 */
package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.WeexPages;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilModuleTest {
    private BaseActivity index;

    @Before
    public void start() {
        // The expected strings are written for this zone, so pinning it makes them hold whatever
        // zone the machine runs in.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        WeexPages.reset();
        index = WeexPages.launch();
    }

    @Test
    public void formatsTimesAndChatTimes() {
        long now = System.currentTimeMillis();
        // Going back exactly 24 hours in a zone without daylight saving lands on the previous
        // calendar day, which takes the yesterday branch.
        long yesterday = now - 24 * 3600 * 1000L;
        WeexPages.call(index.getWXSDKInstance(), "TimeUtilModule", "getTimeStr", "[1508997900000, \"a\"]");
        WeexPages.call(index.getWXSDKInstance(), "TimeUtilModule", "getChatTimeStr", "[" + now + ", \"b\"]");
        WeexPages.call(index.getWXSDKInstance(), "TimeUtilModule", "getChatTimeStr", "[" + yesterday + ", \"c\"]");
        WeexPages.call(index.getWXSDKInstance(), "TimeUtilModule", "getChatTimeStr", "[1508997900000, \"d\"]");

        // The expected text for the current time is built when the assertion runs, because it
        // cannot be written in ahead.
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(now));
        assertEquals("2017-10-26 14:05", WeexPages.sent().get(0).data);
        assertEquals(hm, WeexPages.sent().get(1).data);
        assertEquals("昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(yesterday)), WeexPages.sent().get(2).data);
        // For an old time, getChatTimeStr falls back to the same full format that getTimeStr
        // gives.
        assertEquals("2017-10-26 14:05", WeexPages.sent().get(3).data);
    }
}
