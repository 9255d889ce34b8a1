/*
 * Static helpers that show a toast for a string, taking either an activity or a context, with a
 * long duration by default or a given length.
 */
package com.Zalteza.Dialogs;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class Toaster {
    public static void Toast (Activity activity, String str) {
        // The Activity overloads build the toast from the application context, not from the
        // activity itself.
        Context context = activity.getApplicationContext();
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void Toast (Context context, String str) {
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * length goes straight to makeText, so it should be one of Toast's length constants.
     */
    public static void Toast (Context context, String str, int length) {
        Toast toast = Toast.makeText(context, str, length);
        toast.show();
    }

    public static void Toast (Activity activity, String str, int length) {
        Context context = activity.getApplicationContext();
        Toast toast = Toast.makeText(context, str, length);
        toast.show();
    }
}
