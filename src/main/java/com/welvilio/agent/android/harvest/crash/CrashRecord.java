/*
 * Wraps one crash or ANR event with a random identifier and optional payload. Each constructor
 * fills a different set of fields. The ANR and Throwable constructors hand their data to
 * ThreadInfo, which builds a crash log and stores it as CrashInfo's pending builder. The summary
 * and file constructors only keep what they are given. Getters therefore return fields that the
 * chosen constructor may have left null or zero.
 */
package com.welvilio.agent.android.harvest.crash;

import com.welvilio.sdk.proto.PBSDKData;

import java.util.Random;
import java.util.UUID;

// CrashRecord.java 保存一次崩溃/ANR 的标识及相关数据
public final class CrashRecord
{
    private final Random random;

    /**
     * Built from two random longs. The file-data constructor leaves it null.
     */
    private UUID mUuid;

    private String fileName;

    private String summary;

    /**
     * Only the Throwable constructor sets info; toString shows it, or "null" for the other records.
     */
    private CrashInfo info;

    private byte[] data;

    private long timestamp;

    /**
     * Leaves timestamp at 0. startTime is used only to place the ANR log on the agent's timeline.
     */
    public CrashRecord(PBSDKData.ANRLog.Builder anrLog, long startTime)
    {
        random = new Random();
        mUuid = new UUID(random.nextLong(), random.nextLong());
        ThreadInfo.submitAnrLog(anrLog, startTime);
    }

    public CrashRecord(String summary)
    {
        random = new Random();
        mUuid = new UUID(random.nextLong(), random.nextLong());
        this.summary = summary;
    }

    public CrashRecord(String fileName, byte[] data, long timestamp)
    {
        random = new Random();
        this.fileName = fileName;
        this.data = data;
        this.timestamp = timestamp;
    }

    /**
     * The crash log is built from the deepest cause in the chain, not from the throwable that was
     * passed in.
     */
    public CrashRecord(Throwable throwable, long timestamp)
    {
        random = new Random();
        this.timestamp = timestamp;
        throwable = rootCause(throwable);
        mUuid = new UUID(random.nextLong(), random.nextLong());
        info = new CrashInfo();
        ThreadInfo.captureThreads(throwable, info, timestamp);
    }

    /**
     * Follows getCause until it returns null. A caused by B caused by C yields C, and a throwable
     * with no cause yields itself.
     */
    private static Throwable rootCause(Throwable throwable)
    {
        Throwable cause;
        do
        {
            cause = throwable.getCause();
            if (cause == null)
            {
                break;
            }
            throwable = cause;
        } while (true);
        return throwable;
    }

    public final String getSummary()
    {
        return summary;
    }

    public final String getFileName()
    {
        return fileName;
    }

    public final byte[] getData()
    {
        return data;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final UUID getUuid()
    {
        return mUuid;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("Crash { uuid='")).append(mUuid).
        append("\n\t").append(info).
        append(" }").toString();
    }
}
