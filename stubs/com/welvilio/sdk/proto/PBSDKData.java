// Stand-in for the monitoring agent's protobuf messages (crash log, other thread, ANR log): plain builders that
// hold what is set on them and give it back through their getters.
package com.welvilio.sdk.proto;

import java.util.ArrayList;
import java.util.List;

public final class PBSDKData {
    private PBSDKData() {
    }

    public static final class CrashLog {
        private CrashLog() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Setters here store null as given, whereas a generated protobuf builder's setter throws
         * NullPointerException on null.
         */
        public static final class Builder {
            private long startTimeUs;
            private String causedBy = "";
            private String exceptionName = "";
            private String errordump = "";
            private String activityStream = "";
            private final List<OtherThread.Builder> otherThreads = new ArrayList<OtherThread.Builder>();
            private long threadID;
            private String threadName = "";
            private String crashGuid = "";
            private String devState = "";
            private String appName = "";
            private ANRLog.Builder anrInfos;

            private Builder() {
            }

            public Builder setStartTimeUs(long value) {
                startTimeUs = value;
                return this;
            }

            public long getStartTimeUs() {
                return startTimeUs;
            }

            public Builder setCausedBy(String value) {
                causedBy = value;
                return this;
            }

            public String getCausedBy() {
                return causedBy;
            }

            public Builder setExceptionName(String value) {
                exceptionName = value;
                return this;
            }

            public String getExceptionName() {
                return exceptionName;
            }

            public Builder setErrordump(String value) {
                errordump = value;
                return this;
            }

            public String getErrordump() {
                return errordump;
            }

            public Builder setActivityStream(String value) {
                activityStream = value;
                return this;
            }

            public String getActivityStream() {
                return activityStream;
            }

            /**
             * The builder itself is kept, so later changes to it still show in the list; a
             * generated protobuf builder's add(Builder) stores a copy built at the time of the
             * call.
             */
            public Builder addOtherThread(OtherThread.Builder value) {
                otherThreads.add(value);
                return this;
            }

            /**
             * Gives the live list, which callers can change; a generated protobuf builder's list
             * getter gives an unmodifiable view.
             */
            public List<OtherThread.Builder> getOtherThreadList() {
                return otherThreads;
            }

            public Builder setThreadID(long value) {
                threadID = value;
                return this;
            }

            public long getThreadID() {
                return threadID;
            }

            public Builder setThreadName(String value) {
                threadName = value;
                return this;
            }

            public String getThreadName() {
                return threadName;
            }

            public Builder setCrashGuid(String value) {
                crashGuid = value;
                return this;
            }

            public String getCrashGuid() {
                return crashGuid;
            }

            public Builder setDevState(String value) {
                devState = value;
                return this;
            }

            public String getDevState() {
                return devState;
            }

            public Builder setAppName(String value) {
                appName = value;
                return this;
            }

            public String getAppName() {
                return appName;
            }

            public Builder setAnrInfos(ANRLog.Builder value) {
                anrInfos = value;
                return this;
            }

            /**
             * Gives null until set; a generated protobuf getter gives the message's default
             * instance instead.
             */
            public ANRLog.Builder getAnrInfos() {
                return anrInfos;
            }
        }
    }

    public static final class OtherThread {
        private OtherThread() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private long threadID;
            private String threadName = "";
            private String stackTrace = "";

            private Builder() {
            }

            public Builder setThreadID(long value) {
                threadID = value;
                return this;
            }

            public long getThreadID() {
                return threadID;
            }

            public Builder setThreadName(String value) {
                threadName = value;
                return this;
            }

            public String getThreadName() {
                return threadName;
            }

            public Builder setStackTrace(String value) {
                stackTrace = value;
                return this;
            }

            public String getStackTrace() {
                return stackTrace;
            }
        }
    }

    /** The ANR details are filled by the agent's ANR watcher, which hands the builder over whole. */
    public static final class ANRLog {
        private ANRLog() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private Builder() {
            }
        }
    }
}
