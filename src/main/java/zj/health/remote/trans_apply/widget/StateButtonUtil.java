package zj.health.remote.trans_apply.widget;

import android.graphics.Color;
import android.view.View;

/**
 * Single-choice groups of StateButtons. A button's tag holds whether it is selected; a selected
 * button has the press colour with white text, the others the normal colour with black text.
 */
public class StateButtonUtil {

    private final int normalColor;
    private final int pressColor;

    public StateButtonUtil(int normalColor, int pressColor) {
        this.normalColor = normalColor;
        this.pressColor = pressColor;
    }

    /** Flips the button between selected and not (the rest of its group is left as it is). */
    public void set(StateButton btn) {
        set(btn, !Boolean.TRUE.equals(btn.getTag()));
    }

    public void set(StateButton btn, boolean selected) {
        btn.setTag(selected);
        btn.setBackgroundColor(selected ? pressColor : normalColor);
        btn.setTextColor(selected ? Color.WHITE : Color.BLACK);
    }

    /** A click selects the clicked button and clears the others of the group. */
    public void radioStyle(final StateButton... btns) {
        for (StateButton btn : btns) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (StateButton other : btns) {
                        if (other != view) set(other, false);
                    }
                    set((StateButton) view, true);
                }
            });
        }
    }

    /** The text of the group's selected button, or "" when none is selected. */
    public static String getStatesTrue(StateButton... btns) {
        for (StateButton btn : btns) {
            if (Boolean.TRUE.equals(btn.getTag())) {
                return btn.getText().toString();
            }
        }
        return "";
    }
}
