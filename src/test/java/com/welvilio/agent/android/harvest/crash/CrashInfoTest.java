/*
 * Runs crash and ANR records through Robolectric and checks the CrashLog builder each one hands
 * over through CrashInfo. The tests share the static state that clear() resets: the page list in
 * ActivityInfo, the window entries in WindowTracker and the pending log slot in CrashInfo.
 * tracePages() opens two pages and a dialog on Robolectric's clock and returns the crash time.
 * Each test then builds a CrashRecord and takes the pending log once.
 */
package com.welvilio.agent.android.harvest.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;

import com.welvilio.agent.android.Agent;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.util.WindowTracker;
import com.welvilio.sdk.proto.PBSDKData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashInfoTest {

    @Before
    public void clear() {
        // These lists are static and outlive a test, so pages and windows from one test would show
        // up in the next test's activity stream.
        ActivityInfo.getActivities().clear();
        WindowTracker.clearEntries();
        // Empties the hand-over slot so that takePending() only sees the log this test's record
        // produced.
        CrashInfo.setPending(null);
    }

    /** Two pages (one with a non-ASCII name and a dialog over it), then a crash 2 s after the first page. */
    private long tracePages() {
        ActivityInfo.startTraceActivity("LoginActivity");
        // Robolectric's clock only moves by these sleeps. The gaps of 1000, 500 and 500 ms are
        // what the expected activity streams below are built on.
        SystemClock.sleep(1000);
        ActivityInfo.startTraceActivity("主页");
        SystemClock.sleep(500);
        // The dialog's time is measured from the agent's start, the same base the log's start time
        // uses.
        long now = SystemClock.uptimeMillis() - Agent.getInstance().getStartTime();
        WindowTracker.getEntries().add(new ActivityEntry("dialog", "Dlg", null, null, now, null));
        SystemClock.sleep(500);
        return SystemClock.uptimeMillis();
    }

    @Test
    public void crashWithCauseAfterPagesIsLoggedAndHandedOverOnce() {
        long ts = tracePages();
        Throwable crash = new RuntimeException("outer", new IllegalStateException("bad state"));

        CrashRecord record = new CrashRecord(crash, ts);

        assertEquals(ts, record.getTimestamp());
        PBSDKData.CrashLog.Builder log = CrashInfo.takePending();
        assertNotNull(log);
        // The start time is the crash time in ms since the agent started, times 1000. A crash 2000
        // ms after start gives 2000000.
        assertEquals((ts - Agent.getInstance().getStartTime()) * 1000, log.getStartTimeUs());
        // The name comes from the cause, IllegalStateException, and not from the outer
        // RuntimeException.
        assertEquals("IllegalStateException", log.getExceptionName());
        assertEquals("Caused by: java.lang.IllegalStateException:bad state", log.getCausedBy());
        // The dump opens with the cause line, and the frames follow on lines joined by \r\n and
        // starting with "at ".
        assertTrue(log.getErrordump().startsWith("Caused by: java.lang.IllegalStateException:bad state\r\nat "));
        assertEquals("2000000@LoginActivity;500000@主页@Dlg", log.getActivityStream());
        assertEquals(Looper.getMainLooper().getThread().getId(), log.getThreadID());
        assertFalse(log.getOtherThreadList().isEmpty());
        for (PBSDKData.OtherThread.Builder other : log.getOtherThreadList()) {
            // The crashing thread is kept out of the list of other threads.
            assertTrue(other.getThreadID() != log.getThreadID());
        }
        assertTrue(WindowTracker.getEntries().isEmpty());
        assertNull(CrashInfo.takePending());
    }

    @Test
    public void anrIsLoggedWithTheActivityStream() {
        long ts = tracePages();
        PBSDKData.ANRLog.Builder anr = PBSDKData.ANRLog.newBuilder();

        CrashRecord record = new CrashRecord(anr, ts);

        PBSDKData.CrashLog.Builder log = CrashInfo.takePending();
        // The ANR builder is stored as the same object, not as a copy.
        assertSame(anr, log.getAnrInfos());
        // An ANR record has no exception, so null appears where toString() would show one.
        assertEquals("Crash { uuid='" + record.getUuid() + "\n\tnull }", record.toString());
        assertEquals("2000000@LoginActivity;500000@主页@Dlg", log.getActivityStream());
        assertEquals("tesla.ucmed.com.teslaui", log.getAppName());
    }

    @Test
    public void crashBeforeAnyPageStillGivesALog() {
        // No page has been traced, so the stream is the empty string. An exception with no message
        // still gets its simple name.
        new CrashRecord(new NullPointerException(), SystemClock.uptimeMillis());

        PBSDKData.CrashLog.Builder log = CrashInfo.takePending();
        assertNotNull(log);
        assertEquals("", log.getActivityStream());
        assertEquals("NullPointerException", log.getExceptionName());
    }
}
