// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
// serves: a menu behind the activity's content. Opening slides the content aside, leaving the
// behind offset of it showing; the opened and closed listeners run once the slide has ended.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout mMenuFrame;
    private View mContent;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private float mBehindScrollScale;
    private int mBehindOffset;
    private boolean mSlidingEnabled = true;
    private boolean mShowing;
    private float mDownX;
    private OnOpenedListener mOnOpenedListener;
    private OnClosedListener mOnClosedListener;

    public SlidingMenu(Activity activity) {
        super(activity);
        mMenuFrame = new FrameLayout(activity);
        mMenuFrame.setVisibility(INVISIBLE);
        addView(mMenuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        // Any value is stored here without a check, unlike the library, which throws
        // IllegalStateException for a mode other than LEFT, RIGHT or LEFT_RIGHT.
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setBehindScrollScale(float scale) {
        mBehindScrollScale = scale;
    }

    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        LayoutParams params = (LayoutParams) mMenuFrame.getLayoutParams();
        params.leftMargin = mMode == RIGHT ? offset : 0;
        params.rightMargin = mMode == RIGHT ? 0 : offset;
        mMenuFrame.setLayoutParams(params);
    }

    /** Moves the activity's content into this view, above the menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored, so the content is always moved as with SLIDING_CONTENT; the
        // library also supports SLIDING_WINDOW, which moves the whole window.
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        mContent = root.getChildAt(0);
        root.removeView(mContent);
        addView(mContent);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        mMenuFrame.removeAllViews();
        mMenuFrame.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public boolean isMenuShowing() {
        return mShowing;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    public void toggle() {
        mShowing = !mShowing;
        final boolean opening = mShowing;
        mMenuFrame.setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(opening ? 0f : 1f, opening ? 1f : 0f);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float open = (Float) animation.getAnimatedValue();
                int direction = mMode == RIGHT ? -1 : 1;
                int menuWidth = getWidth() - mBehindOffset;
                mContent.setTranslationX(direction * open * menuWidth);
                mMenuFrame.setTranslationX(-direction * (1 - open) * menuWidth * mBehindScrollScale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (opening) {
                    if (mOnOpenedListener != null) {
                        mOnOpenedListener.onOpened();
                    }
                } else {
                    mMenuFrame.setVisibility(INVISIBLE);
                    if (mOnClosedListener != null) {
                        mOnClosedListener.onClosed();
                    }
                }
            }
        });
        animator.start();
    }

    /** A swipe from the margin opens the menu; a tap or swipe on the content showing beside it closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mSlidingEnabled) {
            return false;
        }
        float x = event.getX();
        boolean onContentEdge = mMode == RIGHT ? x < mBehindOffset : x > getWidth() - mBehindOffset;
        if (mShowing) {
            return onContentEdge;
        }
        boolean inMargin = mTouchModeAbove == TOUCHMODE_FULLSCREEN
                || (mMode == RIGHT ? x > getWidth() - mBehindOffset / 2 : x < mBehindOffset / 2);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = x;
            return false;
        }
        return inMargin && Math.abs(x - mDownX) > mBehindOffset / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            toggle();
        }
        return true;
    }
}
