// Stand-in for CardStack (com.mutualmobile.cardstack), which no registry serves: builds the cards
// of a CardStackLayout. Tapping a card moves it to the top and gathers the others at the bottom,
// card gap bottom apart; another tap puts them back.
package com.mutualmobile.cardstack;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CardStackAdapter implements View.OnTouchListener {
    private final List<View> mCards = new ArrayList<>();
    private CardStackLayout mParent;
    private int mSelected = -1;

    public CardStackAdapter(Context context) {
    }

    public abstract int getCount();

    public abstract View createView(int position, ViewGroup container);

    void attach(CardStackLayout parent, boolean animate) {
        mParent = parent;
        mCards.clear();
        mSelected = -1;
        for (int i = 0; i < getCount(); i++) {
            View card = createView(i, parent);
            card.setOnTouchListener(this);
            card.setY(animate ? 0 : getCardOriginalY(i));
            parent.addView(card);
            mCards.add(card);
        }
        if (animate) {
            moveCards();
        }
    }

    public View getCardView(int position) {
        return mCards.get(position);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        mSelected = mSelected < 0 ? mCards.indexOf(view) : -1;
        moveCards();
        return true;
    }

    private void moveCards() {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < mCards.size(); i++) {
            animators.add(getAnimatorForView(mCards.get(i), i, mSelected));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }

    /** Moves the card at fromPosition: with toPosition the selected card (or -1 for none). */
    protected Animator getAnimatorForView(View view, int fromPosition, int toPosition) {
        float y = toPosition < 0 ? getCardOriginalY(fromPosition)
                : fromPosition == toPosition ? 0 : getCardFinalY(fromPosition);
        return ObjectAnimator.ofFloat(view, View.Y, view.getY(), getScrollOffset() + y);
    }

    public int getScrollOffset() {
        return mParent.getScrollY();
    }

    public int getCardFinalY(int position) {
        return (int) (mParent.getHeight() - getCardGapBottom() * (getCount() - position));
    }

    public int getCardOriginalY(int position) {
        return (int) (mParent.getCardGap() * position);
    }

    public float getCardGapBottom() {
        return mParent.getCardGapBottom();
    }
}
