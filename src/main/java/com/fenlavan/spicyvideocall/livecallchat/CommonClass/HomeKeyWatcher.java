/*
 * Detects presses of the Home and Recent Apps keys. It registers for the system
 * close-system-dialogs broadcast and reads the broadcast's reason extra, then forwards matching
 * reasons to a HomeKeyListener. The receiver only exists after setListener, so the order of calls
 * is setListener, then start, then stop.
 */
package com.fenlavan.spicyvideocall.livecallchat.CommonClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyWatcher {
    static final String LOG_TAG = "hwatcher";

    private Context context;
    private IntentFilter filter;
    private HomeKeyListener listener;
    private HomeKeyReceiver receiver;

    public interface HomeKeyListener {
        void onRecentAppsPressed();

        void onHomeKeyPressed();
    }

    public HomeKeyWatcher(Context context) {
        this.context = context;
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
        // Creates a fresh receiver on every call. Call this before start and not between start and
        // stop, because stop unregisters whichever receiver this field holds.
        receiver = new HomeKeyReceiver();
    }

    public void start() {
        // With no listener set, start registers nothing and stop does nothing.
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // Broadcasts without a reason are ignored. "homekey" and "recentapps" reach the
                // listener, while other reasons such as "globalactions" are only logged.
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    Log.e(LOG_TAG, "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                            //自己写的按钮监听事件
                            listener.onHomeKeyPressed();
                        } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                            //自己写的按钮监听事件
                            listener.onRecentAppsPressed();
                        }
                    }
                }
            }
        }
    }
}
