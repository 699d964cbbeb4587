/*
 * Reacts to JPush broadcasts. A received message or notification sets the isHasMessage flag
 * through SpUtils. Opening a notification starts LoginActivity in a new task and copies msgId, id
 * and tenantId from the push extras when they parse.
 */
package com.valmedex.shanghai.newversion.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.valmedex.shanghai.newversion.activity.LoginActivity;
import com.valmedex.shanghai.newversion.utils.SpUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送广播: 收到消息或通知时标记有新消息(首页消息图标), 点开通知时带推送内容打开登录界面
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action) || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            SpUtils.putBoolean("isHasMessage", true);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            // 推送附加字段: {"msgId":…,"id":…,"tenantId":…}, 登录后按 msgId 跳转
            Intent login = new Intent(context, LoginActivity.class);
            // Needed because a receiver's context is not an Activity, and starting an activity
            // from such a context requires a new task.
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JSONObject extra = JSONObject.parseObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // Without parsable extras the login screen still opens, just without the push fields.
            if (extra != null) {
                login.putExtra("msgId", extra.getString("msgId"));
                login.putExtra("id", extra.getString("id"));
                login.putExtra("tenantId", extra.getString("tenantId"));
            }
            context.startActivity(login);
        }
    }
}
