/*
 * Handles the retry alarm set by PushRegisterService. Only an intent whose PushReg extra equals
 * "PushReg" clears the service's single guard and starts the service again, so registration is
 * retried.
 */
package com.lanrelor.tesla.teslapushplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getStringExtra("PushReg")!=null&&intent.getStringExtra("PushReg").equals("PushReg")){
            Intent serviceIntent = new Intent(context, PushRegisterService.class);
            PushRegisterService.single =0;
            context.startService(serviceIntent);
        }
    }
}
