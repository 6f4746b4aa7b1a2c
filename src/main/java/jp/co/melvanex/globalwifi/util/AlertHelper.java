/*
 * Builds support AlertDialogs on the given activity. One is a version-up prompt that reports the
 * chosen button to the listener; the other shows a given error text with a single OK button.
 */
package jp.co.melvanex.globalwifi.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import jp.co.melvanex.globalwifi.R;

/**
 * The app's alerts: a newer version, and the API's error text.
 */
public class AlertHelper {

    public interface OnAlertHelperListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Not cancelable, so back or an outside tap does not close the prompt, and the choice reaches
     * the listener through onConfirm or onCancel.
     */
    public static void showAlertVersionUP(Activity activity, final OnAlertHelperListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.version_up_title)
                .setMessage(R.string.version_up_message)
                .setCancelable(false)
                .setPositiveButton(R.string.version_up_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.version_up_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /**
     * The message is shown as given, for example an API error body. OK only closes the dialog and
     * triggers no callback.
     */
    public static void showError(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
