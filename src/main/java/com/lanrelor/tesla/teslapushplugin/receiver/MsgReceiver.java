/*
 * Handles a broadcast by passing notification-click details to PushModule.pushclick and then
 * bringing BaseActivity to the front. onReceive ignores a call with a null context or intent, and
 * otherwise hands the intent to onNotifactionClickedResult, which does both steps. The details are
 * forwarded only when the intent carries a non-empty customcontent extra. The activity launch
 * happens whether or not that extra was present.
 */
package com.lanrelor.tesla.teslapushplugin.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanrelor.tesla.teslapushplugin.PushModule;

import java.util.HashMap;
import java.util.Map;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;

public class MsgReceiver extends BroadcastReceiver {
  public static final String LogTag = "ClickReceiver";

  private void show(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }

  @Override public void onReceive(Context context, Intent intent) {
    if (null == context || null == intent) {
      return;
    }

    onNotifactionClickedResult(context, intent);
  }

  public void onNotifactionClickedResult(Context context, Intent data) {
    if (data.getStringExtra("customcontent") != null
        && data.getStringExtra("customcontent").length() != 0) {
      //通知栏点击
      Map<String, Object> map = new HashMap<>();
      map.put("title", data.getStringExtra("title"));
      map.put("content", data.getStringExtra("content"));
      // A missing id extra is reported as 0.
      map.put("id", data.getIntExtra("id", 0));
      map.put("customcontent", data.getStringExtra("customcontent"));

      //通知客户端通知栏被点击了
      PushModule.pushclick(map);
    }
    Intent rootIntent = new Intent();
    rootIntent.setAction(Intent.ACTION_MAIN);
    rootIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    rootIntent.setComponent(new ComponentName(context, BaseActivity.class));
    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
    // REORDER_TO_FRONT brings an already running BaseActivity forward.
    rootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    context.startActivity(rootIntent);
  }
}
