// Stand-in for the monitoring agent's activity tracer: records each page start as "startTimeUs@name" (microseconds
// since the agent started), the activity stream that the crash records read back through getActivities().
package com.welvilio.agent.android.harvest;

import android.os.SystemClock;

import com.welvilio.agent.android.Agent;

import java.util.ArrayList;

public final class ActivityInfo {
    private static final ArrayList<String> activities = new ArrayList<String>();

    private ActivityInfo() {
    }

    public static ArrayList getActivities() {
        return activities;
    }

    public static void startTraceActivity(String name) {
        synchronized (activities) {
            activities.add((SystemClock.uptimeMillis() - Agent.getInstance().getStartTime()) * 1000 + "@" + name);
        }
    }

    public static void endTraceActivity(String name) {
    }

    public static void startTraceFragment(String name) {
    }

    public static void endTraceFragment(String name) {
    }

    public static void resumeActivity(String name, String activity) {
    }

    public static void endResumeTrace(String name) {
    }

    public static void pauseActivity(String name) {
    }

    public static void finishActivity(String name) {
    }

    public static void onStartTrace(String name) {
    }

    public static void endStartTrace(String name) {
    }

    public static void stopActivity() {
    }
}
