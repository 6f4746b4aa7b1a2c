/*
 * Routes the QR share action through the WRITE_EXTERNAL_STORAGE runtime permission. If the
 * permission is held, the share dialog opens at once. Otherwise the image view is parked in a
 * static field, and the activity either shows a rationale or the system is asked directly; the
 * rationale's PermissionRequest then proceeds to the system request or cancels. The activity must
 * forward its onRequestPermissionsResult here. On a grant that method shares the parked image, on
 * a refusal it picks the never-ask or the denied message, and in both cases it clears the parked
 * image.
 */
package jp.co.melvanex.globalwifi;

import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Decides between sharing the QR image, showing a rationale, or asking the system for
 * WRITE_EXTERNAL_STORAGE. It keeps the image view until the answer comes back to the activity.
 */
final class MainNewActivityPermissionsDispatcher {
    /**
     * Ties the system's answer to this flow; onRequestPermissionsResult ignores every other
     * request code.
     */
    private static final int REQUEST_SHOWSHAREDIALOGBOTTOMSHEET = 2;
    private static final String[] PERMISSION_SHOWSHAREDIALOGBOTTOMSHEET = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Shared by the static methods and the rationale's request, and null when nothing waits. It is
     * cleared after each answer for code 2 and on cancel.
     */
    private static ImageView pendingQrImage;

    private MainNewActivityPermissionsDispatcher() {
    }

    /**
     * Call this in place of showShareDialogBottomSheet so that sharing only ever happens with the
     * permission held.
     */
    static void showShareDialogBottomSheetWithPermissionCheck(MainNewActivity target, ImageView qr_image) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSHAREDIALOGBOTTOMSHEET)) {
            target.showShareDialogBottomSheet(qr_image);
        } else {
            // Parked before either branch, because both can end in a system answer that reads it
            // later.
            pendingQrImage = qr_image;
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSHAREDIALOGBOTTOMSHEET)) {
                // The request holds the activity only through a WeakReference, so an open
                // rationale does not keep the activity reachable.
                target.showRationaleForWriteExternalStorage(new MainNewActivityShowShareDialogBottomSheetPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWSHAREDIALOGBOTTOMSHEET, REQUEST_SHOWSHAREDIALOGBOTTOMSHEET);
            }
        }
    }

    static void onRequestPermissionsResult(MainNewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWSHAREDIALOGBOTTOMSHEET:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Shares only if an image is still parked.
                    if (pendingQrImage != null) {
                        target.showShareDialogBottomSheet(pendingQrImage);
                    }
                } else {
                    // Once a request is denied and no rationale is offered anymore, the user chose
                    // not to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSHAREDIALOGBOTTOMSHEET)) {
                        target.showNeverAskForWriteExternalStorage();
                    } else {
                        target.showDeniedForWriteExternalStorage();
                    }
                }
                // Cleared whether or not the permission was granted, so a later answer cannot
                // share an old image.
                pendingQrImage = null;
                break;
            default:
                break;
        }
    }

    private static final class MainNewActivityShowShareDialogBottomSheetPermissionRequest implements PermissionRequest {
        private final WeakReference<MainNewActivity> weakTarget;

        private MainNewActivityShowShareDialogBottomSheetPermissionRequest(MainNewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            // If the activity is already gone, the request is dropped without asking the system.
            MainNewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSHAREDIALOGBOTTOMSHEET, REQUEST_SHOWSHAREDIALOGBOTTOMSHEET);
        }

        @Override
        public void cancel() {
            MainNewActivity target = weakTarget.get();
            if (target == null) return;
            // Cancel sends no system request, so no answer will arrive to clear the image; it is
            // cleared here instead.
            pendingQrImage = null;
            target.showDeniedForWriteExternalStorage();
        }
    }
}
