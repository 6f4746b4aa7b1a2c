/*
 * Robolectric tests of the main screen's start against a local ApiServer that answers as a guest
 * with no newer version unless a test overrides an answer. The tests cover the login status stored
 * from status_login and the get_info calls it sets off, the version prompt, error alerts, deep
 * links, the topic handed to the top screen, and the push intent. Answers must be set before
 * launch, because the start calls the API at once. Each test gets a new server in setUp and closes
 * it in tearDown, which also clears the base URL property.
 */
package jp.co.melvanex.globalwifi;

import static jp.co.melvanex.globalwifi.ApiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import io.repro.android.Repro;
import jp.co.melvanex.globalwifi.engine.XmlDataEngine;
import jp.co.melvanex.globalwifi.fragment.MainFragment;
import jp.co.melvanex.globalwifi.fragment.ReceiptDialogFragment;
import jp.co.melvanex.globalwifi.fragment.TopFragment;
import jp.co.melvanex.globalwifi.model.Topic;
import jp.co.melvanex.globalwifi.util.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    /**
     * Its constructor points APIManager at the local server through the system property.
     */
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        // Guest answers by default; a test overrides single paths before launching.
        api = ApiServer.guest();
    }

    @After
    public void tearDown() {
        api.close();
    }

    /**
     * Builds the activity and runs it through setup to the resumed state, using a plain launch
     * intent when none is given.
     */
    public static MainNewActivity launch(Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class);
        }
        return Robolectric.buildActivity(MainNewActivity.class, intent).setup().get();
    }

    /** The main screen once the answers of its start have arrived. */
    public static MainNewActivity started(ApiServer api) throws Exception {
        // A plain start sends three requests; waiting for all three lets their answers be handled
        // before the caller goes on.
        MainNewActivity activity = launch(null);
        waitFor(() -> api.requests.size() == 3);
        return activity;
    }

    private long requestsTo(String path) {
        // Matches the recorded path?query cookie text by prefix, so a path counts whatever its
        // query and cookie are.
        return api.requests.stream().filter(r -> r.startsWith("/" + path)).count();
    }

    @Test
    public void startLoadsMenuAndStoresIndividualLoginWithMember() throws Exception {
        // Reset first so the user id checked at the end comes from this start.
        Repro.setUserID(null);
        // Saved before launch so both requests carry it as their Cookie header.
        AppPreference.getInstance().saveSessionID("wfiSID=s1");
        // Login status 1 makes the start ask for member_info with the returned one-time token t1.
        api.answerValue("status_login", true, "{\"login_status\":1,\"onetime_token\":\"t1\"}")
                .answerValue("get_info?type=member_info", true,
                        "{\"member_id\":\"M9\",\"family_name\":\"山田\",\"middle_name\":\"\",\"given_name\":\"花子\"}");
        launch(null);
        // Waiting for the stored user covers status_login and the member_info call it triggers.
        waitFor(() -> AppPreference.getInstance().getUser() != null);

        assertEquals(11, XmlDataEngine.MENU_DATA.get(XmlDataEngine.SITE).size());
        assertEquals(1, AppPreference.getInstance().getLoginStatus());
        assertEquals("花子", AppPreference.getInstance().getUser().given_name);
        // member_id is not a UserModel field, so this checks that it reaches the Repro user id
        // straight from the member_info value.
        assertEquals("M9", Repro.getUserID());
        assertTrue(api.requests.contains("/status_login wfiSID=s1"));
        assertTrue(api.requests.contains("/get_info?type=member_info&onetime_token=t1 wfiSID=s1"));
    }

    @Test
    public void companyLoginFetchesMemberThenCompanyWithTheSameToken() throws Exception {
        // Status 2 must fetch both member_info and company_info, each with token t2.
        api.answerValue("status_login", true, "{\"login_status\":2,\"onetime_token\":\"t2\"}")
                .answerValue("get_info?type=member_info", true, "{\"family_name\":\"佐藤\"}")
                .answerValue("get_info?type=company_info", true, "{\"name\":\"商事\"}");
        launch(null);
        waitFor(() -> AppPreference.getInstance().getCompany() != null);

        assertEquals("商事", AppPreference.getInstance().getCompany().getName());
        assertEquals("佐藤", AppPreference.getInstance().getUser().family_name);
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("/get_info?type=company_info&onetime_token=t2")));
    }

    @Test
    public void newerVersionAsksToUpdateAndLaterGoesOn() throws Exception {
        // 3.2.10 is newer than the installed 3.2.8, part by part.
        api.answerValue("check_update", true, "{\"versiontxt\":{\"android\":\"3.2.10\"},\"versionnum\":{\"android\":1}}");
        // The version text decides here: the prompt appears even though versionnum 1 is below the
        // 328 of the guest answer.
        MainNewActivity activity = launch(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // While the prompt waits, one status_login has gone out.
        assertEquals(1, requestsTo("status_login"));

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the started intent is recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/details"));
        // After the store opens, the start still goes on and asks for the login status a second
        // time.
        waitFor(() -> requestsTo("status_login") == 2);
    }

    @Test
    public void versionComparison() throws Exception {
        // Same version text with a higher number is newer; an equal version only asks the status.
        api.answerValue("check_update", true, "{\"versiontxt\":{\"android\":\"3.2.8\"},\"versionnum\":{\"android\":329}}");
        // Same version text with versionnum 329 prompts; Later opens nothing and leads to a second
        // status_login.
        MainNewActivity activity = launch(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> requestsTo("status_login") == 2);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Forgets the first alert so the second launch is checked on its own.
        ShadowDialog.reset();
        api.answerValue("check_update", true, "{\"versiontxt\":{\"android\":\"3.2.8\"},\"versionnum\":{\"android\":328}}");
        launch(null);
        // The second launch adds two more status_login requests, as the first did, for 4 in all,
        // and shows no prompt.
        waitFor(() -> requestsTo("status_login") == 4);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void apiErrorShowsItsText() throws Exception {
        // A 500 answer must put its raw body into the error alert as the message.
        api.answer("status_login", 500, "サーバーエラー");
        launch(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("サーバーエラー", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    private static Intent deepLink(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MainNewActivity.class);
    }

    @Test
    public void deepLinksOpenReceiptsDetailOrOrderPage() throws Exception {
        // app=receipt opens the receipt dialog without its detail.
        MainNewActivity receipt = launch(deepLink("globalwifi://app=receipt"));
        waitFor(() -> receipt.getSupportFragmentManager().findFragmentByTag("ReceiptDialogFragment") != null);
        assertFalse(((ReceiptDialogFragment) receipt.getSupportFragmentManager().findFragmentByTag("ReceiptDialogFragment")).mOpenDetail);

        // The quoted app='description' form opens the receipt dialog on its detail.
        MainNewActivity detail = launch(deepLink("globalwifi://app='description'"));
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("ReceiptDialogFragment") != null);
        assertTrue(((ReceiptDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ReceiptDialogFragment")).mOpenDetail);

        MainNewActivity top = launch(deepLink("globalwifi://app=top"));
        // For app=top the test waits for the white cover view to be hidden, then checks that no
        // receipt dialog opened.
        waitFor(() -> top.findViewById(R.id.tempWhiteView).getVisibility() == android.view.View.GONE);
        assertNull(top.getSupportFragmentManager().findFragmentByTag("ReceiptDialogFragment"));

        // url= hands the rest of the link, unchanged and without a scheme, to OrderDetailActivity
        // as EXTRA_URL.
        MainNewActivity order = launch(deepLink("globalwifi://url=service.example/sp/mypage/order/42"));
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent intent = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("service.example/sp/mypage/order/42", intent.getStringExtra(OrderDetailActivity.EXTRA_URL));

        // The order page itself (J9)
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        assertEquals("https://service.example/sp/mypage/order/42",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.close_button).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void topicIsHandedToTheTopScreen() throws Exception {
        // The top screen must receive the headline, with the app's tracking query added to the end
        // of the link.
        api.answerValue("topic", true, "{\"list\":{\"headline\":\"お知らせ\",\"link_url\":\"https://service.example/sp/news/1/\"}}");
        MainNewActivity activity = launch(null);
        // Asked directly so the topic answer set above is fetched.
        activity.callAPIGetTopic();
        // mTopic is private, so reflection reads what the fragment received.
        Field field = TopFragment.class.getDeclaredField("mTopic");
        field.setAccessible(true);
        // At a plain start, the fragment in rootView is the top screen.
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        waitFor(() -> field.get(top) != null);
        Topic topic = (Topic) field.get(top);
        assertEquals("お知らせ", topic.getHeadLine());
        assertEquals("https://service.example/sp/news/1/?pr_vmaf=aMHHWAE5SM&cid=aapp", topic.getLinkUrl());
    }

    @Test
    public void pushReopensTheMainScreenOnTheInfoPage() throws Exception {
        launch(null);
        // This is the PendingIntent a push notification carries; launching its saved intent must
        // show MainFragment with the info page loaded.
        PendingIntent pending = MainNewActivity.getPendingIntentForGCMPush();
        MainNewActivity activity = launch(shadowOf(pending).getSavedIntent());
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        assertTrue(current instanceof MainFragment);
        assertTrue(shadowOf(((MainFragment) current).mWebview).getLastLoadedUrl()
                .startsWith("https://service.example/app/info/?pr_vmaf=aMHHWAE5SM&cid=aapp"));
    }
}
