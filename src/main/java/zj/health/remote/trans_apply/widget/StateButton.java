package zj.health.remote.trans_apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button whose look follows its state: the tab buttons take an enabled/disabled selector from the
 * layout, the choice buttons are coloured by StateButtonUtil (selected or not, kept in the tag).
 */
public class StateButton extends Button {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
