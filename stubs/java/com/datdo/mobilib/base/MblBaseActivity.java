// Stand-in for mobilib (com.datdo.mobilib), which no registry serves: the base activity. From
// its creation while in front it is MblUtils' current context; it posts ORIENTATION_CHANGED on a configuration change
// and GO_TO_FOREGROUND when the app comes back to the front.
package com.datdo.mobilib.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.datdo.mobilib.event.MblCommonEvents;
import com.datdo.mobilib.event.MblEventCenter;
import com.datdo.mobilib.util.MblUtils;

public class MblBaseActivity extends FragmentActivity {
    private static int sStartedCount;
    private static boolean sWentToBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MblUtils.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sStartedCount++ == 0 && sWentToBackground) {
            sWentToBackground = false;
            MblEventCenter.postEvent(this, MblCommonEvents.GO_TO_FOREGROUND);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MblUtils.init(this);
    }

    @Override
    protected void onPause() {
        if (MblUtils.getCurrentContext() == this) {
            MblUtils.init(getApplicationContext());
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (--sStartedCount == 0) {
            sWentToBackground = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MblEventCenter.postEvent(this, MblCommonEvents.ORIENTATION_CHANGED);
    }

    public View getDecorView() {
        return getWindow().getDecorView();
    }
}
