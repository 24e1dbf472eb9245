/*
 * A modal wait dialog whose layout is built in code in onCreate; the message id may be set before
 * or after the dialog is first shown.
 */
package com.obmerex.collect.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框：转圈和一行文字(setResId)
 */
public class LoadingDialog extends Dialog {
    private TextView text;
    private int resId;

    public LoadingDialog(Context context) {
        super(context);
        // Touching outside does not dismiss it; the back key still cancels, since cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getContext()));
        text = new TextView(getContext());
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // Applies an id that setResId stored before the view existed; 0 means no text was set.
        if (resId != 0) {
            text.setText(resId);
        }
    }

    public void setResId(int resId) {
        this.resId = resId;
        if (text != null) {
            text.setText(resId);
        }
    }
}
