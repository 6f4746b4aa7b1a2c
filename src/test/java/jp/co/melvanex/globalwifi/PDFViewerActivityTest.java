/*
 * Robolectric tests for PDFViewerActivity, which is driven entirely by intent extras. In page mode
 * it builds one HTML page of numbered images from an asset folder and shows a page counter that
 * follows the scroll. In URL mode it loads a page and passes the back button to the web view's
 * history, and in image mode it shows one scaled image instead of the web view. Each test builds
 * the activity with open(), feeds it extras from pages() or inline, and reads the shadow web view
 * or the bound views.
 */
package jp.co.melvanex.globalwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.melvanex.globalwifi.widget.ObservableWebView;

@RunWith(RobolectricTestRunner.class)
public class PDFViewerActivityTest {

    /**
     * setup() runs create, start and resume, so the returned activity already has its views
     * inflated and its content loaded.
     */
    private static PDFViewerActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class).putExtras(extras);
        return Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
    }

    /**
     * Page-mode extras: the asset folder, the file-name prefix, the page to jump to, the counter
     * switch and the title shown in the title bar.
     */
    private static Intent pages(String folder, String prefix, int pageNumber) {
        return new Intent().putExtra("folder", folder).putExtra("prefix", prefix).putExtra("pageNumber", pageNumber)
                .putExtra("showPagination", true).putExtra("title", "マニュアル");
    }

    /**
     * Down time and event time are the same, at a fixed point with no meta state; each call
     * delivers one event straight to the view's onTouchEvent.
     */
    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    @Test
    public void pagesOfAFolderAsOneScrollingPageWithCounter() {
        PDFViewerActivity activity = open(pages("manual", "manual-", 7));
        ObservableWebView web = activity.findViewById(R.id.webview);
        // The HTML goes in through loadDataWithBaseURL, so the relative image paths resolve
        // against the asset base URL checked next.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        // The manual folder yields 11 pages, so numbers are zero-padded to two digits, from 01 to
        // 11; the later "11 / 11" confirms the count.
        assertTrue(html.contains("<img src='manual/manual-01.png'"));
        assertTrue(html.contains("<img src='manual/manual-11.png'"));
        // A requested pageNumber of 7 is written into the page script as an anchor jump to that
        // page.
        assertTrue(html.contains("'#page'+7"));
        assertEquals("マニュアル", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        TextView counter = activity.findViewById(R.id.pagination_text);
        // The scroll is wrapped in a down and up pair; at the bottom the counter is shown and
        // reads "11 / 11".
        touch(web, MotionEvent.ACTION_DOWN);
        web.scrollTo(0, 100000);
        touch(web, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertEquals("11 / 11", counter.getText().toString());
        touch(web, MotionEvent.ACTION_DOWN);
        web.scrollTo(0, 0);
        touch(web, MotionEvent.ACTION_UP);
        // Back at the top the counter is hidden, yet its text is still updated to "1 / 11".
        assertEquals(View.INVISIBLE, counter.getVisibility());
        assertEquals("1 / 11", counter.getText().toString());

        // Turned sideways, pages are as wide as the new screen: 454 * 80 / 60 = 605 px each, so the
        // middle of the screen at scroll 1000 (1000 + 160) is on page 2.
        RuntimeEnvironment.setQualifiers("+land");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        // No touch events wrap this scroll, but the counter text still follows it.
        web.scrollTo(0, 1000);
        assertEquals("2 / 11", counter.getText().toString());

        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fewPagesAreNumberedWithoutZeroAndNoAnchor() {
        // With only two pages, the numbers are not padded ("usa-1", "usa-2"), and pageNumber 0
        // leaves out the anchor jump entirely.
        PDFViewerActivity activity = open(pages("immigration_card/usa", "usa-", 0));
        String html = shadowOf((ObservableWebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<img src='immigration_card/usa/usa-1.png'"));
        assertTrue(html.contains("<img src='immigration_card/usa/usa-2.png'"));
        assertFalse(html.contains("usa-3.png"));
        assertFalse(html.contains("#page"));
    }

    @Test
    public void urlPageAndBackButton() {
        PDFViewerActivity activity = open(new Intent().putExtra("url", "file:///android_asset/www/sp/support.html"));
        ObservableWebView web = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/www/sp/support.html", shadowOf(web).getLastLoadedUrl());
        // Reporting history lets the back button reach the web view; the test expects exactly one
        // goBack call.
        shadowOf(web).setCanGoBack(true);
        activity.findViewById(R.id.back_button).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void oneZoomableImage() throws Exception {
        // showMode 1 swaps the web view for the ImageView and loads the single asset image named
        // by imageUrl.
        PDFViewerActivity activity = open(new Intent().putExtra("showMode", 1).putExtra("imageUrl", "manual/manual-01.png"));
        ImageView image = activity.findViewById(R.id.img);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.webview).getVisibility());
        // The image arrives asynchronously, so the test polls until a drawable is set before it
        // reads the matrix.
        ApiServer.waitFor(() -> image.getDrawable() != null);
        float[] matrix = new float[9];
        image.getImageMatrix().getValues(matrix);
        // matrix[0] is the horizontal scale; it must equal the screen width divided by 60, so a
        // 480 px wide screen gives 8.0.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 60f, matrix[0], 0.01f);
    }
}
