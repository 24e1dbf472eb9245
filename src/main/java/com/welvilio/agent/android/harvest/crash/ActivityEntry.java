/*
 * Holds one screen-change record and formats it as a string of the form
 * time@name(extra,activity#tag).
 */
package com.welvilio.agent.android.harvest.crash;

// ActivityEntry.java 主要记录Activity等界面切换信息，及崩溃的当前页面信息等
public final class ActivityEntry
{

    private String activityName;
    private String activity;
    private String tag;
    private long startTimeUs;
    private String extra;

    /**
     * The time argument is multiplied by 1000 into startTimeUs, so 5 becomes 5000. The label
     * argument is not stored.
     */
    public ActivityEntry(String label, String name, String activity, String tag, long time, String extra)
    {
        activityName = name;
        this.activity = activity;
        this.tag = tag;
        startTimeUs = time * 1000;
        this.extra = extra;
    }

    @Override
    public final String toString()
    {

        StringBuffer sb = new StringBuffer();
        boolean hasExtra = false;
        sb.append(startTimeUs + "@" + activityName);

        // Parentheses are added only when extra is non-null. With name "Main", extra "e", activity
        // "A" and tag "t", toString gives 5000@Main(e,A#t).
        if (extra != null)
        {
            sb.append("(");
            hasExtra = true;
            sb.append(extra);
            sb.append(",");
        }
        if (activity != null)
        {
            sb.append(activity);
        }
        if (tag != null)
        {
            sb.append("#");
            sb.append(tag);
        }
        if (hasExtra)
        {
            sb.append(")");
        }
        return sb.toString();
    }
}
