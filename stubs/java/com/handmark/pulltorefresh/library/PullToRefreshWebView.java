// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry
// serves: a layout holding a WebView that reloads when pulled down while at its top, if enabled.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class PullToRefreshWebView extends FrameLayout {
    private final WebView mWebView;
    private boolean mEnabled = true;
    private float mDownY;
    private boolean mAtTopOnDown;

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getRefreshableView() {
        return mWebView;
    }

    public void setOnPullToRefreshEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mAtTopOnDown = mWebView.getScrollY() == 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mEnabled && mAtTopOnDown
                && event.getY() - mDownY > getHeight() / 5f) {
            // The stub reloads at once and draws no pull header, unlike the library, which shows a
            // loading header while it refreshes.
            mWebView.reload();
        }
        return super.dispatchTouchEvent(event);
    }
}
