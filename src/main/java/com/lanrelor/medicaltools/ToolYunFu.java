/*
 * Shows a static screen: onCreate inflates the yunfu layout and sets the header title, binding no
 * inputs and adding no listeners, all between the activity trace start and end calls.
 */
package com.lanrelor.medicaltools;

import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanrelor.medicaltools.widget.HeaderView;

@Instrumented
public class ToolYunFu extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_yunfu);
		HeaderView title = new HeaderView(this);
		title.setTitle(R.string.tool_list_yunfu);

		ActivityInfo.endTraceActivity(getClass().getName());

	}
}
