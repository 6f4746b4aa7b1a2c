package jp.co.melvanex.globalwifi;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Card gaps of the receipt stack, in dp, kept in the app's preferences.
 */
public class Prefs {

    private static final String KEY_CARD_GAP = "card_gap";
    private static final String KEY_CARD_GAP_BOTTOM = "card_gap_bottom";

    public static int getCardGap(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_CARD_GAP, 60);
    }

    public static int getCardGapBottom(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_CARD_GAP_BOTTOM, 300);
    }
}
