/*
 * Robolectric tests of the local push store, the push and router list adapters, the FCM token
 * hand-off, and the sections XmlDataEngine parses from the bundled data. Before each test,
 * DBHelper's singleton is reset through reflection so the push store cannot reuse a helper built
 * in an earlier test. The router test also uses ApiServer.waitFor to wait for a row image that
 * arrives later on the main thread.
 */
package jp.co.melvanex.globalwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.melvanex.globalwifi.adapter.DevicesWifiRouterAdapter;
import jp.co.melvanex.globalwifi.adapter.PushAdapter;
import jp.co.melvanex.globalwifi.engine.AccessRouterItem;
import jp.co.melvanex.globalwifi.engine.Item;
import jp.co.melvanex.globalwifi.engine.ManualItem;
import jp.co.melvanex.globalwifi.engine.ModelToClassItem;
import jp.co.melvanex.globalwifi.engine.SiteItem;
import jp.co.melvanex.globalwifi.engine.XmlDataEngine;
import jp.co.melvanex.globalwifi.fcm.FCMMessagingService;
import jp.co.melvanex.globalwifi.model.DBHelper;
import jp.co.melvanex.globalwifi.model.Push;

@RunWith(RobolectricTestRunner.class)
public class DataAndPushTest {

    @Before
    public void freshDatabase() throws Exception {
        // The private static instance is set to null so the next DBHelper use builds a new helper.
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Builds a Push the same way one is parsed from the server's JSON.
     */
    private static Push push(String json) throws Exception {
        return Push.fromJSONObject(new JSONObject(json));
    }

    @Test
    public void pushStoreUpsertsAndTracksApnPushes() throws Exception {
        // Stores ids 1 and 3, the second with type 3; the test expects the highest id as the last
        // id and the type 3 push as an APN push not yet applied.
        Push.upsert(Arrays.asList(push("{\"id\":1,\"title\":\"A\",\"description\":\"a\",\"created_at\":1767225600}"),
                push("{\"id\":3,\"title\":\"APN\",\"type\":3}")));
        assertEquals(3, Push.getLastId());
        assertTrue(Push.hasApnPushNotApply());

        // Upserting id 1 again replaces its title instead of adding a row, so there are still two
        // pushes, with id 3 listed before id 1.
        Push.upsert(Arrays.asList(push("{\"id\":1,\"title\":\"A2\",\"created_at\":1767225600}")));
        List<Push> all = Push.getAll();
        assertEquals(2, all.size());
        assertEquals(3, all.get(0).mID);
        assertEquals("A2", all.get(1).mTitle);

        // Once id 3 is marked applied, no APN push is left pending.
        Push.setAPNApplied(3);
        assertFalse(Push.hasApnPushNotApply());

        PushAdapter adapter = new PushAdapter();
        adapter.getData().addAll(all);
        // Position 1 holds the push with id 1.
        View row = adapter.getView(1, null, null);
        assertEquals("A2", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        // The expected text is formatted in the test JVM's default time zone, so the row must use
        // that zone too. created_at is in seconds, so 1767225600 becomes 1767225600000 ms.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(1767225600000L)),
                ((TextView) row.findViewById(R.id.datetime_text)).getText().toString());
    }

    @Test
    public void newTokenGoesToRepro() {
        // The service goes through create before onNewToken, as the system would run it, and the
        // token must then appear in the Repro log tag.
        Robolectric.buildService(FCMMessagingService.class).create().get().onNewToken("token-1");
        assertTrue(ShadowLog.getLogsForTag("Repro").stream().anyMatch(log -> log.msg.equals("push registration id token-1")));
    }

    @Test
    public void dataPlistSections() {
        // Parses the bundled data into the static MENU_DATA map, keyed by section.
        XmlDataEngine.init();
        List<Item> sites = XmlDataEngine.MENU_DATA.get(XmlDataEngine.SITE);
        // These counts and fields pin the shipped data file, so editing that file means editing
        // these expectations too.
        assertEquals(11, sites.size());
        assertEquals("https://service.example/sp/?pr_vmaf=aMHHWAE5SM&cid=aapp", ((SiteItem) sites.get(0)).url);
        assertEquals("home", ((SiteItem) sites.get(0)).image);
        assertEquals("", ((SiteItem) sites.get(7)).url);
        assertEquals(8, ((ManualItem) XmlDataEngine.MENU_DATA.get(XmlDataEngine.MANUAL).get(2)).pageNum);
        assertEquals(2, XmlDataEngine.MENU_DATA.get(XmlDataEngine.DEVICES).size());
        assertEquals(2, XmlDataEngine.MENU_DATA.get(XmlDataEngine.IMMIGRATIONCARD).size());
        assertEquals(2, XmlDataEngine.MENU_DATA.get(XmlDataEngine.BUSINESS).size());
        ModelToClassItem model = (ModelToClassItem) XmlDataEngine.MENU_DATA.get(XmlDataEngine.MODELTOCLASS).get(1);
        assertEquals("RB-200", model.name);
        assertEquals("root", model.adminId);
        List<Item> routers = XmlDataEngine.MENU_DATA.get(XmlDataEngine.ACCESSROUTERLIST);
        // Only the first router is in the selected list.
        assertTrue(((AccessRouterItem) routers.get(0)).inSelectedList);
        assertFalse(((AccessRouterItem) routers.get(1)).inSelectedList);
    }

    @Test
    public void routerRowsShowTheirNames() throws Exception {
        XmlDataEngine.init();
        // Every item is cast to AccessRouterItem, so the router section must hold nothing else.
        DevicesWifiRouterAdapter adapter = new DevicesWifiRouterAdapter();
        for (Item item : XmlDataEngine.MENU_DATA.get(XmlDataEngine.ACCESSROUTERLIST)) {
            adapter.getData().add((AccessRouterItem) item);
        }
        // Rows are inflated with a ListView as their parent, as they would be in the app.
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View first = adapter.getView(0, null, list);
        TextView name = first.findViewById(R.id.name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("ルーターA", name.getText().toString());
        // A router with an empty detail still shows its name.
        TextView second = adapter.getView(1, null, list).findViewById(R.id.name);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("ルーターB", second.getText().toString());
        ImageView image = first.findViewById(R.id.img);
        // waitFor also lets the thread pool and the main looper settle, so the image task does not
        // run into the next test.
        ApiServer.waitFor(() -> image.getDrawable() != null);
    }
}
