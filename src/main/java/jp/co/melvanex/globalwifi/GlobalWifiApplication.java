package jp.co.melvanex.globalwifi;

import android.app.Application;

import com.datdo.mobilib.util.MblUtils;

/**
 * Gives mobilib the context before any screen starts: the splash screen, which reads
 * AppPreference, is no MblBaseActivity.
 */
public class GlobalWifiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MblUtils.init(this);
    }
}
