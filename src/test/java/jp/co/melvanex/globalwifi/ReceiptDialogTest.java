/*
 * Tests for the receipt dialog opened from MainNewActivity, run against the stub ApiServer. setUp
 * stores a session ID and answers the login-status and member-info calls as a logged-in member.
 * Each test then adds an order-list answer through orders() and opens the dialog with
 * openReceipts. That helper launches the main screen, waits for the member and the startup
 * requests, opens the dialog by the button or the detail path, and waits for its progress bar to
 * go away. The checks cover which orders become cards, card text, QR images, the using dialog,
 * sharing one card's QR, empty, error and guest states, and the card positions in detail mode.
 */
package jp.co.melvanex.globalwifi;

import static jp.co.melvanex.globalwifi.ApiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mutualmobile.cardstack.CardStackLayout;
import com.mutualmobile.cardstack.utils.Units;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import jp.co.melvanex.globalwifi.fragment.UsingReceiptDialogFragment;
import jp.co.melvanex.globalwifi.util.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class ReceiptDialogTest {

    /**
     * A new server is built in each setUp and closed in tearDown; its requests list records every
     * call, and later waits and assertions count and search it.
     */
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        // The session ID is saved before launch; it shows up with the one-time token in the
        // recorded order-list request.
        AppPreference.getInstance().saveSessionID("wfiSID=s");
        // login_status 1 and token "t" make this a member session; the member's name fills the
        // card's user line.
        api = ApiServer.guest()
                .answerValue("status_login", true, "{\"login_status\":1,\"onetime_token\":\"t\"}")
                .answerValue("get_info?type=member_info", true, "{\"family_name\":\"山田\",\"given_name\":\"花子\"}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    private static String receipt(String orderNo, int daysAgo, String qr) {
        // reg_dt is now minus daysAgo days, formatted as local time. The long literal keeps the
        // product from overflowing: 200 days is 17,280,000,000 ms, far past the int range.
        String regDt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        return "{\"order_no\":\"" + orderNo + "\",\"reg_dt\":\"" + regDt + "\",\"departure_day\":\"2027-01-05\","
                + "\"return_day\":\"2027-01-12\",\"receive_place_name\":\"成田空港\",\"qr_code\":\"" + qr + "\"}";
    }

    /**
     * count always matches the number of receipts passed, so calling it with none answers count 0
     * and an empty list.
     */
    private ApiServer orders(String... receipts) {
        return api.answerValue("get_info?type=order_list", true,
                "{\"count\":" + receipts.length + ",\"list\":[" + String.join(",", receipts) + "]}");
    }

    /** Starts the main screen, waits for the member, and opens the receipts the way the deep link does. */
    private MainNewActivity openReceipts(boolean detail) throws Exception {
        MainNewActivity activity = MainNewActivityTest.launch(null);
        // The dialog is opened only once the user is stored and at least four requests have been
        // recorded, so the startup calls are done first.
        waitFor(() -> AppPreference.getInstance().getUser() != null && api.requests.size() >= 4);
        if (detail) {
            activity.openReceiptDetailView();
        } else {
            activity.findViewById(R.id.receiptBarButton).performClick();
        }
        // The fragment and its view appear some time after the tap; a gone progress bar marks the
        // end of loading, whether it ended in cards, empty or error.
        waitFor(() -> dialog(activity) != null && dialog(activity).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    private static View dialog(MainNewActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ReceiptDialogFragment");
        // Null until the fragment is added and has a view, which lets the waits above poll safely.
        return fragment == null ? null : fragment.getView();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void recentReceiptsWithQrCodeAreCards() throws Exception {
        // Only GW-1 (10 days old) and GW-4 (3 days old) become cards: GW-2 is 200 days old and
        // GW-3 has an empty QR code. The list order is kept, so card 0 is GW-1.
        orders(receipt("GW-1", 10, "GW-1%252FM1"), receipt("GW-2", 200, "GW-2"), receipt("GW-3", 5, ""), receipt("GW-4", 3, "GW-4"));
        MainNewActivity activity = openReceipts(false);
        CardStackLayout stack = dialog(activity).findViewById(R.id.cardStack);
        assertEquals(2, stack.getAdapter().getCount());
        assertEquals(View.GONE, dialog(activity).findViewById(R.id.emptyTextView).getVisibility());
        View card = stack.getAdapter().getCardView(0);
        assertEquals("ご注文番号 GW-1", text(card, R.id.purchaseNumberTextView));
        assertEquals("出発日2027-01-05～帰国日2027-01-12", text(card, R.id.dayDepartureTextView));
        // The name joins family and given names with two spaces and ends with the honorific.
        assertEquals("山田  花子 様", text(card, R.id.userTextView));
        assertEquals("成田空港", text(card, R.id.receiptPlaceTextView));
        assertTrue(api.requests.contains("/get_info?type=order_list&onetime_token=t wfiSID=s"));
        ImageView qr = card.findViewById(R.id.qrImageView);
        ImageView lastQr = stack.getAdapter().getCardView(1).findViewById(R.id.qrImageView);
        // QR images are drawn asynchronously; both the first and the last card are awaited so that
        // the share check below can tell them apart.
        waitFor(() -> qr.getDrawable() != null && lastQr.getDrawable() != null);

        card.findViewById(R.id.usingImageButton).performClick();
        // Idling the main looper commits the fragment transactions started by the clicks.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment using = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UsingReceiptDialogFragment");
        assertTrue(using instanceof UsingReceiptDialogFragment);
        using.getView().findViewById(R.id.closeImageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UsingReceiptDialogFragment"));

        // Share asks for storage first, then shares this card's QR image, not the last card's.
        card.findViewById(R.id.shareImageButton).performClick();
        // Until the permission is granted, the share tap only requests storage permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Earlier started activities are dropped so that the next one read is the share.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The saved image is expected at images row 1; registering a stream there captures the
        // bytes the app writes.
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(image, saved);
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.share";
        sharer.activityInfo.name = "com.example.share.Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), sharer);
        // Request code 2 with result 0, the granted value, replays the user allowing storage
        // access.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        // The started intent wraps the real ACTION_SEND intent inside EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap sent = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        int[] pixels = new int[sent.getWidth() * sent.getHeight()];
        sent.getPixels(pixels, 0, sent.getWidth(), 0, 0, sent.getWidth(), sent.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(sent.getWidth(), sent.getHeight(), pixels)));
        // Reading the saved image back as a QR code proves it belongs to card 0. The raw value
        // "GW-1%252FM1" is percent-decoded twice: %252F becomes %2F and then "/".
        assertEquals("GW-1/M1", new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void emptyAndErrorCases() throws Exception {
        // An empty list still ends loading and shows the empty text.
        orders();
        View empty = dialog(openReceipts(false)).findViewById(R.id.emptyTextView);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // A 500 reply puts the server's message into the same empty text view.
        api.answer("get_info?type=order_list", 500, "受取票を取得できませんでした");
        empty = dialog(openReceipts(false)).findViewById(R.id.emptyTextView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("受取票を取得できませんでした", ((TextView) empty).getText().toString());

        // login_status 0 with an empty token makes the next launch a guest; the count taken here
        // limits the final check to the guest's requests.
        api.answerValue("status_login", true, "{\"login_status\":0,\"onetime_token\":\"\"}");
        int asked = api.requests.size();
        MainNewActivity guest = MainNewActivityTest.launch(null);
        // A guest launch makes exactly three requests.
        waitFor(() -> api.requests.size() == asked + 3);
        guest.openDialogReceipt();
        waitFor(() -> dialog(guest) != null && dialog(guest).findViewById(R.id.emptyTextView).getVisibility() == View.VISIBLE);
        // For a guest the dialog shows the empty state without ever requesting the order list.
        assertFalse(api.requests.subList(asked, api.requests.size()).stream().anyMatch(r -> r.contains("order_list")));
    }

    @Test
    public void detailModeOpensTheFirstCard() throws Exception {
        orders(receipt("GW-1", 1, "A"), receipt("GW-2", 2, "B"));
        MainNewActivity activity = openReceipts(true);
        CardStackLayout stack = dialog(activity).findViewById(R.id.cardStack);
        // One second of idle time lets the cards settle into their detail layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, stack.getAdapter().getCardView(0).getY(), 0.5f);
        float gapBottom = Units.dpToPx(activity, Prefs.getCardGapBottom(activity) / 2);
        // The first card sits at the top and the second is pushed down to the stack height minus
        // half the bottom card gap, converted from dp to px.
        assertEquals(stack.getHeight() - gapBottom, stack.getAdapter().getCardView(1).getY(), 0.5f);
    }
}
