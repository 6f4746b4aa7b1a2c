// The README's start: launches the app from SplashActivity under Robolectric, its host here,
// against the API that -Dglobalwifi.api.url names, and prints each screen it comes to (activity
// and visible texts). -Dsession=<id> starts as a returning user whose web login left that
// session; the receipt button is then tapped to show the receipt dialog.
package jp.co.melvanex.globalwifi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import jp.co.melvanex.globalwifi.util.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String session = System.getProperty("session", "");
        if (!session.isEmpty()) {
            AppPreference.getInstance().saveSessionID("wfiSID=" + session);
            AppPreference.getInstance().setOpenTutorial(true);
        }
        Activity activity = Robolectric.setupActivity(SplashActivity.class);
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        Intent next;
        while ((next = settle()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        }
        View receiptButton = activity.findViewById(R.id.receiptBarButton);
        if (receiptButton != null && receiptButton.getVisibility() == View.VISIBLE) {
            receiptButton.performClick();
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            print("ReceiptDialogFragment", dialog.getWindow().getDecorView());
        }
    }

    /** Runs the main thread for a few seconds while answers arrive; returns the activity started. */
    private static Intent settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void print(String screen, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + screen + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
