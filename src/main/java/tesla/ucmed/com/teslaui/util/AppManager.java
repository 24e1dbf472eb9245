package tesla.ucmed.com.teslaui.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The activity stack: every activity of the app, oldest first (WXApplication adds each one when
 * it is created and removes it when it is destroyed).
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The top activity, or null when there is none.
     */
    public static Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Takes the top activity off the stack at once and finishes it.
     */
    public static void finishCurrentActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public static int getLength() {
        return activityStack.size();
    }
}
