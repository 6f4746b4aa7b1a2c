// Stand-in for the Repro analytics SDK (io.repro.android), an analytics service that is not
// rebuilt here: it keeps what it is given and logs events, and sends nothing.
package io.repro.android;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.UUID;

public final class Repro {
    private static final String TAG = "Repro";
    private static final String DEVICE_ID = UUID.randomUUID().toString();
    private static String sUserId = "";
    private static String sPushRegistrationId;

    private Repro() {
    }

    public static void track(String event) {
        Log.d(TAG, "track " + event);
    }

    public static void setUserID(String userId) {
        sUserId = userId == null ? "" : userId;
    }

    public static String getUserID() {
        return sUserId;
    }

    public static String getDeviceID() {
        return DEVICE_ID;
    }

    public static void setPushRegistrationID(String id) {
        sPushRegistrationId = id;
        Log.d(TAG, "push registration id " + id);
    }

    public static void startWebViewTracking(WebView webView, WebViewClient client) {
        Log.d(TAG, "web view tracking " + webView.getUrl());
    }
}
