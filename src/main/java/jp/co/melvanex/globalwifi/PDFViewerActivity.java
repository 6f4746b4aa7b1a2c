/*
 * Displays asset page images in one of two modes: a web view that loads a given URL or generated
 * HTML, or a single zoomable bitmap. An optional floating "current of total" page counter can be
 * shown in web mode. When no URL is given, onCreate builds HTML that stacks every page image, and
 * calculatePageYPositions records where each page starts in scroll pixels. The counter maps the
 * web view's scroll position to a page through that shared offset list. Touch, scroll and event
 * callbacks decide when the counter is visible and rebuild the offsets after rotation, while the
 * buttons go back in web history or close the screen.
 */
package jp.co.melvanex.globalwifi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.datdo.mobilib.base.MblBaseActivity;
import com.datdo.mobilib.event.MblCommonEvents;
import com.datdo.mobilib.event.MblEventCenter;
import com.datdo.mobilib.event.MblEventListener;
import com.datdo.mobilib.util.MblUtils;
import com.datdo.mobilib.widget.MblTouchImageView;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.List;

import jp.co.melvanex.globalwifi.util.Util;
import jp.co.melvanex.globalwifi.widget.ObservableWebView;

/**
 * Shows bundled PDF pages, either as a web page or as one zoomable image, chosen by the "showMode"
 * extra. A floating page counter is shown only in web mode when pagination is enabled and the pages
 * are known.
 */
public class PDFViewerActivity extends MblBaseActivity implements ObservableWebView.Listener, MblEventListener, View.OnClickListener {

    private static final String TAG = Util.getTag(PDFViewerActivity.class);
    private TextView mPaginationText;
    private ObservableWebView mWebview;
    private MblTouchImageView mTouchImageView;
    private ImageView mCloseButton;
    private ImageButton mBackButton;
    /**
     * True only in web mode when the intent asked for pagination; it gates both the counter and
     * the recalculation after rotation.
     */
    private boolean mShowPagination;
    /**
     * Scroll offset captured on ACTION_DOWN, compared on release to tell which way the content
     * moved.
     */
    private int mWebviewOnDownY;
    /**
     * Top offset in pixels of each page inside the generated HTML, in page order; empty when the
     * offsets could not be computed.
     */
    private final List<Integer> mPageYPositions = new ArrayList<Integer>();
    /**
     * Folder and prefix of the page images, kept so offsets can be rebuilt after rotation; set
     * only once a non-empty page list was found.
     */
    private String mMultiplePageFolder;
    private String mMultiplePagePrefix;
    private Point screenSize;
    private View mGotopButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviewer);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A showMode of 0 selects the web view; any other value selects the image view, which
        // reads imageUrl instead.
        int showMode = intent.getIntExtra("showMode", 0);
        boolean showPagination = intent.getBooleanExtra("showPagination", false);
        String url = intent.getStringExtra("url");
        String folder = intent.getStringExtra("folder");
        String prefix = intent.getStringExtra("prefix");
        // pageNumber counts from 1; 0 or less leaves the page at the top.
        int pageNumber = intent.getIntExtra("pageNumber", 0);
        String imageUrl = intent.getStringExtra("imageUrl");
        String reproTrackingCode = intent.getStringExtra("reproTrackingCode");
        // The screen size is read here and again on rotation. It sets the page width for the Y
        // offsets and the reference point for the page counter.
        Display display = getWindowManager().getDefaultDisplay();
         screenSize = new Point();
        display.getSize(screenSize);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        mTouchImageView = (MblTouchImageView) findViewById(R.id.img);
        mPaginationText = (TextView) findViewById(R.id.pagination_text);
        mBackButton = (ImageButton) findViewById(R.id.back_button);
        mCloseButton = (ImageView) findViewById(R.id.close_button);

        
        mBackButton.setVisibility(View.GONE);
       
        mBackButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);

        mWebview = (ObservableWebView) findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(true);
        mWebview.setListener(this);

        if (title != null) {
            titleText.setText(title);
            Log.d("タイトル", "");
        }


        if (showMode == 0) {
            // With no URL, HTML is built from asset images and loaded with the asset folder as
            // base URL, so the relative image paths resolve inside the app's assets.
            if (url == null) {
                String html = getMultiplePageHtml(folder, prefix, pageNumber);
                mWebview.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
            } else {
                mWebview.loadUrl(url);
            }
            showWebview(showPagination);

        } else {
            // The previous bitmap is released from the view before the new one is loaded.
            MblUtils.recycleImageView(mTouchImageView);
            Util.loadAssetBitmap(imageUrl, new Util.LoadAssetBitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Initial zoom fits the bitmap width to the display width, e.g. a
                    // 2160-pixel-wide image on a 1080-pixel display starts at 0.5; a null bitmap
                    // keeps 1.
                    float initialZoom = 1;
                    if (bitmap != null) {
                        initialZoom = MblUtils.getDisplaySizes()[0] * 1.0f / bitmap.getWidth();
                    }
                    mTouchImageView.setOptions(0.5f, 10f, initialZoom, 0, 0, 0, 0);
                    mTouchImageView.setImageBitmap(bitmap);
                }

                @Override
                public void onError() {

                }
            });
            showImageView();
        }

        if (reproTrackingCode != null) {
            Repro.track(reproTrackingCode);
        }

        // Subscribes to network, rotation and foreground events; onEvent acts only on the first
        // two.
        MblEventCenter.addListener(this,
                MblCommonEvents.NETWORK_ON,
                MblCommonEvents.ORIENTATION_CHANGED,
                MblCommonEvents.GO_TO_FOREGROUND
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The counter starts hidden and is shown only later by onScrollDownTop, so only the mode flag
     * is stored here.
     */
    private void showWebview(boolean showPagination) {
        mWebview.setVisibility(View.VISIBLE);
        mPaginationText.setVisibility(View.INVISIBLE);
        mShowPagination = showPagination;
        mTouchImageView.setVisibility(View.INVISIBLE);
    }

    private void showImageView() {
        mWebview.setVisibility(View.INVISIBLE);
        mPaginationText.setVisibility(View.INVISIBLE);
        mShowPagination = false;
        mTouchImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWebviewScroll(int dx, int dy) {
        updatePaginationText();
    }

    /**
     * Compares scrollY at release or cancel with scrollY at touch-down: a decrease hides the
     * counter, an increase may show it, and no change leaves it as it was.
     */
    @Override
    public void onWebviewTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            mWebviewOnDownY = mWebview.getScrollY();
        } else if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            int dy = mWebview.getScrollY() - mWebviewOnDownY;
            if(dy < 0) {
                onScrollTopDown();
            } else if(dy > 0) {
                onScrollDownTop();
            }
        }
    }

    private void onScrollTopDown() {
        mPaginationText.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the counter only when pagination is on and at least one page offset is known.
     */
    private void onScrollDownTop() {
        if (mShowPagination && !mPageYPositions.isEmpty()) {
            mPaginationText.setVisibility(View.VISIBLE);
        } else {
            mPaginationText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onEvent(Object sender, String event, Object... data) {
        // A restored network reloads the web view only if it is the view on screen.
        if (event == MblCommonEvents.NETWORK_ON && mWebview.getVisibility() == View.VISIBLE) {
            mWebview.reload();
        }
        // Rotation changes the width and therefore every page height, so the screen size is
        // re-read and offsets are rebuilt from the saved folder and prefix before the counter text
        // is refreshed.
        if (event == MblCommonEvents.ORIENTATION_CHANGED && mShowPagination) {
            getWindowManager().getDefaultDisplay().getSize(screenSize);
            calculatePageYPositions(mMultiplePageFolder, mMultiplePagePrefix);
            updatePaginationText();
        }
    }

    /**
     * Each image is drawn at screen width minus both paddings, so its height is that width times
     * the image's height-to-width ratio. Any exception, such as a missing folder, leaves the list
     * empty.
     */
    private void calculatePageYPositions(String folder, String prefix) {
        try {
            String[] files = getAssets().list(folder);
            // pages counts every entry in the folder, but only names starting with prefix get an
            // offset below.
            int pages = files.length;
            int padding = getResources().getDimensionPixelSize(R.dimen.web_view_padding);
            mPageYPositions.clear();
            // With one entry or none, a single offset of 0 is stored without checking names or
            // sizes.
            if (pages > 1) {
                int y = 0;
                for (int i = 0; i < files.length; i++) {
                    String file = files[i];
                    if (file.startsWith(prefix)) {
                        // Example: screen width 1080, padding 16 and an 800x1200 image give (1080
                        // - 32) * 1200 / 800 = 1572, so the next page starts 1572 pixels lower;
                        // integer division drops any fraction, and offsets follow the order the
                        // asset list returns.
                        int[] sizes = MblUtils.getBitmapSizes(getAssets().open(
                                folder + "/" + file));
                        mPageYPositions.add(y);
                        y += ((screenSize.x - 2 * padding) * sizes[1]) / sizes[0];
                    }
                }
            } else {
                mPageYPositions.add(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to calculate page Y positions", e);
            mPageYPositions.clear();
        }
    }

    /**
     * Builds HTML that stacks the pages as full-width images, each preceded by a named anchor.
     * Returns null when no offsets exist, and stores folder and prefix for later recalculation.
     */
    private String getMultiplePageHtml(String folder, String prefix, int pageNumber) {
        calculatePageYPositions(folder, prefix);
        if (mPageYPositions.isEmpty()) {
            return null;
        }
        mMultiplePageFolder = folder;
        mMultiplePagePrefix = prefix;
        int numPage = mPageYPositions.size();
        String path = folder + "/" + prefix;
        String html = "";
        for (int i = 1; i <= numPage; ++i) {
            // Page numbers are zero-padded only above 10 pages: with 12 pages the files are
            // prefix01.png through prefix12.png, while with exactly 10 they are prefix1.png
            // through prefix10.png.
            String url = path + ((numPage > 10 && i < 10) ? "0" + i : "" + i) + ".png";
            html += "<a name='page" + i + "'></a><img src='" + url + "' width='100%' style='margin-bottom: 5px;'/><br/>\n";
        }
        // A positive pageNumber adds a script that jumps to that page's anchor after one second,
        // e.g. pageNumber 3 sets the hash to #page3.
        return "<html>\n<head>\n" +
                "   <meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=10.0' />\n" +
                "</head>\n<body style='background-color: #C0C0C0'>\n"
                + html
                + ((pageNumber > 0) ? "<script type='text/javascript'>setTimeout(function(){window.location.hash = '#page'+" + pageNumber + ";}, 1000);</script>\n" : "")
                + "</body>\n</html>";
    }

    /**
     * Picks the page whose range holds the point halfway down the screen. Example: offsets [0,
     * 1572, 3144], screen height 1920 and scrollY 800 give y = 1760. Index 0 fails because 1760 is
     * not below 1572, index 1 matches, so the text reads page 2 of 3. If no range matches, the
     * loop stops at the last index.
     */
    private void updatePaginationText() {
        if (mPageYPositions != null) {
            int y = mWebview.getScrollY() + Math.round(screenSize.y / 2f);
            int i = 0;
            while (true) {
                if (i >= mPageYPositions.size() - 1 || (y > mPageYPositions.get(i) && y < mPageYPositions.get(i + 1))) {
                    break;
                }
                ++i;
            }
            mPaginationText.setText(getString(R.string.pagination_text_template, i + 1, mPageYPositions.size()));
        }
    }





    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // Goes back in the web view's history when an earlier page exists, otherwise does
            // nothing.
            case R.id.back_button:
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                }
                break;
                
            case R.id.close_button:
                finish();
                break;
        }
    }
}
