/*
 * Builds the app's top menu screen and keeps its header in step with the saved login status.
 * onCreateView reads the stored status, applies the matching layout through switchLayoutType and
 * routes each menu button to a navigation method on the MainNewActivity host. switchLayoutType is
 * where the status changes. It saves the status, refreshes the host's left bar button, and sets
 * the title, the name line and the login button's menu type. The name line always ends with the
 * "your name" string drawn at half size.
 */
package jp.co.melvanex.globalwifi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.adobe.mobile.Analytics;

import jp.co.melvanex.globalwifi.Config;
import jp.co.melvanex.globalwifi.MainNewActivity;
import jp.co.melvanex.globalwifi.R;
import jp.co.melvanex.globalwifi.model.Topic;
import jp.co.melvanex.globalwifi.model.UserModel;
import jp.co.melvanex.globalwifi.util.AppPreference;
import jp.co.melvanex.globalwifi.util.CommonActivity;
import jp.co.melvanex.globalwifi.widget.TopMenuButtonView;

/**
 * Fragment: Top Menu of App
 */
public class TopFragment extends Fragment implements View.OnClickListener, Config {

    /**
     * Login-status values stored through AppPreference. ReceiptDialogFragment also compares the
     * server's login_status against these values.
     */
    public static final int TOP_TYPE_GUEST = 0;
    public static final int TOP_TYPE_INDIVIDUAL = 1;
    public static final int TOP_TYPE_COMPANY = 2;

    private TopMenuButtonView mLoginButton;
    private TopMenuButtonView mFirstWifiButton;
    private TextView mUserNameTextView;
    private TextView mTitleUserTextView;
    /**
     * The type most recently applied by switchLayoutType, which also saves it to AppPreference, so
     * the two match after each call.
     */
    private int mTopType;
    private Topic mTopic;

    public TopFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_top, container, false);

        mTitleUserTextView = (TextView) rootView.findViewById(R.id.titleUserTextView);
        mUserNameTextView = (TextView) rootView.findViewById(R.id.userNameTextView);

        mLoginButton = (TopMenuButtonView) rootView.findViewById(R.id.loginButton);
        mFirstWifiButton = (TopMenuButtonView) rootView.findViewById(R.id.firstWifiButton);
        // CookieManager is a process-wide singleton, so enabling cookies here affects every
        // WebView in the app.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // The stored status is read back and then passed to switchLayoutType, which saves the same
        // value again.
        mTopType = AppPreference.getInstance().getLoginStatus();
        mFirstWifiButton.setOnClickListener(this);
        // Both layout methods set BLUETRAVEL again, so this button's type does not change with the
        // login status.
        mFirstWifiButton.setMenuType(TopMenuButtonView.MenuType.BLUETRAVEL);

        // The fragment is attached during onCreateView, so getActivity() is non-null here and
        // switchLayoutType takes its full branch.
        switchLayoutType(mTopType);
        Analytics.trackState("GLOBALWiFi-App TOP", null);
        mLoginButton.setOnClickListener(this);

        TopMenuButtonView offlineContentsButton = (TopMenuButtonView) rootView.findViewById(R.id.offlineContentsButton);
        offlineContentsButton.setMenuType(TopMenuButtonView.MenuType.OFFLINE_CONTENTS);
        offlineContentsButton.setOnClickListener(this);

        TopMenuButtonView receiveReturnButton = (TopMenuButtonView) rootView.findViewById(R.id.receiveReturnButton);
        receiveReturnButton.setMenuType(TopMenuButtonView.MenuType.SHOP_SEARCH);
        receiveReturnButton.setOnClickListener(this);

        TopMenuButtonView manualButton = (TopMenuButtonView) rootView.findViewById(R.id.manualButton);
        manualButton.setMenuType(TopMenuButtonView.MenuType.MANUAL);
        manualButton.setOnClickListener(this);

        TopMenuButtonView immigrationCardButton = (TopMenuButtonView) rootView.findViewById(R.id.immigrationCardButton);
        immigrationCardButton.setMenuType(TopMenuButtonView.MenuType.IMMIGRATION_CARD);
        immigrationCardButton.setOnClickListener(this);

        rootView.findViewById(R.id.imageViewBg).setOnClickListener(this);

        rootView.findViewById(R.id.campaignButton).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The host must be a MainNewActivity, or this cast throws a ClassCastException on any
        // click.
        MainNewActivity activity = (MainNewActivity) getActivity();
        switch (v.getId()) {
            case R.id.loginButton:
                // The decision reads the stored status rather than mTopType. switchLayoutType
                // keeps the two equal.
                if (AppPreference.getInstance().getLoginStatus() == TOP_TYPE_GUEST) {
                    activity.openLoginView();
                } else {
                    activity.openMyPageView();
                }
                break;
            case R.id.offlineContentsButton:
                CommonActivity commonActivity = new CommonActivity();
                commonActivity.openOfflineContent(activity);
                break;
            case R.id.firstWifiButton:
                // The current stored status is passed on, so the campaign view can differ between
                // guests and logged-in users.
                activity.openCampaignViewUnder(AppPreference.getInstance().getLoginStatus());
                break;
            case R.id.receiveReturnButton:
                activity.openReceiveReturn();
                break;
            case R.id.campaignButton:
                activity.openOrderView();
                break;
            case R.id.manualButton:
                CommonActivity commonActivityManual = new CommonActivity();
                commonActivityManual.openManual(getContext());
                break;
            case R.id.immigrationCardButton:
                CommonActivity commonActivityImmigrationCard = new CommonActivity();
                commonActivityImmigrationCard.openImmigrationCard(getContext());
                break;
        }
    }

    public void updateTopic(Topic topic) {
        mTopic = topic;
    }

    /**
     * The status is saved even when the fragment is detached; only the view updates need the
     * activity. An unknown type is still saved and the left bar still refreshed, but the header
     * layout is left unchanged.
     */
    public void switchLayoutType(int type) {
        mTopType = type;
        AppPreference.getInstance().saveLoginStatus(mTopType);
        MainNewActivity activity = (MainNewActivity) getActivity();
        if (activity != null) {
            activity.updateLeftBarButton();
            switch (type) {
                case TOP_TYPE_GUEST:
                    updateLayoutTypeGuest();
                    break;
                case TOP_TYPE_INDIVIDUAL:
                    UserModel user = AppPreference.getInstance().getUser();
                    String individualName = "ユーザ";
                    if(user != null){
                        // Any non-null name part selects the full "family middle given" form, with
                        // a missing middle name left empty. The nickname is used only when all three
                        // parts are null, and the default label stays when the user is missing.
                        if (user.family_name != null || user.middle_name != null || user.given_name != null) {
                            // For example, family "A", no middle name and given "B" give "A  B",
                            // with two spaces where the middle part is empty.
                            individualName = user.family_name + " " + (user.middle_name == null ? "" : user.middle_name) + " " + user.given_name;
                        } else if(user.nickname != null){
                            individualName = user.nickname;
                        }
                    }
                    updateLayoutTypeIndividualAndCompany(type, individualName, null);
                    break;
                case TOP_TYPE_COMPANY:
                    // For the company type, AppPreference must hold a company, since getName() is
                    // called on it directly.
                    String companyName = AppPreference.getInstance().getCompany().getName();
                    UserModel userRequester = AppPreference.getInstance().getUser();
                    String personRequester = "";
                    if(userRequester != null) {
                        // The trailing space here, plus the one added in
                        // updateLayoutTypeIndividualAndCompany, leaves two spaces before the "your
                        // name" suffix.
                        personRequester = userRequester.family_name + " " + (userRequester.middle_name == null ? "" : userRequester.middle_name) + " " + userRequester.given_name + " ";
                    }
                    updateLayoutTypeIndividualAndCompany(type, personRequester,
                            companyName);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Top Layout for Guest
     * Display: UserName, ButtonLogin
     */
    private void updateLayoutTypeGuest() {
        // Change Nav Title
        mTitleUserTextView.setText(getText(R.string.title_type_guest));
        // The guest label is set first because the next step reads it back from the view to build
        // the spanned text.
        mUserNameTextView.setText(getText(R.string.user_type_guest));

        // Change Guest Type to Guest
        String text = mUserNameTextView.getText().toString() + getResources().getString(R.string.text_your_name);
        SpannableString ss = new SpannableString(text);
        RelativeSizeSpan rss = new RelativeSizeSpan(0.5f);
        // The half-size span starts at the first occurrence of the "your name" string in the
        // combined text and runs to its end.
        ss.setSpan(rss, text.indexOf(getResources().getString(R.string.text_your_name)), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUserNameTextView.setText(ss);

        mLoginButton.setMenuType(TopMenuButtonView.MenuType.LOGIN);
        mFirstWifiButton.setMenuType(TopMenuButtonView.MenuType.BLUETRAVEL);
    }

    /**
     * Top Layout for TOP_TYPE_INDIVIDUAL, TOP_TYPE_COMPANY
     * Display: UserName, CompanyName, My Page & First WIFI
     */
    private void updateLayoutTypeIndividualAndCompany(int type, String userName, String companyName) {
        // Change Nav Title
        if (type == TOP_TYPE_COMPANY) {
            // Company accounts show the company name as the title. Individual accounts get the
            // fixed individual title instead.
            mTitleUserTextView.setText(companyName);
        } else {
            mTitleUserTextView.setText(getText(R.string.title_type_individual));
        }
        // The "your name" string is appended after a space. The span below then shrinks that
        // suffix to half size.
        mUserNameTextView.setText(userName + " " + getResources().getString(R.string.text_your_name));

        // Change Individual to SpannableText
        String text = mUserNameTextView.getText().toString();
        if (text.length() != 0) {
            SpannableString ss = new SpannableString(text);
            RelativeSizeSpan rss = new RelativeSizeSpan(0.5f);
            ss.setSpan(rss, text.indexOf(getResources().getString(R.string.text_your_name)), text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mUserNameTextView.setText(ss);

        } else {
            mUserNameTextView.setText(text);
        }
        // MYPAGE matches onClick, which opens the my-page view for any non-guest status.
        mLoginButton.setMenuType(TopMenuButtonView.MenuType.MYPAGE);
        mFirstWifiButton.setMenuType(TopMenuButtonView.MenuType.BLUETRAVEL);
    }
}
