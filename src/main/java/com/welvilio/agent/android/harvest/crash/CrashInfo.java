/*
 * Holds the text parts of one crash (start time, exception name, cause line and error dump), plus
 * one process-wide slot for a finished crash-log builder. Producers fill the slot with setPending
 * and a consumer empties it with takePending. Both go through the same static lock. The slot holds
 * a single builder, so a second setPending before a take replaces the first.
 */
package com.welvilio.agent.android.harvest.crash;

import com.welvilio.agent.android.Agent;
import com.welvilio.logging.Logger;
import com.welvilio.logging.LoggerFactory;
import com.welvilio.sdk.proto.PBSDKData;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

// CrashInfo.java 主要记录应用异常/Anr的崩溃信息的存储内容
public final class CrashInfo
{
    private static Logger logger;
    private static Lock lock;
    /**
     * Shared by all callers. Null means no crash log is waiting.
     */
    private static PBSDKData.CrashLog.Builder pendingBuilder;

    private String causedBy;
    private String errorDump;
    private String exceptionName;
    private long startTime;

    public CrashInfo()
    {
    }

    /**
     * Reads the slot and clears it inside one locked step, so a stored builder is handed out at
     * most once. Returns null when the slot is empty. When Agent.debug is set, it also logs the
     * builder's start time, names, dump and activity stream.
     */
    public static PBSDKData.CrashLog.Builder takePending()
    {
        PBSDKData.CrashLog.Builder builder = null;
        lock.lock();

        try
        {
            if (pendingBuilder != null)
            {
                builder = pendingBuilder;
                pendingBuilder = null;
                if (Agent.debug)
                {
                    logger.debug((new StringBuilder("CrashInfo { start='")).append(builder.getStartTimeUs()).
                            append("' exceptionName='").append(builder.getExceptionName()).
                            append("' causedBy='").append(builder.getCausedBy()).
                            append("' errorDump='").append(builder.getErrordump()).
                            append("' activityStream='").append(builder.getActivityStream()).
                            append("' }").toString());
                }
            }
        }
        finally
        {
            lock.unlock();
        }
        return builder;
    }

    /**
     * Overwrites whatever is waiting, and passing null empties the slot.
     */
    public static void setPending(PBSDKData.CrashLog.Builder pending)
    {
        lock.lock();

        try
        {
            pendingBuilder = pending;
        }
        finally
        {
            lock.unlock();
        }
    }

    public final void setStartTime(long time)
    {
        startTime = time;
    }

    public final void setErrorDump(String dump)
    {
        errorDump = dump;
    }

    public final long getStartTime()
    {
        return startTime;
    }

    public final void setExceptionName(String exceptionName)
    {
        this.exceptionName = exceptionName;
    }

    public final String getErrorDump()
    {
        return errorDump;
    }

    public final void setCausedBy(String causedBy)
    {
        this.causedBy = causedBy;
    }


    public final String getExceptionName()
    {
        return exceptionName;
    }

    public final String getCausedBy()
    {
        return causedBy;
    }

    @Override
    public final String toString()
    {
        // Prints only the start time and the dump, and the dump starts on a new line.
        return (new StringBuilder("CrashInfo { start='")).append(startTime).
                append("' errordump='\n").append(errorDump).
                append("' }").toString();
    }

    /**
     * Creates the logger and lock when the class loads, before any static method can use them.
     */
    static
    {
        logger = LoggerFactory.getLogger();
        lock = new ReentrantLock();
        pendingBuilder = null;
    }
}
