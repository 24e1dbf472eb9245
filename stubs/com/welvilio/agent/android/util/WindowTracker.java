// Stand-in for the monitoring agent's window tracker: the windows (dialogs, pop-ups) opened over the current
// page since the last crash log, as ActivityEntry items the agent's window hooks add to getEntries().
package com.welvilio.agent.android.util;

import com.welvilio.agent.android.harvest.crash.ActivityEntry;

import java.util.ArrayList;
import java.util.List;

public final class WindowTracker {
    private static final WindowTracker INSTANCE = new WindowTracker();
    private static final List<ActivityEntry> entries = new ArrayList<ActivityEntry>();

    private WindowTracker() {
    }

    public static WindowTracker getInstance() {
        return INSTANCE;
    }

    public static List<ActivityEntry> getEntries() {
        return entries;
    }

    public static void clearEntries() {
        entries.clear();
    }
}
