// Stand-in for the monitoring agent's user-action trail: records clicks and selections (newest last, at most 50).
package com.welvilio.agent.android.harvest.crash;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class CrashTrail {
    private static final int MAX = 50;
    private static final CrashTrail INSTANCE = new CrashTrail();
    private final List<String> trail = new ArrayList<String>();

    public static CrashTrail getInstance() {
        return INSTANCE;
    }

    public void onClickEventEnter(View view, Object where) {
        add("click", view, -1, where);
    }

    public void onItemClickEnter(View view, int position, Object where) {
        add("itemClick", view, position, where);
    }

    public void onItemSelectedEnter(View view, int position, Object where) {
        add("itemSelected", view, position, where);
    }

    public void onPageSelectedEnter(int position, Object where) {
        add("pageSelected", null, position, where);
    }

    public synchronized List<String> getTrail() {
        return new ArrayList<String>(trail);
    }

    private synchronized void add(String kind, View view, int position, Object where) {
        if (trail.size() == MAX) {
            trail.remove(0);
        }
        trail.add(kind + "@" + (where instanceof Class ? ((Class<?>) where).getName() : where.getClass().getName()) + (view == null ? "" : "#" + view.getId()) + (position < 0 ? "" : ":" + position));
    }
}
