package com.fenlavan.spicyvideocall.livecallchat.CommonClass;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen-wide helpers: the shared progress dialog and the full-screen window flag that the splash
 * screen sets on its own window.
 */
public class SessionHelper {

    /**
     * Both methods forward to CommonUtils, so they share its one progress dialog.
     */
    public static void showProgress(Activity activity) {
        CommonUtils.showProgress(activity);
    }

    public static void dismissProgress() {
        CommonUtils.hideProgress();
    }

    public static void init(Activity activity) {
        setFullScreen(activity.getWindow());
    }

    /**
     * The activity is the dialog's owner; only the dialog's own window is changed.
     */
    public static void prepareDialog(Dialog dialog, Activity activity) {
        // A finishing activity's dialog is left unchanged.
        if (dialog != null && !activity.isFinishing()) {
            setFullScreen(dialog.getWindow());
        }
    }

    private static void setFullScreen(Window window) {
        // A null window is skipped.
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
