/*
 * Static helpers that act on the device through the given activity or context; neither keeps
 * state.
 */
package com.Zalteza.Utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.WindowManager;

/**
 * Device helpers: the screen's keep-on flag and the vibrator.
 */
public class Device {

    public static void KeepScreenOn(Activity activity, boolean keepOn) {
        // true adds FLAG_KEEP_SCREEN_ON to the activity's window and false clears it, so the
        // setting lasts only while that window is shown.
        if (keepOn)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Needs the VIBRATE permission.
     */
    public static void Vibrate(Context context, int milliseconds) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
    }
}
