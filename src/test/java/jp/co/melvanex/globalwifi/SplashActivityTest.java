/*
 * Tests for SplashActivity's phone-state permission flow and its delayed move to the next screen.
 * With the permission granted it waits and then opens the tutorial on first run or the main screen
 * after that, and pausing during the wait cancels it. When a rationale is due it shows a dialog
 * whose buttons either ask the system or lead to the denied path. The system's answers lead to a
 * toast plus the app-settings screen, a toast only, or the normal navigation. nextAfterWait
 * advances the main looper by 3 seconds and returns the next started intent, or null when none was
 * started.
 */
package jp.co.melvanex.globalwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import jp.co.melvanex.globalwifi.util.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextAfterWait(SplashActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void grantedOpensTutorialOnFirstRunThenMainScreen() {
        // Granted before setup, so no dialog or request gets in the way of the wait.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        // Leaving during the wait cancels it; coming back waits again and opens one screen.
        first.pause();
        // While paused, nothing is started even after the full wait.
        assertNull(nextAfterWait(first.get()));
        first.resume();
        // After resume the wait starts again and opens the tutorial, since this is a first run.
        assertEquals(TutorialActivity.class.getName(), nextAfterWait(first.get()).getComponent().getClassName());
        // A further wait starts nothing, so only one screen is opened.
        assertNull(nextAfterWait(first.get()));

        // Marking the tutorial as seen sends the next splash straight to the main screen.
        AppPreference.getInstance().setOpenTutorial(true);
        SplashActivity second = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainNewActivity.class.getName(), nextAfterWait(second).getComponent().getClassName());
    }

    private void setRationale(boolean show) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, show);
    }

    private void assertDeniedPath(SplashActivity activity) {
        // The denied path shows the denied toast and opens this app's details page in system
        // settings.
        assertEquals(app.getString(R.string.permission_read_phone_state_denied), ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:jp.co.melvanex.globalwifi", settings.getData().toString());
    }

    @Test
    public void rationaleAllowAsksTheSystemAndDenyOpensSettings() {
        setRationale(true);
        SplashActivity allow = Robolectric.setupActivity(SplashActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button asks the system with request code 1, the same code the result tests
        // below use.
        assertEquals(1, shadowOf(allow).getLastRequestedPermission().requestCode);

        SplashActivity deny = Robolectric.setupActivity(SplashActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button goes straight to the denied path.
        assertDeniedPath(deny);
    }

    @Test
    public void answersOfTheSystem() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        // With no grant and no rationale set, setup asks the system directly.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Cleared so that later checks see only what the permission results start.
        shadowOf(activity).clearNextStartedActivities();

        // Denied while a rationale is still offered: the toast and the settings screen.
        setRationale(true);
        // -1 is the denied result; with a rationale still offered this takes the denied path.
        activity.onRequestPermissionsResult(1, permissions, new int[] {-1});
        assertDeniedPath(activity);

        // Denied with no rationale left: never ask again, only a toast.
        setRationale(false);
        activity.onRequestPermissionsResult(1, permissions, new int[] {-1});
        assertEquals(app.getString(R.string.permission_read_phone_state_never_ask_again), ShadowToast.getTextOfLatestToast());
        // Without a rationale the app shows the never-ask-again toast and opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granted: the main screen or tutorial follows after the wait.
        activity.onRequestPermissionsResult(1, permissions, new int[] {0});
        // A grant result of 0 resumes the normal flow; no tutorial flag is set in this test, so
        // the tutorial follows.
        assertEquals(TutorialActivity.class.getName(), nextAfterWait(activity).getComponent().getClassName());
    }
}
