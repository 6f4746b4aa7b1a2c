/*
 * Passes each scroll change, as a delta, and each touch event to one optional listener, while the
 * WebView's own handling goes on as usual.
 */
package jp.co.melvanex.globalwifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll changes and touch events to its listener.
 */
public class ObservableWebView extends WebView {

    public interface Listener {
        void onWebviewScroll(int dx, int dy);

        void onWebviewTouchEvent(MotionEvent event);
    }

    private Listener mListener;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting null stops the reports.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // These are deltas, not positions: scrolling from top 100 to 160 reports dy 60, and
            // scrolling back up gives negative values.
            mListener.onWebviewScroll(l - oldl, t - oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees each event before the WebView handles it but cannot consume it; the
        // WebView's own result is returned.
        if (mListener != null) {
            mListener.onWebviewTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
