/*
 * Builds and shows, in one chained call, a confirmation dialog over the given activity. The caller
 * supplies only the title, while the message and both button labels are fixed English text.
 */
package com.Zalteza.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks before leaving: Yes finishes the activity, No closes the dialog.
 */
public class Exit {
    /**
     * activity is final because the anonymous click listener captures it.
     */
    public static void DialogExit(final Activity activity, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // finish only asks the activity to close: the main-screen test sees
                        // isFinishing turn true right after Yes is pressed.
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
