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
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity first = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(TutorialActivity.class.getName(), nextAfterWait(first).getComponent().getClassName());

        AppPreference.getInstance().setOpenTutorial(true);
        SplashActivity second = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainNewActivity.class.getName(), nextAfterWait(second).getComponent().getClassName());
    }
}
