/*
 * Shows a fading splash image, makes sure READ_PHONE_STATE is granted, then after a fixed delay
 * opens either the main screen or the tutorial and finishes. Each onResume asks
 * SplashActivityPermissionsDispatcher to check the permission. Once it is granted, startApp posts
 * the navigation runnable on a handler, and onPause removes that post, so leaving the screen
 * cancels the countdown. The annotated methods are the rationale, denial and never-ask-again
 * callbacks that the dispatcher calls.
 */
package jp.co.melvanex.globalwifi;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.melvanex.globalwifi.util.AppPreference;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SplashActivity extends AppCompatActivity implements Config {
    private Runnable runnable;
    private Handler handler;
    private long delay_time;
    /**
     * Wait in milliseconds between the permission check passing and navigation.
     */
    private long time = 3000;
    /**
     * Delay in milliseconds before the splash image starts fading in.
     */
    private long startTime = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The no-title and fullscreen window settings come before setContentView, since window
        // features cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView versionText = (TextView) findViewById(R.id.versionCodeTextView);
        versionText.setVisibility(View.GONE);
        versionText.setText("Version 3.2.8");


        ImageView imageView = (ImageView) findViewById(R.id.splashImage);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        fadeInAnimation.setStartOffset(startTime);
        imageView.startAnimation(fadeInAnimation);


        handler = new Handler();
        // Opens the main screen when the tutorial preference reports it was opened, otherwise the
        // tutorial. The splash then finishes so Back does not return to it.
        runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent;
                if(AppPreference.getInstance().isOpenTutorial()) {
                    intent = new Intent(SplashActivity.this, MainNewActivity.class);

                    SplashActivity.this.startActivity(intent);
                }else {
                    intent = new Intent(SplashActivity.this, TutorialActivity.class);

                    SplashActivity.this.startActivity(intent);
                }

                // Called right after startActivity so the switch fades instead of using the
                // default transition.
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                SplashActivity.this.finish();
            }
        };



    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the settings screen re-checks the permission
        // and starts the wait if it is now granted.
        SplashActivityPermissionsDispatcher.startAppWithPermissionCheck(SplashActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The wait starts again on the next resume.
        handler.removeCallbacks(runnable);
    }
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void startApp() {
        delay_time = time;
        // Each call waits 3000 ms, and the runnable runs once on this activity's main-thread
        // handler.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay_time);



    }

    /**
     * Asks the user before the system dialog: Allow continues to the system request, and Deny
     * reaches the denied handler through request.cancel.
     */
    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showRationaleForReadPhoneState(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_read_phone_state_rationale)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows a short message and opens this app's system settings page so the permission can be
     * granted there.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void showDeniedForReadPhoneState() {
        Toast.makeText(this, R.string.permission_read_phone_state_denied, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Only shows a message; the wait does not start until a later resume finds the permission
     * granted.
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void showNeverAskForReadPhoneState() {
        Toast.makeText(this, R.string.permission_read_phone_state_never_ask_again, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the result to the dispatcher, which calls startApp or one of the denial handlers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
