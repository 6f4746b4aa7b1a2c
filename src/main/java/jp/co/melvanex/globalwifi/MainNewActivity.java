/*
 * Hosts the app's main screen, which is a fragment container that swaps between a top fragment and
 * a web-view fragment, plus a right-side sliding menu and a bar of buttons whose visibility
 * follows the current fragment. At startup it turns an optional deep-link URI into a pending
 * scheme type or URL. It then asks the server for login status, and when no deep link is pending
 * it also runs an update check that requests the status again once it answers. The status callback
 * saves the status, rebuilds the menu, loads member or company data and replays any pending deep
 * link. Web pages are shown through openMainWebView, and menu or list taps may instead start a PDF
 * viewer activity with asset folder extras. Sharing a QR image goes through the
 * PermissionsDispatcher helper for the storage-write permission.
 */
package jp.co.melvanex.globalwifi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.datdo.mobilib.base.MblBaseActivity;
import com.datdo.mobilib.event.MblCommonEvents;
import com.datdo.mobilib.event.MblEventCenter;
import com.datdo.mobilib.event.MblEventListener;
import com.datdo.mobilib.util.MblUtils;
import com.datdo.mobilib.widget.MblTouchImageView;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheContextUtils;

import io.repro.android.Repro;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.melvanex.globalwifi.adapter.SideMenuAdapter;
import jp.co.melvanex.globalwifi.engine.DeviceItem;
import jp.co.melvanex.globalwifi.engine.ImmigrationCardItem;
import jp.co.melvanex.globalwifi.engine.ImmigrationConversationItem;
import jp.co.melvanex.globalwifi.engine.Item;
import jp.co.melvanex.globalwifi.engine.ManualItem;
import jp.co.melvanex.globalwifi.engine.SiteItem;
import jp.co.melvanex.globalwifi.engine.XmlDataEngine;
import jp.co.melvanex.globalwifi.fragment.MainFragment;
import jp.co.melvanex.globalwifi.fragment.ReceiptDialogFragment;
import jp.co.melvanex.globalwifi.fragment.TopFragment;
import jp.co.melvanex.globalwifi.model.CompanyModel;
import jp.co.melvanex.globalwifi.model.DBHelper;
import jp.co.melvanex.globalwifi.model.Topic;
import jp.co.melvanex.globalwifi.model.UserModel;
import jp.co.melvanex.globalwifi.util.APIManager;
import jp.co.melvanex.globalwifi.util.AlertHelper;
import jp.co.melvanex.globalwifi.util.AppPreference;
import jp.co.melvanex.globalwifi.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint({"InflateParams", "SetJavaScriptEnabled","ClickableViewAccessibility"})
@RuntimePermissions
public class MainNewActivity extends MblBaseActivity implements Config , SideMenuAdapter.Listener , MblEventListener,View.OnClickListener{

    // Boolean intent extras read once in onCreate. Login wins over register when both are true,
    // and either one skips showing the top fragment and skips the startup status and update
    // requests.
    public static final String EXTRA_OPEN_LOGIN = "EXTRA_OPEN_LOGIN";
    public static final String EXTRA_OPEN_REGISTER = "EXTRA_OPEN_REGISTER";
    // Set by getPendingIntentForGCMPush and consumed in onResume, which writes false back into the
    // activity's intent so the info page opens only once per delivered notification.
    private static final String EXTRA_GCM_INCOMING = "GCM_INCOMING";
    // Top offset in pixels of each page image when scaled to the current decor-view width; filled
    // by calculatePageYPositions and left empty when that calculation fails.
    private final List<Integer> mPageYPositions = new ArrayList<Integer>();
    private static final String TAG = Util.getTag(MainNewActivity.class);
    private TopFragment mTopFragment;
    private MainFragment mMainFragment;
    // Always one of mTopFragment or mMainFragment, compared by reference throughout to decide
    // whether to swap fragments or to reuse the already-attached web view.
    private Fragment mCurrentFragment;
    private SlidingMenu mSlidingMenu;
    private SideMenuAdapter mSlideAdapter;
    private ImageView mReceiptBarButton;
    private ImageView mCloseBarButton;
    private ImageView mOrderBarButton;
    private View mNavBar;
    // Pending deep-link targets parsed in onCreate; openViewFromSchemeType acts on one of them and
    // then sets it back to null, and a non-null value also makes the login-status callback call
    // that method.
    private String mSchemeType;
    private String mSchemeUrl;
    private boolean mWebviewClearHistoryOnPageFinished;
    private boolean mShowNavBar;
    private View mGotopButton;
    private View mBackButton;
    private View mTempWhiteView;

    // When mShowPagination is true, an orientation change recomputes mPageYPositions from the
    // folder and prefix held here.
    private boolean mShowPagination;
    private String mMultiplePageFolder;
    private String mMultiplePagePrefix;
    private MblTouchImageView mTouchImageView;
    private TextView mPaginationText;
    private Topic mTopic;

    private int mWebviewOnDownY;

    // Guard flags read by updatePushToken, which returns early unless a resend is needed and no
    // send is already in progress.
    private boolean mSendingPushToken;
    private boolean mNeedResendPushToken;

    //-------ADOBE---------
    private com.adobe.mobile.Config adobeConfig;

    // Sets up shared helpers, the layout, the sliding menu and event listeners, then chooses the
    // first screen from intent extras and any deep-link URI, and finally configures the Adobe
    // Mobile SDK.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data engine, cache context and database helper are initialised before the layout and
        // fragments are created below.
        XmlDataEngine.init();
        DualCacheContextUtils.setContext(getApplicationContext());
        DBHelper.getInstance();
        setContentView(R.layout.activity_main_new);

        Uri data = this.getIntent().getData();

        if(data != null && data.getAuthority() != null){
            // the authority has the form key=value
            String[] scheme_contents = data.getAuthority().split("=");
            // For an authority of app=receipt the split gives key app and value receipt; an
            // authority with no '=' leaves the value empty.
            String key = scheme_contents[0] != null ? scheme_contents[0] : "";
            String value = scheme_contents.length > 1 ? scheme_contents[1] : "";
            if(key.equals("app")){
                // Single and double quotes are stripped, so app='receipt' also yields receipt,
                // which openViewFromSchemeType compares against top, receipt and description.
                mSchemeType = value.replace("'","").replace("\"","");

            }else if(key.equals("url")) {
                // The URI path is appended to the value, so an authority of url=x with path
                // /orders/5 yields x/orders/5, which is later handed to openOrderDetail.
                mSchemeUrl = (value + data.getPath()).replace("'", "").replace("\"", "");
            }
        }

        mTempWhiteView = findViewById(R.id.tempWhiteView);
        mReceiptBarButton = (ImageView) findViewById(R.id.receiptBarButton);
        mCloseBarButton = (ImageView) findViewById(R.id.closeBarButton);
        mOrderBarButton = (ImageView) findViewById(R.id.orderButton);

        mSlidingMenu = new SlidingMenu(this);
        // The menu slides in from the right, can only be dragged open from the screen edge in
        // margin touch mode, and leaves 60 dp of the content visible while open.
        mSlidingMenu.setMode(SlidingMenu.RIGHT);
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mSlidingMenu.setBehindScrollScale(1.0f);
        mSlidingMenu.setBehindOffset(MblUtils.pxFromDp(60));
        mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // buildSideMenu creates a fresh view and adapter; the login-status callback calls it again
        // after saving the new status.
        mSlidingMenu.setMenu(buildSideMenu());
        mSlidingMenu.setSlidingEnabled(true);
        mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                // Sends an analytics event through the Repro SDK each time the menu finishes
                // opening.
                Repro.track("app_menu");
            }
        });

        // Registers for network-on, orientation-change and return-to-foreground events, all
        // handled in onEvent.
        MblEventCenter.addListener(this, MblCommonEvents.NETWORK_ON, MblCommonEvents.ORIENTATION_CHANGED
                , MblCommonEvents.GO_TO_FOREGROUND);
        boolean isOpenLogin = getIntent().getBooleanExtra(EXTRA_OPEN_LOGIN, false);
        boolean isOpenRegister = getIntent().getBooleanExtra(EXTRA_OPEN_REGISTER, false);

        // mCurrentFragment is set to the top fragment before any transaction, so openMainWebView,
        // reached through the login and register branches, sees the top fragment as current and
        // swaps the container to the web fragment.
        mTopFragment = new TopFragment();
        mCurrentFragment = mTopFragment;
        if (isOpenLogin) {
            openLoginView();
        } else if (isOpenRegister) {
            openRegisterView();
        } else {

            switchFragment(mTopFragment);
            boolean isLoadPage = false;
            if(mSchemeType != null || mSchemeUrl != null){
                isLoadPage = true;
            }
            // Without a deep link, login status is requested with no loading indicator and the
            // update check runs alongside; mSchemeType is null here, so the update check's own
            // follow-up status request also shows no indicator.
            if (!isLoadPage){
                callAPIGetStatusLogin(getSessionID(),true,false);
                callAPICheckUpdate();
            } else {
                mTempWhiteView.setVisibility(View.VISIBLE);
                // With a pending deep link, the white cover view and a progress dialog stay up
                // while status loads, and the update check is skipped; the status callback then
                // opens the linked screen.
                callAPIGetStatusLogin(getSessionID(),true,true);
            }
        }

        //Adobe
        //-----ADOBE SETTING-----
        adobeConfig = new com.adobe.mobile.Config();
        InputStream configStream = null;


        // Loads the Adobe Mobile configuration from the app's assets; a missing or unreadable file
        // only prints a stack trace and startup continues.
        try {
            configStream = getAssets().open("adobeMobileLibrary/release/ADBMobileConfig.json");
            adobeConfig.overrideConfigStream(configStream);
        } catch (IOException e) {
            e.printStackTrace();

        }


        // The Adobe SDK is given the application context rather than this activity, and its debug
        // logging is turned off.
        com.adobe.mobile.Config.setContext(getApplicationContext());
        com.adobe.mobile.Config.setDebugLogging(false);

        // The blueTravel extra opens the campaign page after the branches above, through
        // openMainWebView, which either swaps away from the top fragment or loads into the web
        // fragment already shown.
        boolean isOpenBlueTravel = getIntent().getBooleanExtra("blueTravel", false);

        if (isOpenBlueTravel){
            String aftercorona_uri = "https://service.example/aftercorona";
            openMainWebView(aftercorona_uri);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes Adobe lifecycle metrics; paired with pauseCollectingLifecycleData in onPause.
        com.adobe.mobile.Config.collectLifecycleData();
        if (this.getIntent().getBooleanExtra(EXTRA_GCM_INCOMING, false)) {
            // The flag is cleared on the stored intent before acting, so a later resume, such as
            // returning from another activity, does not reopen the info page.
            this.getIntent().putExtra(EXTRA_GCM_INCOMING, false);
            // From the top fragment a new web fragment is created with the info page URL and
            // swapped in, and any closed listener queued by an earlier menu tap is removed so it
            // cannot swap fragments again afterwards.
            if (mCurrentFragment == mTopFragment) {
                mMainFragment = new MainFragment();
                mMainFragment.mUrl = "https://service.example/app/info/?" +
                        "pr_vmaf=aMHHWAE5SM&cid=aapp";
                switchFragment(mMainFragment);
                mSlidingMenu.setOnClosedListener(null);
            } else {
                // Otherwise the web fragment is the current one and just navigates to the info
                // page in place.
                mMainFragment.showWebview("https://service.example/app/info/?" +
                        "pr_vmaf=aMHHWAE5SM&cid=aapp");
            }
        }
        // Repro records a top-screen event on every resume, whichever fragment is showing.
        Repro.track("app_top");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.adobe.mobile.Config.pauseCollectingLifecycleData();
    }

    @Override
    public void onDestroy() {
        // Dismisses any progress dialog still open from a pending API call before the activity is
        // torn down.
        MblUtils.hideProgressDialog();
        super.onDestroy();
    }
    // Reads the session id from AppPreference on each call, so callers always get the most
    // recently saved session.
    private String getSessionID(){
        AppPreference mAppPreference = AppPreference.getInstance();
        String session_id = mAppPreference.getSessionID();
        return session_id;
    }



    // Replays a pending deep link once login status is known. If the web fragment is showing it
    // first returns to the top fragment, then handles mSchemeUrl before mSchemeType, clearing
    // whichever it used so it runs once. For example, a type of receipt opens the receipt dialog,
    // description opens the receipt detail dialog, and top or an unknown type only gets cleared.
    public void openViewFromSchemeType() {
        if (mCurrentFragment == mMainFragment) {
            switchFragment(mTopFragment);
        }
        if(mCurrentFragment == mTopFragment && mSchemeUrl != null){
            openOrderDetail(mSchemeUrl);
            mSchemeUrl = null;
        } else if (mCurrentFragment == mTopFragment && mSchemeType != null) {
            if (mSchemeType.equals("top")){
            }else if(mSchemeType.equals("receipt")){
                openDialogReceipt();
            } else if (mSchemeType.equals("description")) {
                openReceiptDetailView();
            }
            mSchemeType = null;
        }
    }


   // Fetches the latest published version and shows an update alert when it is newer than the
   // installed one. Every success path, including JSON and package-lookup failures, ends by
   // requesting login status, either after the alert is answered or at once.
   public void callAPICheckUpdate(){

       // The follow-up status request shows a loading indicator only when the pending scheme type
       // is top; a null type gives false.
       final boolean finalShowLoading = mSchemeType != null ? mSchemeType.equals("top") : false;
       APIManager.callAPICheckUpdate(getApplicationContext(),new APIManager.OnAPIResponseListener() {

           @Override
           public void onResponseSuccess(int status_code, String response) {
               Log.d("","response:" + response);
               try {
                   JSONObject json_response = new JSONObject(response);
                   Boolean result =  json_response.getBoolean("result");
                   if(result){
                       // The value field is itself a JSON string and is parsed a second time;
                       // versiontxt.android and versionnum.android hold the published version name
                       // and version code.
                       JSONObject value_json = new JSONObject(json_response.getString("value"));
                       String new_version_txt = value_json.getJSONObject("versiontxt").getString("android");
                       int new_version_num = value_json.getJSONObject("versionnum").getInt("android");

                       PackageInfo pInfo = MainNewActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
                       // A (dev) marker is removed from the installed version name so that debug
                       // builds compare by their numeric parts.
                       String cur_version_txt = pInfo.versionName.replace("(dev)", "");
                       int cur_version_num = pInfo.versionCode;

                       boolean isUpdate = false;
                       // An update is offered when the installed name is older, or when the names
                       // match and the installed code is lower. For example, installed 3.2.9
                       // against 3.2.10 compares negative, so isUpdate is true; installed 3.2.10
                       // code 40 against 3.2.10 code 41 also gives true.
                       if (compareVersionName(cur_version_txt, new_version_txt) < 0) {
                           isUpdate = true;

                       } else if (compareVersionName(cur_version_txt, new_version_txt) == 0 && cur_version_num < new_version_num) {
                           isUpdate = true;
                       }
                       if(isUpdate){
                           AlertHelper.showAlertVersionUP(MainNewActivity.this, new AlertHelper.OnAlertHelperListener() {
                               @Override
                               public void onConfirm() {
                                   // Confirm refreshes login status without a loading indicator
                                   // and then opens the store listing through ACTION_VIEW; cancel
                                   // just refreshes status like the no-update path.
                                   callAPIGetStatusLogin(getSessionID(),true,false);
                                   Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
                                   startActivity(market_intent);
                               }

                               @Override
                               public void onCancel() {
                                   callAPIGetStatusLogin(getSessionID(),true,finalShowLoading);
                               }
                           });
                       }else{
                           callAPIGetStatusLogin(getSessionID(),true,finalShowLoading);
                       }
                   }else{
                       callAPIGetStatusLogin(getSessionID(),true,finalShowLoading);
                   }

               } catch (JSONException | PackageManager.NameNotFoundException e) {
                   e.printStackTrace();
                   callAPIGetStatusLogin(getSessionID(),true,finalShowLoading);
               }
           }

           @Override
           public void onResponseError(int status_code, String response) {

           }
       });
   }

    /** Compares version names part by part, numbers by value, so 3.2.10 is newer than 3.2.9. */
    private static int compareVersionName(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        // Loops over the longer of the two part lists, so parts beyond the shorter version count
        // as 0 and 3.2 equals 3.2.0.
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            String x = i < as.length ? as[i] : "0", y = i < bs.length ? bs[i] : "0";
            // Parts are compared numerically only when both are all digits; otherwise they compare
            // as strings, so 10a against 9 gives a negative result because '1' sorts before '9'.
            int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            // The first differing part decides the sign, and 0 is returned only when every part is
            // equal.
            if (c != 0) return c;
        }
        return 0;
    }

    // Fetches the latest topic headline and link and passes them to the top fragment. The value
    // and list fields are JSON strings parsed one after the other, and a parse failure leaves the
    // shown topic unchanged.
    public void callAPIGetTopic(){

        APIManager.callAPIGetTopic(getApplicationContext(), new APIManager.OnAPIResponseListener() {
            @Override
            public void onResponseSuccess(int status_code, String response) {
                Log.d("","response:" + response);
                try {
                    JSONObject json_response = new JSONObject(response);

                    JSONObject value_res = new JSONObject(json_response.getString("value"));
                    JSONObject list_res = new JSONObject(value_res.getString("list"));
                    Topic data = new Topic(list_res.getString("headline"), list_res.getString("link_url"));
                    if (mTopFragment != null){
                        mTopFragment.updateTopic(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(int status_code, String response) {

            }
        });
    }

    // Asks the server for the login status of session_sid, saves it, rebuilds the side menu and
    // picks the top layout. For a guest it clears the stored login and hides the loading views.
    // For a signed-in user, and only when isUpdate is true, it saves the session and loads member
    // data, or member then company data for a company, and callAPIMemberInfo hides the loading
    // views. showLoading only controls whether a progress dialog appears first.
    public void callAPIGetStatusLogin(String session_sid, final boolean isUpdate, boolean showLoading){

        if (showLoading) {
            MblUtils.showProgressDialog(null, false, R.style.DialogTheme);
        }

        APIManager.callAPIGetStatusLogin(getApplicationContext(), session_sid, new APIManager.OnAPIResponseListener() {
            @Override
            public void onResponseSuccess(int status_code, String response) {
                Log.d("","response:" + response);
                try {
                    JSONObject json_response = new JSONObject(response);
                    JSONObject value_respond = new JSONObject(json_response.getString("value"));

                    // The one-time token from this response is passed on to each follow-up info
                    // request below.
                    String onetime_token = value_respond.getString("onetime_token");
                    final int login_status = value_respond.getInt("login_status");

                    // Saved first, so later reads of AppPreference, such as the one in
                    // updateLeftBarButton, see the new status.
                    AppPreference.getInstance().saveLoginStatus(login_status);
                    mSlidingMenu.setMenu(buildSideMenu());
                    if (login_status == TopFragment.TOP_TYPE_GUEST){
                        MblUtils.hideProgressDialog();
                        mTempWhiteView.setVisibility(View.GONE);
                        // A guest status also clears any stored login data before the guest layout
                        // is shown.
                        AppPreference.getInstance().logout();
                        mTopFragment.switchLayoutType(TopFragment.TOP_TYPE_GUEST);
                    }else {

                        if(isUpdate){
                            // callAPIMemberInfo reads the session back from AppPreference rather
                            // than taking it as an argument, so it must be saved here before those
                            // calls.
                            AppPreference.getInstance().saveSessionID(session_sid);
                            if(login_status == TopFragment.TOP_TYPE_INDIVIDUAL){
                                callAPIMemberInfo("member_info",onetime_token,false);
                            }else if(login_status == TopFragment.TOP_TYPE_COMPANY){
                                // Company users first get their personal member info saved as a
                                // UserModel; company info is then requested on success, parse
                                // failure and error alike, so the flow always reaches the company
                                // request.
                                APIManager.callAPIGetInfo(getApplicationContext(), session_sid, onetime_token, "member_info", null, new APIManager.OnAPIResponseListener() {
                                    @Override
                                    public void onResponseSuccess(int status_code, String response) {
                                        try {
                                            JSONObject json_response = new JSONObject(response);
                                            Boolean result =  json_response.getBoolean("result");
                                            if(result){
                                                Gson gson = new Gson();
                                                UserModel userModel = gson.fromJson(json_response.getString("value"), UserModel.class);
                                                AppPreference.getInstance().saveUser(userModel);

                                            }
                                            callAPIMemberInfo("company_info", onetime_token,false);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            callAPIMemberInfo("company_info", onetime_token,false);
                                        }
                                    }

                                    @Override
                                    public void onResponseError(int status_code, String response) {
                                        callAPIMemberInfo("company_info", onetime_token,false);
                                    }
                                });
                            }
                        }
                    }
                    // Pending deep links are replayed after any parsed status, guest or signed in;
                    // for signed-in users this runs before the info requests have answered.
                    if(mSchemeType != null || mSchemeUrl != null){
                        openViewFromSchemeType();
                    }

                }catch (JSONException e) {
                    // On an unparsable response the loading views are dropped and any pending deep
                    // link stays pending, since openViewFromSchemeType is not reached.
                    e.printStackTrace();
                    MblUtils.hideProgressDialog();
                    mTempWhiteView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponseError(int status_code, String response) {
                Log.d("","response:" + response);
                MblUtils.hideProgressDialog();
                mTempWhiteView.setVisibility(View.GONE);
                AlertHelper.showError(MainNewActivity.this, response);
            }
        });

    }

    // Requests member_info or company_info using the given one-time token and the session stored
    // in AppPreference, saves the parsed model and switches the top layout to match. When the
    // server reports no result, isShowLogin decides whether the matching login page opens. Any
    // other member_info string only hides the loading views.
    public  void callAPIMemberInfo(final String member_info, String onetime, final boolean isShowLogin){

        String session_sid = AppPreference.getInstance().getSessionID();
        APIManager.callAPIGetInfo(getApplicationContext(), session_sid, onetime,member_info,null,new APIManager.OnAPIResponseListener() {
            @Override
            public void onResponseSuccess(int status_code, String response) {
                // The loading views are hidden before parsing, so they close even when the JSON
                // turns out to be malformed.
                MblUtils.hideProgressDialog();
                mTempWhiteView.setVisibility(View.GONE);
                try {
                    Log.d("","response:" + response);
                    JSONObject json_response = new JSONObject(response);
                    Boolean result =  json_response.getBoolean("result");
                    // The analytics user id is set only while it is still empty, from member_id in
                    // the value; a value without member_id passes null.
                    if(Repro.getUserID().isEmpty()){
                        JSONObject json_value = new JSONObject( json_response.getString("value"));
                        Repro.setUserID(json_value.has("member_id") ? json_value.getString("member_id") : null);
                    }
                    if(member_info.equals("member_info")){
                        if(result){
                            Gson gson = new Gson();
                            UserModel userModel = gson.fromJson(json_response.getString("value"), UserModel.class);
                            AppPreference.getInstance().saveUser(userModel);
                            mTopFragment.switchLayoutType(TopFragment.TOP_TYPE_INDIVIDUAL);

                        }else {
                            if(isShowLogin){
                                openLoginView();
                            }
                        }
                    } else if(member_info.equals("company_info")){
                        if(result){
                            Gson gson = new Gson();
                            CompanyModel companyModel = gson.fromJson(json_response.getString("value"), CompanyModel.class);
                            AppPreference.getInstance().saveCompany(companyModel);
                            mTopFragment.switchLayoutType(TopFragment.TOP_TYPE_COMPANY);

                        }else {
                            if (isShowLogin){
                                openLoginCompanyView();
                            }
                        }
                    }
                }catch (JSONException  e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(int status_code, String response) {
                Log.d("","response:" + response);
                MblUtils.hideProgressDialog();
                mTempWhiteView.setVisibility(View.GONE);
            }
        });
    }

    // Swaps back to the top fragment like switchFragment but without refreshing the bar buttons.
    public void gotoTopView(){
        if (mCurrentFragment != mTopFragment) {
            mCurrentFragment = mTopFragment;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.rootView, mTopFragment);
            ft.commit();
        }
    }

    // Clears the stored login, returns to the top fragment and refreshes status with a loading
    // indicator, using the session as it is stored after logout.
    public void responseLogout(){
        AppPreference.getInstance().logout();
        if (mCurrentFragment != mTopFragment) {
            switchFragment(mTopFragment);
        }
        callAPIGetStatusLogin(getSessionID(),true,true);
    }
    // Uses the session id it is given rather than the stored one; callAPIGetStatusLogin saves that
    // id only when the status is not guest.
    public void responseLoginOrSignOutSuccess(String sessionID){
        if (mCurrentFragment != mTopFragment) {
            switchFragment(mTopFragment);
        }
        callAPIGetStatusLogin(sessionID,true,true);
    }

    // The fragment tag stops a second receipt dialog from being stacked on one already shown; any
    // exception thrown while showing is swallowed.
    public void openDialogReceipt(){
        Fragment prev = getSupportFragmentManager().findFragmentByTag("ReceiptDialogFragment");
        if (prev == null) {
            try {
                DialogFragment newFragment = ReceiptDialogFragment.newInstance(false);
                newFragment.show(getSupportFragmentManager(), "ReceiptDialogFragment");
            } catch (Exception e) {
            }
        }
    }
    // Same as openDialogReceipt but passes true to newInstance; both use one tag, so only one of
    // the two dialogs can be open at a time.
    public void openReceiptDetailView(){
        Fragment prev = getSupportFragmentManager().findFragmentByTag("ReceiptDialogFragment");
        if (prev == null) {
            try {
                DialogFragment newFragment = ReceiptDialogFragment.newInstance(true);
                newFragment.show(getSupportFragmentManager(), "ReceiptDialogFragment");
            } catch (Exception e) {
            }
        }
    }

    // This and the openers below only pick a fixed page URL and hand it to openMainWebView.
    public void  openHomeWebView(){
        String sp_uri = "https://service.example/sp/?pr_vmaf=aMHHWAE5SM&cid=aapp";
        openMainWebView(sp_uri);
    }

    // The company login opener shows the progress dialog itself, which openMainWebView then leaves
    // alone because one is already showing.
    public void openLoginCompanyView(){

        if(!MblUtils.isShowProgressDialog()){
            MblUtils.showProgressDialog(null, false);
        }
        String login_uri = "https://service.example/sp/solution/login/?pr_vmaf=aMHHWAE5SM&cid=aapp";
        openMainWebView(login_uri);
    }

    public void openLoginView(){
        String login_uri = "https://service.example/sp/login/?pr_vmaf=aMHHWAE5SM";
        openMainWebView(login_uri);
    }

    public void openRegisterView(){
        String register_uri = "https://service.example/sp/member/?pr_vmaf=aMHHWAE5SM&cid=aapp";
        openMainWebView(register_uri);
    }

    public void openMyPageView(){
        String mypage_uri = "https://service.example/sp/mypage/?pr_vmaf=aMHHWAE5SM";
        openMainWebView(mypage_uri);
    }

    public void openPricePlanView(){
        String price_uri = "https://service.example/sp/price/?pr_vmaf=aMHHWAE5SM&cid=aapp";
        openMainWebView(price_uri);
    }
    public void openFAQView(){
        String faq_uri = "https://faq.service.example/?pr_vmaf=aMHHWAE5SM&cid=aapp";
        openMainWebView(faq_uri);
    }
    public void openWebsiteView(){
        String website_uri = "https://service.example/sp/?pr_vmaf=aMHHWAE5SM&cid=aapp";

        openMainWebView(website_uri);
    }

    public void openOrderView(){
        String order_uri = "https://service.example/sp/regist/order/?pr_vmaf=aMHHWAE5SM";
        openMainWebView(order_uri);
    }
    public void openReceiveReturn(){
        String receive_uri = "https://service.example/sp/receive/?pr_vmaf=aMHHWAE5SM";
        openMainWebView(receive_uri);
    }
    public void openCampaignViewUpper(){
        String campaign_uri = "https://service.example/sp/news/272/?pr_vmaf=aMHHWAE5SM&cid=aapp";
        openMainWebView(campaign_uri);
    }

    // Opens the same campaign page as the blueTravel extra in onCreate.
    public void openCampaignViewUnder(int currentFragmentID){
        String aftercorona_uri = "https://service.example/aftercorona";
        openMainWebView(aftercorona_uri);

    }

    // Shows url in the web fragment, creating that fragment once and reusing it afterwards. A
    // progress dialog is shown unless one already is.
    public void openMainWebView(String url){

        MblUtils.init(this);
        // MblUtils is initialised with this activity before its progress dialog helpers are used.
        if(!MblUtils.isShowProgressDialog()){
            MblUtils.showProgressDialog(null, false);
        }
        if(mMainFragment == null){
            mMainFragment = new MainFragment();
        }

        // From the top fragment the URL is stored on the web fragment before it is swapped in;
        // when the web fragment is already current it navigates in place instead.
        if (mCurrentFragment == mTopFragment) {
            mMainFragment.mUrl = url;
            switchFragment(mMainFragment);
        } else {
            mMainFragment.showWebview(url);
        }

    }

    // Opens the deep-linked order URL in a separate activity, passed as EXTRA_URL, with a slide-up
    // transition.
    public void openOrderDetail(String value){
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("EXTRA_URL", value);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    public void openTutorial(){
        Intent intent = new Intent(MainNewActivity.this, TutorialActivity.class);
        intent.putExtra(TutorialActivity.KEY_OPEN_FROM_MENU, true);
        startActivity(intent);
    }

    // Records the new current fragment before committing the replace, so checks made right
    // afterwards see it, then refreshes the bar buttons for it.
    private void switchFragment(Fragment fragment) {
        mCurrentFragment = fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rootView, mCurrentFragment);
        ft.commit();
        updateLeftBarButton();
    }
    // On the top fragment the receipt button shows only for signed-in users, with INVISIBLE
    // keeping its space for guests; on the web fragment it is removed and the close button
    // appears. The order button is made visible on every call.
    public void updateLeftBarButton(){
        mOrderBarButton.setVisibility(View.VISIBLE);
        if (mCurrentFragment == mTopFragment) {
            if(AppPreference.getInstance().getLoginStatus() == TopFragment.TOP_TYPE_GUEST){
                mReceiptBarButton.setVisibility(View.INVISIBLE);
                mCloseBarButton.setVisibility(View.GONE);
            }else{
                mReceiptBarButton.setVisibility(View.VISIBLE);
                mCloseBarButton.setVisibility(View.GONE);
            }
        } else if (mCurrentFragment == mMainFragment) {
            mReceiptBarButton.setVisibility(View.GONE);
            mCloseBarButton.setVisibility(View.VISIBLE);
        }
    }

    // INVISIBLE rather than GONE hides the order button without changing the bar layout.
    public void showOrderButton(boolean is_show){
        if(is_show){
            mOrderBarButton.setVisibility(View.VISIBLE);
        }else{
            mOrderBarButton.setVisibility(View.INVISIBLE);
        }
    }


    // Inflates a new menu view and adapter on each call, replacing mSlideAdapter; the adapter
    // reports taps back through onTitleClicked and onItemClicked.
    private View buildSideMenu() {
        View sideMenu = getLayoutInflater().inflate(R.layout.side_menu, null);
        ListView listview = (ListView) sideMenu.findViewById(R.id.listview);
        mSlideAdapter = new SideMenuAdapter(listview, this);
        listview.setAdapter(mSlideAdapter);
        return sideMenu;
    }

    @Override
    public void onTitleClicked(String name) {
        if (name.equals(MblUtils.getCurrentContext().getString(R.string.tutorial))) {
            mSlidingMenu.toggle();
            openTutorial();
        } else if (name.equals(MblUtils.getCurrentContext().getString(R.string.convert_plug_manual_modal_title))) {
            mSlidingMenu.toggle();
            int pageNum = 0;
            Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("folder", "convert-plug-manual");
            intent.putExtra("prefix", "convert-plug-manual-");
            intent.putExtra("pageNumber", pageNum);
            intent.putExtra("showPagination", true);
            intent.putExtra("showMode", 0);
            intent.putExtra("title", getString(R.string.convert_plug_manual_modal_title));
            intent.putExtra("manual", getString(R.string.convert_plug_manual_modal_title));
            intent.putExtra("reproTrackingCode","app_plug_pdf");
            startActivity(intent);
        } else if (name.equals(MblUtils.getCurrentContext().getString(R.string.immigration_conversation_title))) {
            mSlidingMenu.toggle();
            int pageNum = 0;
            Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("folder", "immigration_conversation");
            intent.putExtra("prefix", "immigration_conversation-");
            intent.putExtra("pageNumber", pageNum);
            intent.putExtra("showPagination", true);
            intent.putExtra("showMode", 0);
            intent.putExtra("title", getString(R.string.immigration_conversation_title));
            intent.putExtra("reproTrackingCode","app_phrase_en");
            startActivity(intent);
        } else if (name.equals(MblUtils.getCurrentContext().getString(R.string.support_modal_title))) {
            mSlidingMenu.toggle();
            Intent intent = new Intent(this, PDFViewerActivity.class);
            // The support entry passes a local asset page url instead of a folder, prefix and page
            // number.
            intent.putExtra("url",Util.getAssetUrl("www/sp/support.html"));
            intent.putExtra("showMode",0);
            intent.putExtra("title",getString(R.string.support_modal_title));
            intent.putExtra("reproTrackingCode","app_customer_support");
            startActivity(intent);
        } else if (name.equals(MblUtils.getCurrentContext().getString(R.string.blue_travel_title))) {
            mSlidingMenu.toggle();

            if (mCurrentFragment == mTopFragment) {
                // The fragment swap is deferred to the menu's close callback, and the listener
                // removes itself so that later closes do nothing.
                mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                    public void onClosed() {
                        mMainFragment = new MainFragment();
                        mMainFragment.mUrl = "https://service.example/aftercorona";
                        switchFragment(mMainFragment);
                        mSlidingMenu.setOnClosedListener(null);
                    }

                });

            } else {
                mMainFragment.showWebview("https://service.example/aftercorona");
            }

        } else if (name.equals(MblUtils.getCurrentContext().getString(R.string.privacy_policy_title))) {
            mSlidingMenu.toggle();

            if (mCurrentFragment == mTopFragment) {
                mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                    public void onClosed() {
                        mMainFragment = new MainFragment();
                        mMainFragment.mUrl = "https://corp.example/privacy.html";
                        switchFragment(mMainFragment);
                        mSlidingMenu.setOnClosedListener(null);
                    }

                });

            } else {
                mMainFragment.showWebview("https://corp.example/privacy.html");
            }

        }
    }

    @Override
    public void onItemClicked(Item data) {
        if (data instanceof SiteItem) {
            final SiteItem siteItem = (SiteItem) data;
            // An empty url is routed through onTitleClicked with the localized tutorial title, so
            // the menu toggle and tutorial launch happen there.
            if (siteItem.url.equals("")) {//to app help tutorial

                onTitleClicked(getString(R.string.tutorial));
            } else {
                mSlidingMenu.toggle();
                // The progress dialog appears before the menu closes and covers the wait until the
                // web fragment shows the page.
                if(!MblUtils.isShowProgressDialog()){
                    MblUtils.showProgressDialog(null, false);
                }
                if (mCurrentFragment == mTopFragment) {
                    mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                        public void onClosed() {
                            mMainFragment = new MainFragment();
                            mMainFragment.mUrl = siteItem.url;
                            switchFragment(mMainFragment);
                            mSlidingMenu.setOnClosedListener(null);
                        }

                    });

                } else {
                    mMainFragment.showWebview(siteItem.url);
                }
            }
        }
        if (data instanceof ManualItem) {
            ManualItem manualItem = (ManualItem) data;
            // Manual page numbers are offset by 3 before being passed on, so an item with page 0
            // opens viewer page 3.
            int pageNum = manualItem.pageNum + 3;
            Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("folder", "manual");
            intent.putExtra("prefix", "manual-");
            intent.putExtra("pageNumber", pageNum);
            intent.putExtra("showPagination", true);
            intent.putExtra("showMode", 0);
            intent.putExtra("title", getString(R.string.manual_modal_title));
            intent.putExtra("manual", getString(R.string.manual_modal_title));
            intent.putExtra("reproTrackingCode","app_s_manual");
            startActivity(intent);
        }

        if (data instanceof DeviceItem) {
            DeviceItem deviceItem = (DeviceItem) data;
            int pageNum = 0;
            Intent intent = new Intent(this, PDFViewerActivity.class);
            // The device's url field names both the subfolder and the file prefix, so url abc
            // gives folder device_pdfs/abc and prefix abc-; pagination is off for device manuals.
            intent.putExtra("folder", "device_pdfs/" + deviceItem.url);
            intent.putExtra("prefix", deviceItem.url + "-");
            intent.putExtra("pageNumber", pageNum);
            intent.putExtra("showPagination", false);
            intent.putExtra("showMode", 0);
            intent.putExtra("title", getString(R.string.devices_manual_modal_title));
            intent.putExtra("manual", getString(R.string.devices_manual_modal_title));
            intent.putExtra("reproTrackingCode",deviceItem.reproTrackingCode);
            startActivity(intent);
        }

        if (data instanceof ImmigrationConversationItem) {
            ImmigrationConversationItem conversationItem = (ImmigrationConversationItem) data;
            int pageNum = 0;
            Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("folder", "immigration_conversation");
            intent.putExtra("prefix", conversationItem.path + "-");
            intent.putExtra("pageNumber", pageNum);
            intent.putExtra("showPagination", true);
            intent.putExtra("showMode", 0);
            intent.putExtra("title", getString(R.string.immigration_conversation_title));
            intent.putExtra("reproTrackingCode","app_phrase_en");
            startActivity(intent);
        }

        if (data instanceof ImmigrationCardItem) {
            ImmigrationCardItem immigrationCardItem = (ImmigrationCardItem) data;
            int pageNum = 0;
            Intent intent = new Intent(this, PDFViewerActivity.class);
            // The title joins the item's name with a localized suffix.
            intent.putExtra("folder", "immigration_card/" + immigrationCardItem.path);
            intent.putExtra("prefix", immigrationCardItem.path + "-");
            intent.putExtra("pageNumber", pageNum);
            intent.putExtra("showPagination", true);
            intent.putExtra("showMode", 0);
            intent.putExtra("title", immigrationCardItem.name + getString(R.string.immigration_card_title));
            intent.putExtra("reproTrackingCode","app_edcard");
            startActivity(intent);
        }
    }

    // Lists the asset folder and, for each file starting with prefix, records that page's top
    // offset when scaled to the decor view's width with its aspect ratio kept. For example, a
    // width of 1080 with pages of 600x800 and 600x900 gives offsets 0 and 1440, since 1080*800/600
    // = 1440. With one file or none, a single offset 0 is stored without checking the prefix, and
    // any failure leaves the list empty.
    private void calculatePageYPositions(String folder, String prefix) {
        try {
            String[] files = getAssets().list(folder);
            int numOfPage = files.length;
            mPageYPositions.clear();
            if (numOfPage > 1) {
                int totalHeight = 0;
                for (int i = 0; i < numOfPage; i++) {
                    String fileName = files[i];
                    if (!fileName.startsWith(prefix)) {
                        continue;
                    }
                    int[] sizes = MblUtils.getBitmapSizes(getAssets().open(folder + "/" + fileName));
                    mPageYPositions.add(totalHeight);
                    // Multiplying before dividing keeps integer rounding to a single step; a zero
                    // width in the size array throws, and the catch then empties the list.
                    totalHeight += getDecorView().getWidth() * sizes[1] / sizes[0];
                }
            } else {
                mPageYPositions.add(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to calculate page Y positions", e);
            mPageYPositions.clear();
        }
    }

    // Back closes the menu first, then steps back through web history, then leaves the web
    // fragment for the top one; only on the top fragment does it fall through to the default back
    // handling.
    @Override
    public void onBackPressed() {
        if (mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.toggle();
        } else if (mCurrentFragment == mMainFragment) {
            if(mMainFragment.mWebview.canGoBack()){
                mMainFragment.mWebview.goBack();
            }else{
                switchFragment(mTopFragment);
            }
        } else {
            super.onBackPressed();
        }

    }

    // Reloads the web view when the network returns while the web fragment and its web view are
    // showing, recomputes page offsets on rotation when pagination is on, and checks the push
    // token on return to the foreground.
    @Override
    public void onEvent(Object sender, String event, Object... data) {
        if (event == MblCommonEvents.NETWORK_ON && mCurrentFragment == mMainFragment
                && mMainFragment.mWebview.getVisibility() == View.VISIBLE) {
            mMainFragment.mWebview.reload();
        }
        if (event == MblCommonEvents.ORIENTATION_CHANGED) {
            if (mShowPagination) {
                calculatePageYPositions(mMultiplePageFolder, mMultiplePagePrefix);
            }
        }
        if (event.equals(MblCommonEvents.GO_TO_FOREGROUND)) {
            updatePushToken();
        }
    }

    // Returns at once when no resend is needed or when a send is already in progress.
    private void updatePushToken() {
        if (!mNeedResendPushToken) {
            return;
        }
        if (mSendingPushToken) {
            return;
        }

    }

    // Builds the tap action for a push notification; CLEAR_TOP closes any activities above an
    // existing MainNewActivity in the task, and the GCM extra makes onResume open the info page.
    public static PendingIntent getPendingIntentForGCMPush() {
        Context context = MblUtils.getCurrentContext();
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_GCM_INCOMING, true);
        // Request code 0 with FLAG_UPDATE_CURRENT means each call matches the same PendingIntent
        // and overwrites its extras rather than creating a new one.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    // Handles the bar buttons here and forwards any other view id to the current fragment's own
    // onClick.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBarButton:
                if (mCurrentFragment == mMainFragment) {
                    switchFragment(mTopFragment);
                }
                break;

            case R.id.logoImage:
                if (mCurrentFragment == mMainFragment) {
                    openHomeWebView();
                }
                break;
            // Loading in the web view is stopped before the menu toggles open or closed.
            case R.id.menuBarButton:
                if (mCurrentFragment == mMainFragment) {
                    mMainFragment.mWebview.stopLoading();
                }
                mSlidingMenu.toggle();
                break;
            case R.id.orderButton:
                openOrderView();
                break;

            case R.id.receiptBarButton:

                if(mCurrentFragment == mTopFragment){
                    openDialogReceipt();
                }
                break;

            default:
                if (mCurrentFragment == mTopFragment) {
                    mTopFragment.onClick(v);
                } else if (mCurrentFragment == mMainFragment) {
                    mMainFragment.onClick(v);
                }
                break;

        }

    }


    // Routes through the dispatcher so the storage-write permission is checked or requested before
    // showShareDialogBottomSheet runs.
    public void showShareDialog(ImageView qr_image){
        MainNewActivityPermissionsDispatcher.showShareDialogBottomSheetWithPermissionCheck(this,qr_image);

    }
    // Saves the image's bitmap to the media store as QRImage and offers it through a share
    // chooser. A view with a null drawable does nothing, and any drawable that is not a
    // BitmapDrawable throws ClassCastException at the cast.
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void showShareDialogBottomSheet(ImageView qr_image) {
        BitmapDrawable draw = (BitmapDrawable) qr_image.getDrawable();
        if (draw != null){
           Bitmap bitmap = draw.getBitmap();
           // insertImage returns the new content URI as a string, or null when the save fails.
           String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "QRImage", null);
           if (bitmapPath != null){
               Uri bitmapUri = Uri.parse(bitmapPath);
               Intent intent = new Intent();
               intent.setAction(Intent.ACTION_SEND);
               intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
               intent.setType("image/*");
               if (intent.resolveActivity(getPackageManager()) != null) {
                   startActivity(Intent.createChooser(intent, "Share"));
               } else {
                   Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
               }
           }else{
               Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
           }
        }
    }

    // Shown by the dispatcher before asking again; Allow goes on to the system prompt, and Deny
    // cancels the request, which leads to the denied callback.
    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForWriteExternalStorage(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_write_external_storage_rationale)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.cancel();
                    }
                })
                .create()
                .show();
    }


    // After a denial the app's system settings page opens in a new task so that the permission can
    // be granted by hand.
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForWriteExternalStorage() {
        Toast.makeText(this, R.string.permission_write_external_storage_denied,
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package",  getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForWriteExternalStorage() {
        Toast.makeText(this, R.string.permission_write_external_storage_never_ask_again,
                Toast.LENGTH_SHORT).show();
    }

    // Forwards results to the dispatcher, which runs showShareDialogBottomSheet on grant or the
    // denied or never-ask callback otherwise.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainNewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
