// Stand-in for CardStack (com.mutualmobile.cardstack), which no registry serves: a layout that
// stacks its adapter's cards, each one card gap below the one before.
package com.mutualmobile.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardStackLayout extends FrameLayout {
    private boolean mShowInitAnimation = true;
    private boolean mParallaxEnabled;
    private int mParallaxScale;
    private float mCardGap;
    private float mCardGapBottom;
    private CardStackAdapter mAdapter;

    public CardStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowInitAnimation(boolean show) {
        mShowInitAnimation = show;
    }

    /** With parallax, each card lies parallaxScale pixels per position further from its gap line. */
    public void setParallaxEnabled(boolean enabled) {
        mParallaxEnabled = enabled;
    }

    public void setParallaxScale(int scale) {
        mParallaxScale = scale;
    }

    public void setCardGap(float gap) {
        mCardGap = gap;
    }

    public void setCardGapBottom(float gap) {
        mCardGapBottom = gap;
    }

    float getCardGap() {
        return mCardGap + (mParallaxEnabled ? mParallaxScale : 0);
    }

    float getCardGapBottom() {
        return mCardGapBottom;
    }

    public CardStackAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CardStackAdapter adapter) {
        mAdapter = adapter;
        adapter.attach(this, mShowInitAnimation);
    }

    public void removeAdapter() {
        removeAllViews();
        mAdapter = null;
    }
}
