/*
 * Connects SplashActivity to the Android runtime permission API for READ_PHONE_STATE.
 * startAppWithPermissionCheck either runs startApp at once, shows the activity's rationale, or
 * asks the system with request code 1. onRequestPermissionsResult then turns the system's answer
 * for that code into startApp or a denial callback. A nested request object lets the rationale
 * dialog continue or cancel later without holding the activity strongly.
 */
package jp.co.melvanex.globalwifi;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    /**
     * Request code that ties the system's result back to the startApp request.
     */
    private static final int REQUEST_STARTAPP = 1;
    private static final String[] PERMISSION_STARTAPP = {"android.permission.READ_PHONE_STATE"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void startAppWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTAPP)) {
            target.startApp();
        } else {
            // The system asks for a rationale after the user declined once without choosing not to
            // be asked again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTAPP)) {
                target.showRationaleForReadPhoneState(new SplashActivityStartAppPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTAPP, REQUEST_STARTAPP);
            }
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTAPP:
                // verifyPermissions passes only when every grant result is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startApp();
                } else {
                    // After a refusal, a false rationale flag means the user chose not to be asked
                    // again, so the never-ask handler runs; otherwise the plain denial handler
                    // runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTAPP)) {
                        target.showNeverAskForReadPhoneState();
                    } else {
                        target.showDeniedForReadPhoneState();
                    }
                }
                break;
            // Results for any other request code are ignored.
            default:
                break;
        }
    }

    private static final class SplashActivityStartAppPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending dialog from holding a destroyed activity alive; proceed
         * and cancel do nothing once it is gone.
         */
        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityStartAppPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTAPP, REQUEST_STARTAPP);
        }

        @Override
        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForReadPhoneState();
        }
    }
}
