package com.cyvetor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvetor.android.activity.MsgActivity;
import com.cyvetor.android.bean.event.MsgMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * JPush receiver (declared in the manifest). A pushed message or notification marks messages
 * unread and asks the account page to reload through the ContactInterface callback; opening a
 * notification shows the message list.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /**
     * Static, so the instance the system creates from the manifest reaches the callback the
     * account page set on its own instance.
     */
    private static ContactInterface callBack;

    public interface ContactInterface {
        void synMessage();
    }

    public void setCallBack(ContactInterface callBack) {
        MyReceiver.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE_RECEIVED.equals(action) || ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            EventBus.getDefault().post(new MsgMessage(true));
            if (callBack != null) {
                callBack.synMessage();
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            Intent i = new Intent(context, MsgActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }
}
