package jp.co.melvanex.globalwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.melvanex.globalwifi.fragment.MainFragment;
import jp.co.melvanex.globalwifi.fragment.TopFragment;
import jp.co.melvanex.globalwifi.model.CompanyModel;
import jp.co.melvanex.globalwifi.model.UserModel;
import jp.co.melvanex.globalwifi.util.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class TopScreenTest {

    private ApiServer api;
    private MainNewActivity activity;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.guest();
        activity = MainNewActivityTest.started(api);
    }

    @After
    public void tearDown() {
        api.close();
    }

    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String buttonTitle(int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.titleTextView)).getText().toString();
    }

    /** The URL the web page screen shows after a tap. */
    private String pageAfterClick(int id) {
        current();
        activity.findViewById(id).performClick();
        Fragment page = current();
        assertTrue(page instanceof MainFragment);
        return shadowOf(((MainFragment) page).mWebview).getLastLoadedUrl();
    }

    @Test
    public void guestScreenAndItsButtons() {
        assertEquals("ゲスト", text(R.id.titleUserTextView));
        assertEquals("ゲスト様", text(R.id.userNameTextView));
        assertEquals("ログイン", buttonTitle(R.id.loginButton));
        assertEquals("ブルートラベル", buttonTitle(R.id.firstWifiButton));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.receiptBarButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.closeBarButton).getVisibility());

        assertTrue(pageAfterClick(R.id.loginButton).startsWith("https://service.example/sp/login/"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.closeBarButton).getVisibility());
        assertTrue(pageAfterClick(R.id.logoImage).startsWith("https://service.example/sp/?pr_vmaf=aMHHWAE5SM&cid=aapp"));
        activity.findViewById(R.id.closeBarButton).performClick();
        assertTrue(current() instanceof TopFragment);

        assertTrue(pageAfterClick(R.id.receiveReturnButton).startsWith("https://service.example/sp/receive/"));
        activity.onBackPressed();
        assertTrue(pageAfterClick(R.id.firstWifiButton).startsWith("https://service.example/aftercorona"));
        activity.onBackPressed();
        assertTrue(pageAfterClick(R.id.campaignButton).startsWith("https://service.example/sp/regist/order/"));
        activity.onBackPressed();
        assertTrue(pageAfterClick(R.id.orderButton).startsWith("https://service.example/sp/regist/order/"));
    }

    @Test
    public void offlineButtonsOpenManualCardAndMenu() {
        activity.findViewById(R.id.manualButton).performClick();
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("manual", manual.getStringExtra("folder"));
        assertEquals(0, manual.getIntExtra("pageNumber", -1));

        activity.findViewById(R.id.immigrationCardButton).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals("immigration_card/usa", card.getStringExtra("folder"));
        assertEquals("アメリカの出入国カード記入例", card.getStringExtra("title"));

        activity.findViewById(R.id.offlineContentsButton).performClick();
        assertTrue(SideMenuTest.menu(activity).isMenuShowing());
    }

    @Test
    public void namesPerLoginStatus() {
        TopFragment top = (TopFragment) current();
        UserModel user = new Gson().fromJson("{\"family_name\":\"山田\",\"given_name\":\"花子\"}", UserModel.class);
        AppPreference.getInstance().saveUser(user);
        top.switchLayoutType(TopFragment.TOP_TYPE_INDIVIDUAL);
        assertEquals("個人会員", text(R.id.titleUserTextView));
        assertEquals("山田  花子 様", text(R.id.userNameTextView));
        assertEquals("マイページ", buttonTitle(R.id.loginButton));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.receiptBarButton).getVisibility());

        AppPreference.getInstance().saveUser(new Gson().fromJson("{\"nickname\":\"はなこ\"}", UserModel.class));
        top.switchLayoutType(TopFragment.TOP_TYPE_INDIVIDUAL);
        assertEquals("はなこ 様", text(R.id.userNameTextView));

        AppPreference.getInstance().logout();
        top.switchLayoutType(TopFragment.TOP_TYPE_INDIVIDUAL);
        assertEquals("ユーザ 様", text(R.id.userNameTextView));

        AppPreference.getInstance().saveUser(user);
        AppPreference.getInstance().saveCompany(new Gson().fromJson("{\"name\":\"商事\"}", CompanyModel.class));
        top.switchLayoutType(TopFragment.TOP_TYPE_COMPANY);
        assertEquals("商事", text(R.id.titleUserTextView));
        assertEquals("山田  花子  様", text(R.id.userNameTextView));
        assertEquals(TopFragment.TOP_TYPE_COMPANY, AppPreference.getInstance().getLoginStatus());
        assertTrue(pageAfterClick(R.id.loginButton).startsWith("https://service.example/sp/mypage/"));
    }
}
