/*
 * Turns a crash or an ANR into a pending crash-log builder. It also snapshots threads. For a
 * crash, captureThreads builds a ThreadInfo for the current thread. That constructor formats the
 * exception into a CrashInfo and calls fillCrashLog, which adds the activity stream, other threads
 * and device state, then hands the builder to CrashInfo.setPending. submitAnrLog follows the same
 * path with the ANR data instead of an exception. The static startTimeUs links the steps: each log
 * sets it first, and the stream builders read it afterwards to place times relative to it.
 */
package com.welvilio.agent.android.harvest.crash;

import android.os.SystemClock;

import com.welvilio.agent.android.Agent;
import com.welvilio.agent.android.SharedPrefs;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.AppInfo;
import com.welvilio.agent.android.harvest.DeviceStateProvider;
import com.welvilio.agent.android.util.WindowTracker;
import com.welvilio.app.AppContext;
import com.welvilio.logging.Logger;
import com.welvilio.logging.LoggerFactory;
import com.welvilio.sdk.proto.PBSDKData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

// ThreadInfo.java 主要记录线程信息，并生成应用异常/Anr的崩溃日志
public final class ThreadInfo
{

    /**
     * These per-thread fields are only reported by toString.
     */
    private long threadId;
    private String threadName;
    private int priority;
    private String state;
    private StackTraceElement[] stackTrace;
    /**
     * Used only by relativeTime, to serialize reads of the agent start time.
     */
    private static Lock lock = new ReentrantLock();

    private static final Logger logger = LoggerFactory.getLogger();

    public ThreadInfo()
    {
    }

    /**
     * Snapshot of a thread other than the crashing one. The stack comes from
     * Thread.getAllStackTraces rather than from the thread itself.
     */
    private ThreadInfo(Thread thread, StackTraceElement[] stackTraces)
    {
        threadId = thread.getId();
        threadName = thread.getName();
        priority = thread.getPriority();
        stackTrace = stackTraces;
        state = thread.getState().toString();
    }


    /**
     * Crash time in microseconds relative to agent start. It is set by fillCrashLog or
     * submitAnrLog before buildActivityStream and the rebase helpers read it. Because it is
     * static, the most recent log wins.
     */
    private static long startTimeUs = 0;

    /**
     * Records the current thread but takes the stack from the throwable. If that stack is empty,
     * crashInfoDto stays unset and no log is made pending.
     */
    private ThreadInfo(Throwable throwable, CrashInfo crashInfoDto, long startTime)
    {
        threadId = Thread.currentThread().getId();
        threadName = Thread.currentThread().getName();
        priority = Thread.currentThread().getPriority();
        stackTrace = throwable.getStackTrace();
        state = Thread.currentThread().getState().toString();

        if (stackTrace != null && stackTrace.length > 0)
        {
            String stackTraceInfo = "";
            for (int idx = 0; idx < stackTrace.length; ++idx)
            {
                StackTraceElement element = stackTrace[idx];

                // Each frame's text form is checked for the SDK's package name before it is added
                // to the dump.
                String frame = "" + element;
                boolean isSelfReport = frame.contains("Instrumentation");
                boolean isSdkReport = frame.contains("welvilio");

                // Raises the safe-guard flag when a frame mentions "welvilio" but not
                // "Instrumentation". The prefs are rewritten once for every matching frame.
                if (isSdkReport && !isSelfReport && Agent.getInstance().isSafeGuardEnabled())
                {
                    SharedPrefs.put(AppContext.getContext(), "CrashSafeGuard", "safeGuard", true);
                    SharedPrefs.put(AppContext.getContext(), "AppVersion", "version", AppInfo.appVersion);
                }

                // The trace string ends up as lines "at frame" separated by CRLF, one per frame.
                stackTraceInfo += "at " + stackTrace[idx] + "\r\n";
            }

            // 0 error name
            String errorName = (new StringBuilder("Caused by: ")).append(throwable.getClass().getName()).toString();
            // Keeps the text after the last dot. "Caused by: java.lang.IllegalStateException"
            // gives "IllegalStateException". A class without a package keeps the whole "Caused by:
            // ..." text.
            String[] error = errorName.split("\\.");
            String errorNameObj = error[error.length - 1];

            // 1 full error name
            String errorMsg = throwable.getMessage();
            // A null or empty message leaves a trailing colon, as in "Caused by:
            // java.lang.NullPointerException:".
            String fullErrorName = errorName + ":" + (errorMsg == null ? "" : (errorMsg.length() > 0 ? errorMsg : ""));

            // 2 errordump:fullErrorName + stacktrace
            String errordump = fullErrorName + "\r\n" + stackTraceInfo;

            crashInfoDto.setStartTime(startTime);
            crashInfoDto.setExceptionName(errorNameObj);
            crashInfoDto.setCausedBy(fullErrorName);
            crashInfoDto.setErrorDump(errordump);

            if (errordump.length() != 0)
            {
                fillCrashLog(crashInfoDto);
            }
        }
    }

    /**
     * Joins the recorded screens with the tracked window entries into one string. The entries in
     * ActivityInfo's list have the form "time@name". With one entry, its time is replaced by
     * uptime since agent start in microseconds. With more entries, only the last entry's time is
     * replaced, by crashTime or startTimeUs, and the entries are joined with ";". In both cases
     * the window entries are appended, and then they are cleared. An empty list gives "".
     */
    public static String buildActivityStream(long crashTime)
    {

        ArrayList list = ActivityInfo.getActivities();

        String activityStream = "";

        if (list.size() > 0)
        {
            int size = list.size() - 1;

            if (size == 0)
            {
                String activityEntry = (String) list.get(size);
                // Keeps the text after the first "@", so "123@Main" gives "Main".
                String activityName = activityEntry.substring(activityEntry.indexOf("@") + 1, activityEntry.length());
                // With uptime 15000 ms and agent start 10000 ms, this gives "5000000@Main".
                activityStream = ((SystemClock.uptimeMillis() - Agent.getInstance().getStartTime()) * 1000) + "@" + activityName;

                WindowTracker.getInstance();
                int allWindowSize = WindowTracker.getEntries().size();

                if (allWindowSize != 0)
                {
                    for (int i = 0; i < allWindowSize; i++)
                    {
                        if (i == 0)
                        {
                            WindowTracker.getInstance();
                            // The first window entry is joined with "@" and later ones with
                            // "####", as in "5000000@Main@w1####w2". rebaseStream depends on this
                            // layout to split the window entries back out.
                            activityStream = activityStream + "@" + WindowTracker.getEntries().get(i).toString();
                        }
                        else
                        {
                            WindowTracker.getInstance();
                            activityStream = activityStream + "####" + WindowTracker.getEntries().get(i).toString();
                        }
                    }
                    WindowTracker.getInstance();
                    // Clearing the entries keeps them from showing up again in the next stream.
                    WindowTracker.clearEntries();
                }
            }
            else
            {

                String activityEntry = (String) list.get(size);
                String activityName = activityEntry.substring(activityEntry.indexOf("@") + 1, activityEntry.length());
                // Both callers pass 0, so the last screen gets startTimeUs and later rebases to an
                // offset of 0.
                long newtime = crashTime == 0 ? startTimeUs : crashTime;
                String newactivity = newtime + "@" + activityName;

                // Replaces the last entry in the list that ActivityInfo returned, rather than in a
                // copy.
                list.remove(size);
                list.add(newactivity);

                // Entries are joined with ";" and no leading separator, as in "a@X;b@Y".
                for (String item : (ArrayList<String>) list)
                {
                    if (activityStream.length() > 0)
                    {
                        activityStream = activityStream + ";" + item;
                    }
                    else
                    {
                        activityStream = activityStream + item;
                    }
                }

                WindowTracker.getInstance();
                int allWindowSize = WindowTracker.getEntries().size();

                if (allWindowSize != 0)
                {
                    for (int i = 0; i < allWindowSize; i++)
                    {
                        if (i == 0)
                        {
                            WindowTracker.getInstance();
                            activityStream = activityStream + "@" + WindowTracker.getEntries().get(i).toString();
                        }
                        else
                        {
                            WindowTracker.getInstance();
                            activityStream = activityStream + "####" + WindowTracker.getEntries().get(i).toString();
                        }
                    }
                    WindowTracker.getInstance();
                    WindowTracker.clearEntries();
                }
            }
        }
        else
        {
            LoggerFactory.getLogger().warn("No activities!");
        }

        return activityStream;
    }

    /**
     * Turns each absolute time into startTimeUs minus that time and drops the trailing ";". Null
     * or empty input is returned as it is. If nothing was appended, "" is returned.
     */
    private static String rebaseStream(String activityStream)
    {
        String result = "";
        if (activityStream == null || activityStream.length() == 0)
        {
            return activityStream;
        }
        StringBuffer activity = new StringBuffer();

        // Each ";" piece is either a plain "time@name" entry or one carrying window entries after
        // a second "@".
        String[] items = activityStream.split(";");

        for (int i = 0; i < items.length; ++i)
        {
            String item = items[i];

            String[] parts = item.split("@");

            String[] subItems;
            // For a plain entry, with startTimeUs 2000000 and "1500000@Main", the result is
            // "500000@Main;".
            if (parts.length == 2)
            {
                long time = Long.parseLong(parts[0]);
                long offset = startTimeUs - time;
                item = offset + "@" + parts[1] + ";";

                logger.debug("item:" + item);
                logger.debug("time:" + offset);
                logger.debug("mStartTimeUs:" + startTimeUs);
                activity.append(item);
            }
            else
            {
                // Skipping the length of time plus name, plus the two "@" signs, leaves only the
                // "####"-joined window entries.
                String activityInfo = parts[0] + parts[1];

                // 跳过前两段及其两个 "@" 分隔符
                item = items[i].substring(activityInfo.length() + 2);
                subItems = item.split("####");

                for (int j = 0; j < subItems.length; j++)
                {
                    // Each window entry is rebuilt on its own with the screen's time and name in
                    // front. The number of "@" inside the window entry then decides which helper
                    // rewrites it. If there are too few, the piece is kept unchanged.
                    String subItem = parts[0] + "@" + parts[1] + "@" + subItems[j] + ";";
                    logger.debug("subItem:" + subItem);


                    String[] subParts = subItem.split("@");

                    if (subParts.length > 4)
                    {
                        subItem = rebaseSubItem(subItem);
                        logger.debug("subItem1:" + subItem);
                    }
                    else if (subParts.length > 3)
                    {
                        subItem = rebaseItem(subItem);
                        logger.debug("subItem2:" + subItem);
                    }
                    activity.append(subItem);
                }
            }
        }
        if (activity.toString().endsWith(";"))
        {
            result = activity.substring(0, activity.length() - 1);
        }
        return result;
    }

    /**
     * Returns the crashing thread first, then every other live thread. Building the first
     * ThreadInfo also makes the crash log pending, as a side effect of its constructor.
     */
    public static ArrayList captureThreads(Throwable throwable, CrashInfo crashInfoDto, long startTime)
    {
        ArrayList list = new ArrayList();
        ThreadInfo threadInfo = new ThreadInfo(throwable, crashInfoDto, startTime);
        long threadId = threadInfo.threadId;

        list.add(threadInfo);

        Iterator traceIterator = null;
        Set existing = Thread.getAllStackTraces().entrySet();
        traceIterator = existing.iterator();

        while (true)
        {
            if (!traceIterator.hasNext())
            {
                break;
            }

            Map.Entry entry = (Map.Entry) traceIterator.next();
            Thread thread = (Thread) entry.getKey();
            StackTraceElement[] traces = (StackTraceElement[]) entry.getValue();

            // The crashing thread's id is skipped, so it is not listed twice.
            if (thread.getId() != threadId)
            {
                list.add(new ThreadInfo(thread, traces));
            }
        }
        return list;
    }

    private void fillCrashLog(CrashInfo crashInfoDto)
    {
        // Must run after the crashing ThreadInfo has filled crashInfoDto, since every text field
        // is copied from it.
        PBSDKData.CrashLog.Builder crashLog = PBSDKData.CrashLog.newBuilder();
        // Must run before rebaseStream below, because it offsets against this value. startTime
        // 12000 with agent start 10000 gives 2000000. A failed lookup gives -1000.
        startTimeUs = relativeTime(crashInfoDto.getStartTime()) * 1000;
        crashLog.setStartTimeUs(startTimeUs);

        crashLog.setCausedBy(crashInfoDto.getCausedBy());
        crashLog.setExceptionName(crashInfoDto.getExceptionName());
        crashLog.setErrordump(crashInfoDto.getErrorDump());
        // Has to come after startTimeUs is set, because both the last screen's time and the
        // rebased offsets use it.
        crashLog.setActivityStream(rebaseStream(buildActivityStream(0)));

        if (Agent.getInstance().shouldCollectOtherThreads())
        {
            ArrayList threads = new ArrayList();
            Iterator crashTraceItr = null;

            Set crashTraceSet = Thread.getAllStackTraces().entrySet();
            crashTraceItr = crashTraceSet.iterator();

            while (crashTraceItr.hasNext())
            {
                PBSDKData.OtherThread.Builder threadBuilder = PBSDKData.OtherThread.newBuilder();
                Map.Entry entry = (Map.Entry) crashTraceItr.next();
                Thread thread = (Thread) entry.getKey();

                // Skips the thread id held by Agent, which may differ from the thread that ran
                // this code.
                if (Agent.getInstance().getThreadId() != thread.getId())
                {
                    StackTraceElement[] traces = (StackTraceElement[]) entry.getValue();

                    String crashTrace = "";
                    // A thread with no frames gets a fixed native-start line, so its trace is
                    // never empty.
                    if (traces.length == 0) {
                        crashTrace = "at dalvik.system.NativeStart.run(Native Method)";
                    } else {
                        for (StackTraceElement e: traces) {
                            crashTrace = crashTrace + "at " + e.toString() + "\r\n";
                        }
                    }

                    threadBuilder.setThreadID(thread.getId());
                    threadBuilder.setThreadName(thread.getName());
                    threadBuilder.setStackTrace(crashTrace);
                    threads.add(threadBuilder);
                }
            }

            Iterator threadIterator = threads.iterator();

            while (threadIterator.hasNext())
            {
                PBSDKData.OtherThread.Builder outThread = (PBSDKData.OtherThread.Builder) threadIterator.next();
                crashLog.addOtherThread(outThread);
            }


        }
        // The thread id and name come from Agent, not from the ThreadInfo fields.
        crashLog.setThreadID(Agent.getInstance().getThreadId());
        crashLog.setThreadName(Agent.getInstance().getThreadName());
        // A fresh random GUID per log, independent of CrashRecord's UUID.
        crashLog.setCrashGuid(UUID.randomUUID().toString());

        crashLog.setDevState(DeviceStateProvider.getInstance().getDevState());

        if (Agent.context != null)
        {
            crashLog.setAppName(Agent.context.getPackageName());
        }
        // Replaces any crash or ANR log still waiting in CrashInfo.
        CrashInfo.setPending(crashLog);
    }

    /**
     * Same order as fillCrashLog: the time is set first, then the stream, with the ANR builder
     * attached in place of exception text and threads.
     */
    public static void submitAnrLog(PBSDKData.ANRLog.Builder anrLog, long startTime)
    {
        PBSDKData.CrashLog.Builder crashLog = PBSDKData.CrashLog.newBuilder();
        startTimeUs = relativeTime(startTime) * 1000;
        crashLog.setStartTimeUs(startTimeUs);

        crashLog.setActivityStream(rebaseStream(buildActivityStream(0)));

        crashLog.setAnrInfos(anrLog);

        crashLog.setCrashGuid(UUID.randomUUID().toString());

        crashLog.setDevState(DeviceStateProvider.getInstance().getDevState());

        if (Agent.context != null)
        {
            crashLog.setAppName(Agent.context.getPackageName());
        }
        CrashInfo.setPending(crashLog);
    }


    /**
     * Returns startTime minus the agent start, in the caller's units. 12000 with start 10000 gives
     * 2000. Any exception while reading the start gives -1.
     */
    private static long relativeTime(long startTime)
    {
        lock.lock();
        long result = 0;

        try
        {
            long baseTime = Agent.getInstance().getStartTime();
            result = startTime - baseTime;
        }
        catch (Exception e)
        {
            result = -1;
        }
        finally
        {
            lock.unlock();
        }
        return result;
    }

    /**
     * Reads the number between the second and third "@", which is the window entry's own time, and
     * replaces everything before the third "@" with its offset. With startTimeUs 5000,
     * "t@Name@3000@X@y;" gives "2000@X@y;". A parse failure returns "", so nothing is appended.
     */
    private static String rebaseSubItem(String subItem)
    {
        String result = "";
        try
        {
            int index1 = subItem.indexOf("@");
            int index2 = subItem.indexOf("@", index1 + 1);
            int index3 = subItem.indexOf("@", index2 + 1);

            long time = Long.parseLong(subItem.substring(index2 + 1, index3));
            long offset = startTimeUs - time;
            result = offset + subItem.substring(index3);
        }
        catch (Exception e)
        {

        }
        return result;
    }

    /**
     * Like rebaseSubItem, but it keeps the screen name. With startTimeUs 5000, "t@Name@3000@X;"
     * gives "2000@Name@X;". Failure returns "".
     */
    private static String rebaseItem(String item)
    {
        String result = "";
        try
        {
            int index1 = item.indexOf("@");
            int index2 = item.indexOf("@", index1 + 1);
            int index3 = item.indexOf("@", index2 + 1);
            long time = Long.parseLong(item.substring(index2 + 1, index3));
            long offset = startTimeUs - time;
            result = offset + item.substring(index1, index2) + item.substring(index3);
        }
        catch (Exception e)
        {

        }
        return result;
    }


    @Override
    public final String toString()
    {
        // Prints id, name, priority and state, but not the stack trace.
        return (new StringBuilder("ThreadInfo { threadId='")).append(threadId).
                append("' threadName='").append(threadName).
                append("' threadPriority='").append(priority).
                append("' state='").append(state).
                append("' }").toString();
    }
}
