// Stand-in for mobilib (com.datdo.mobilib), which no registry serves: the current context, sizes,
// images, and the app's progress, confirm and alert dialogs. init() also posts NETWORK_ON when
// connectivity comes back.
package com.datdo.mobilib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.datdo.mobilib.event.MblCommonEvents;
import com.datdo.mobilib.event.MblEventCenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class MblUtils {
    private static Context sCurrentContext;
    private static Context sReceiverContext;
    private static Boolean sConnected;
    private static ProgressDialog sProgressDialog;

    private MblUtils() {
    }

    public static void init(Context context) {
        sCurrentContext = context;
        Context app = context.getApplicationContext();
        if (app != sReceiverContext) {
            sReceiverContext = app;
            sConnected = null;
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    boolean connected = info != null && info.isConnected();
                    if (connected && Boolean.FALSE.equals(sConnected)) {
                        MblEventCenter.postEvent(null, MblCommonEvents.NETWORK_ON);
                    }
                    sConnected = connected;
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static Context getCurrentContext() {
        return sCurrentContext;
    }

    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(sCurrentContext);
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    private static DisplayMetrics metrics() {
        return sCurrentContext.getResources().getDisplayMetrics();
    }

    public static int pxFromDp(int dp) {
        return Math.round(dp * metrics().density);
    }

    public static int[] getDisplaySizes() {
        return new int[] {metrics().widthPixels, metrics().heightPixels};
    }

    public static int[] getBitmapSizes(InputStream is) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }
        return new int[] {options.outWidth, options.outHeight};
    }

    public static void recycleImageView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(message, cancelable, 0);
    }

    public static void showProgressDialog(String message, boolean cancelable, int themeResId) {
        if (!(sCurrentContext instanceof Activity) || isShowProgressDialog()) {
            return;
        }
        sProgressDialog = new ProgressDialog(sCurrentContext, themeResId);
        sProgressDialog.setMessage(message);
        sProgressDialog.setCancelable(cancelable);
        sProgressDialog.show();
    }

    public static boolean isShowProgressDialog() {
        return sProgressDialog != null && sProgressDialog.isShowing();
    }

    public static void hideProgressDialog() {
        if (isShowProgressDialog()) {
            sProgressDialog.dismiss();
        }
        sProgressDialog = null;
    }

    public static void showConfirm(String message, String okText, String cancelText, final Runnable onOk) {
        new AlertDialog.Builder(sCurrentContext)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOk.run();
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }

    public static void showAlert(int titleResId, int messageResId, final Runnable onClose) {
        new AlertDialog.Builder(sCurrentContext)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (onClose != null) {
                            onClose.run();
                        }
                    }
                })
                .show();
    }
}
