package jp.co.melvanex.globalwifi.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import io.repro.android.Repro;

public class FCMMessagingService extends FirebaseMessagingService {
    /**
     * when refresh token call this method
     */
    @Override
    public void onNewToken(String token) {
        Log.d("onNewToken", "Refreshed token received");

        /* Send Push Notification Token to Repro */
        Repro.setPushRegistrationID(token);
    }
}
