package jp.co.melvanex.globalwifi.fragment;

import static jp.co.melvanex.globalwifi.ApiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.repro.android.Repro;
import jp.co.melvanex.globalwifi.ApiServer;
import jp.co.melvanex.globalwifi.MainNewActivity;
import jp.co.melvanex.globalwifi.MainNewActivityTest;
import jp.co.melvanex.globalwifi.R;
import jp.co.melvanex.globalwifi.util.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private ApiServer api;
    private MainNewActivity activity;
    private MainFragment page;
    private WebView web;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.guest();
        activity = MainNewActivityTest.started(api);
        activity.openMainWebView("https://service.example/sp/guide/");
        idle();
        page = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        web = page.mWebview;
        client = shadowOf(web).getWebViewClient();
    }

    @After
    public void tearDown() {
        api.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageWithUserAgentStepsAndBack() {
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://service.example/sp/guide/"));
        assertTrue(web.getSettings().getUserAgentString().endsWith(" グローバルWiFi Version/3.2.8 Build/328"));

        // The basic-auth account goes to the service's host only; any other host is refused.
        List<String> answers = new ArrayList<>();
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answers.add(username);
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        client.onReceivedHttpAuthRequest(web, handler, "service.example", "realm");
        client.onReceivedHttpAuthRequest(web, handler, "other.example", "realm");
        assertEquals(Arrays.asList("BASIC_AUTH_USER", "cancel"), answers);

        client.onPageStarted(web, "https://service.example/sp/regist/order/", null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.orderButton).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Repro").stream().anyMatch(log -> log.msg.equals("track form_step1")));
        client.onPageStarted(web, "https://service.example/sp/regist/complete/", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.orderButton).getVisibility());

        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.rootView) instanceof TopFragment);
    }

    @Test
    public void telIntentAndAppLinks() {
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0120000000"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0120000000", dial.getDataString());

        String line = "intent://ti/p/@x#Intent;scheme=line;package=jp.naver.line.android;end";
        assertTrue(client.shouldOverrideUrlLoading(web, line));
        assertEquals("market://details?id=jp.naver.line.android", started().getDataString());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage("jp.naver.line.android");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "jp.naver.line.android";
        info.activityInfo.name = "jp.naver.line.android.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, info);
        assertTrue(client.shouldOverrideUrlLoading(web, line));
        assertEquals("line://ti/p/@example-account", started().getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "intent://x#Intent;end"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(client.shouldOverrideUrlLoading(web, "web2app://open?id=1"));
        assertEquals("web2app://open?id=1", started().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, "https://service.example/sp/flow/"));
        assertNull(started());
    }

    @Test
    public void sessionCookieRefreshesMemberAndLogoutClearsIt() throws Exception {
        api.answerValue("status_login", true, "{\"login_status\":1,\"onetime_token\":\"t1\"}")
                .answerValue("get_info?type=member_info", true, "{\"member_id\":\"M1\",\"given_name\":\"花子\"}");
        CookieManager.getInstance().setCookie("https://service.example/sp/mypage/", "wfiSID=abc");
        client.onPageFinished(web, "https://service.example/sp/mypage/");
        assertEquals("wfiSID=abc", AppPreference.getInstance().getSessionID());
        waitFor(() -> AppPreference.getInstance().getUser() != null);
        assertTrue(api.requests.contains("/status_login wfiSID=abc"));
        assertEquals("花子", AppPreference.getInstance().getUser().given_name);
        assertEquals(activity.getString(R.string.js_set_device_id, Repro.getDeviceID()), shadowOf(web).getLastEvaluatedJavascript());

        int asked = api.requests.size();
        client.shouldOverrideUrlLoading(web, "https://service.example/sp/logout/");
        client.onPageFinished(web, "https://service.example/sp/");
        assertNull(AppPreference.getInstance().getUser());
        assertEquals(0, AppPreference.getInstance().getLoginStatus());
        waitFor(() -> api.requests.size() > asked);
    }

    @Test
    public void loginStatusAfterThePageClosedIsDropped() throws Exception {
        api.answerValue("status_login", true, "{\"login_status\":1,\"onetime_token\":\"t1\"}");
        CookieManager.getInstance().setCookie("https://service.example/sp/mypage/", "wfiSID=abc");
        client.onPageFinished(web, "https://service.example/sp/mypage/");
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> api.requests.contains("/status_login wfiSID=abc"));
        assertNull(AppPreference.getInstance().getUser());
    }

    private void pull(PullToRefreshWebView pull) {
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, pull.getHeight(), 0));
    }

    @Test
    public void javascriptBridgeAndGoTop() {
        MainFragment.MyJsToAndroid bridge = (MainFragment.MyJsToAndroid) shadowOf(web).getJavascriptInterface("my");
        PullToRefreshWebView pull = page.pullRefreshWebView;
        pull(pull);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        bridge.myClick("modal js-ModalContentLoad");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(pull);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        bridge.myClick("spClose");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(pull);
        assertEquals(2, shadowOf(web).getReloadInvocations());

        shadowOf(web).setCanGoBack(true);
        bridge.closeClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        web.scrollTo(0, 400);
        assertEquals(400, web.getScrollY());
        activity.findViewById(R.id.gotop_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, web.getScrollY());
    }
}
