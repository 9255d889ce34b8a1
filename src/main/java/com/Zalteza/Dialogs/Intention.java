/*
 * Static helpers that each build an intent and start it from the given activity, so the page or
 * composer opens in whichever installed app handles it. FacebookIntent and Feedback start their
 * intent at once. AlertDialogRating first shows a dialog and starts its intent only from the
 * positive button. None of them keeps state, so they may be called in any order.
 */
package com.Zalteza.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that leave the app: a Facebook page, an e-mail to the developers and the store page.
 */
public class Intention {

    public static void FacebookIntent(Activity activity, String pageId) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId)));
    }

    public static void Feedback(Activity activity) {
        // ACTION_SENDTO with a bare mailto: URI lets mail apps answer and leaves the recipient
        // empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // The subject is the app's launcher label followed by " feedback"; the settings test only
        // checks that it contains the app name.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + " feedback");
        activity.startActivity(intent);
    }

    /**
     * Ok opens the app's own page in the store; back closes the dialog.
     */
    public static void AlertDialogRating(final Activity activity, String title, String message, String ok, String back) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(back, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
