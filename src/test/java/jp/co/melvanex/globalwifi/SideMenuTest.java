/*
 * Tests for the sliding side menu of MainNewActivity. setUp starts the main screen against a guest
 * server, opens the menu with the bar button and lets the slide finish. rows() reads each row's
 * label from the adapter, tap() clicks the row with a given label and waits, and started() pops
 * the next started intent. The tests check row counts and order, section collapse and expand, the
 * member-registration row, and where items lead: pages in the main fragment, the tutorial, or the
 * page viewer with its folder, prefix, page number or URL.
 */
package jp.co.melvanex.globalwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.melvanex.globalwifi.adapter.SideMenuAdapter;
import jp.co.melvanex.globalwifi.fragment.MainFragment;
import jp.co.melvanex.globalwifi.util.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    private ApiServer api;
    private MainNewActivity activity;

    static SlidingMenu menu(Activity activity) {
        // The sliding menu is the first child of the content view.
        return (SlidingMenu) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Before
    public void setUp() throws Exception {
        api = ApiServer.guest();
        activity = MainNewActivityTest.started(api);
        activity.findViewById(R.id.menuBarButton).performClick();
        slide();
        assertTrue(menu(activity).isMenuShowing());
    }

    @After
    public void tearDown() {
        api.close();
    }

    private static void slide() {
        // 500 ms of main-looper time lets the open or close animation finish before the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.listview);
    }

    /** The text of each row as the adapter binds it. */
    private static List<String> rows(ListAdapter adapter, ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row is built with no convert view; its label is the row itself when it is a
            // TextView, otherwise the R.id.txt child, otherwise R.id.name.
            View row = adapter.getView(i, null, list);
            TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.txt) != null
                    ? (TextView) row.findViewById(R.id.txt) : row.findViewById(R.id.name);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private void tap(String text) {
        ListAdapter adapter = list().getAdapter();
        int index = rows(adapter, list()).indexOf(text);
        // The click goes to the row view the adapter returns, not through the ListView's
        // item-click path.
        adapter.getView(index, null, list()).performClick();
        slide();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sectionsExpandAndCollapse() {
        List<String> rows = rows(list().getAdapter(), list());
        // As a guest the full menu has 20 rows, with the top "メニュー" row first.
        assertEquals(20, rows.size());
        assertEquals("メニュー", rows.get(0));
        assertEquals("会員登録", rows.get(11));
        assertEquals("ご利用マニュアル", rows.get(12));
        assertEquals("カスタマーサポート", rows.get(15));

        // Tapping a section header reduces the list to 12 rows with that section's items; tapping
        // it again leaves 9 rows.
        tap("ご利用マニュアル");
        rows = rows(list().getAdapter(), list());
        assertEquals(12, rows.size());
        assertEquals("電源の入れ方", rows.get(2));
        tap("ご利用マニュアル");
        assertEquals(9, list().getAdapter().getCount());

        tap("出入国カード");
        rows = rows(list().getAdapter(), list());
        assertEquals("入国審査の会話集", rows.get(5));
        assertEquals("アメリカ", rows.get(6));
        assertEquals("韓国", rows.get(7));
        // Tapping "メニュー" brings back all 20 rows.
        tap("メニュー");
        assertEquals(20, list().getAdapter().getCount());
    }

    @Test
    public void memberRegistrationHiddenWhenLoggedIn() {
        AppPreference.getInstance().saveLoginStatus(1);
        // A new adapter is built after the login status changes, and it leaves out the
        // member-registration row, giving 19.
        List<String> rows = rows(new SideMenuAdapter(list(), activity), list());
        assertEquals(19, rows.size());
        assertFalse(rows.contains("会員登録"));
    }

    @Test
    public void itemsOpenPagesAndViewer() {
        tap("料金プラン");
        // Items that load a page close the menu and load their URL in the MainFragment web view.
        assertFalse(menu(activity).isMenuShowing());
        MainFragment page = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        assertTrue(shadowOf(page.mWebview).getLastLoadedUrl().startsWith("https://service.example/sp/price/"));

        tap("アプリの使い方");
        Intent tutorial = started();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial is started with the flag saying it was opened from the menu.
        assertTrue(tutorial.getBooleanExtra(TutorialActivity.KEY_OPEN_FROM_MENU, false));

        tap("ご利用マニュアル");
        tap("スマートフォンとの接続");
        Intent manual = started();
        assertEquals("manual", manual.getStringExtra("folder"));
        // The smartphone-connection item opens the manual folder at page 7.
        assertEquals(7, manual.getIntExtra("pageNumber", 0));

        tap("端末マニュアル");
        tap("ルーターA");
        assertEquals("device_pdfs/router_a", started().getStringExtra("folder"));

        tap("出入国カード");
        tap("韓国");
        assertEquals("immigration_card/korea", started().getStringExtra("folder"));
        assertEquals("immigration_conversation-", rowsPrefix("入国審査の会話集"));
    }

    private String rowsPrefix(String text) {
        tap(text);
        // Taps a row and returns the prefix extra of the page viewer it started.
        return started().getStringExtra("prefix");
    }

    @Test
    public void actionTitles() {
        tap("変換プラグの使い方");
        assertEquals("convert-plug-manual", started().getStringExtra("folder"));
        tap("カスタマーサポート");
        assertEquals("file:///android_asset/www/sp/support.html", started().getStringExtra("url"));
        tap("プライバシーポリシー");
        MainFragment page = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        assertTrue(shadowOf(page.mWebview).getLastLoadedUrl().startsWith("https://corp.example/privacy.html"));
        // The privacy page closed the menu, so it is reopened before the next tap.
        activity.findViewById(R.id.menuBarButton).performClick();
        slide();
        tap("ブルートラベル");
        assertEquals("https://service.example/aftercorona", shadowOf(page.mWebview).getLastLoadedUrl());
    }
}
