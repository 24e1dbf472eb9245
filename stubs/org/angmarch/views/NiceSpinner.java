// Stand-in for the NiceSpinner widget (com.github.arcadefire:nice-spinner, not served): a TextView
// that shows the selected entry and, when tapped, lists the adapter's entries in a dialog; picking
// one shows it and reports it to the OnItemSelectedListener. Only the members the app calls.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

public class NiceSpinner extends TextView {
    private ListAdapter adapter;
    private AdapterView.OnItemSelectedListener listener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        setSelectedIndex(0);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the entry at index without telling the listener. */
    public void setSelectedIndex(int index) {
        if (adapter != null && index < adapter.getCount()) {
            setText(String.valueOf(adapter.getItem(index)));
        }
    }

    private void showDropDown() {
        if (adapter == null) {
            return;
        }
        new AlertDialog.Builder(getContext()).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setSelectedIndex(which);
                if (listener != null) {
                    listener.onItemSelected(null, NiceSpinner.this, which, adapter.getItemId(which));
                }
            }
        }).show();
    }
}
