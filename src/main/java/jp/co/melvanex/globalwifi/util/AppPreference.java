/*
 * Reads and writes every value straight from the private globalwifi preferences file, fetched
 * through mobilib's current context on each call. Nothing is cached, and MblUtils must be
 * initialized first. The member and company are stored as Gson JSON text and rebuilt on each read.
 * Writes use apply, which updates the in-memory preferences at once and writes to disk later.
 */
package jp.co.melvanex.globalwifi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.datdo.mobilib.util.MblUtils;
import com.google.gson.Gson;

import jp.co.melvanex.globalwifi.model.CompanyModel;
import jp.co.melvanex.globalwifi.model.UserModel;

/**
 * The app's stored state: session, login status (0 guest, 1 individual, 2 company), member,
 * company and whether the tutorial was seen.
 */
public class AppPreference {

    private static final String PREF_NAME = "globalwifi";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_USER = "user";
    private static final String KEY_COMPANY = "company";
    private static final String KEY_OPEN_TUTORIAL = "open_tutorial";

    /**
     * Created lazily on the first getInstance call; its only state is the Gson instance.
     */
    private static AppPreference instance;
    private final Gson mGson = new Gson();

    public static AppPreference getInstance() {
        if (instance == null) {
            instance = new AppPreference();
        }
        return instance;
    }

    /**
     * Looked up on every call, so a value written from any screen is seen by the next read.
     */
    private SharedPreferences getPreferences() {
        return MblUtils.getCurrentContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getSessionID() {
        // Null until a session is saved, and null again after logout.
        return getPreferences().getString(KEY_SESSION_ID, null);
    }

    public void saveSessionID(String sessionID) {
        getPreferences().edit().putString(KEY_SESSION_ID, sessionID).apply();
    }

    public int getLoginStatus() {
        // 0 means guest, both when nothing was saved and after logout.
        return getPreferences().getInt(KEY_LOGIN_STATUS, 0);
    }

    public void saveLoginStatus(int loginStatus) {
        getPreferences().edit().putInt(KEY_LOGIN_STATUS, loginStatus).apply();
    }

    public UserModel getUser() {
        // When no user is stored, fromJson receives null and returns null, which callers such as
        // the tests read as not yet fetched.
        return mGson.fromJson(getPreferences().getString(KEY_USER, null), UserModel.class);
    }

    public void saveUser(UserModel user) {
        // Saving null stores the JSON text null, which reads back as null.
        getPreferences().edit().putString(KEY_USER, mGson.toJson(user)).apply();
    }

    public CompanyModel getCompany() {
        return mGson.fromJson(getPreferences().getString(KEY_COMPANY, null), CompanyModel.class);
    }

    public void saveCompany(CompanyModel company) {
        getPreferences().edit().putString(KEY_COMPANY, mGson.toJson(company)).apply();
    }

    public boolean isOpenTutorial() {
        return getPreferences().getBoolean(KEY_OPEN_TUTORIAL, false);
    }

    public void setOpenTutorial(boolean openTutorial) {
        getPreferences().edit().putBoolean(KEY_OPEN_TUTORIAL, openTutorial).apply();
    }

    /**
     * Forgets the session, login status, member and company. The tutorial flag stays.
     */
    public void logout() {
        // Removes all four keys in one editor and one apply.
        getPreferences().edit().remove(KEY_SESSION_ID).remove(KEY_LOGIN_STATUS)
                .remove(KEY_USER).remove(KEY_COMPANY).apply();
    }
}
