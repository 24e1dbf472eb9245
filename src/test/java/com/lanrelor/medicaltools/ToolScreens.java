package com.lanrelor.medicaltools;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives a tool screen as its user does: opens it, types, clicks, reads. */
final class ToolScreens {
    private ToolScreens() {
    }

    /** Opens the screen with the intent ToolMainActivity sends ("tpye" only for the shared screens). */
    static <T extends Activity> T open(Class<T> screen, int tpye) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (tpye > 0) {
            intent.putExtra("tpye", tpye);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types values[i] into the field ids[i] and clicks Calculate. */
    static void calculate(Activity screen, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        click(screen, R.id.doctor_tool_calculate_btn);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
